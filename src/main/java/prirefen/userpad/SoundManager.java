package prirefen.userpad;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

public class SoundManager {

	/**
	 * Created in init and used by every play method and by release. Calling any of them before
	 * init throws NullPointerException on this field.
	 */
	public SoundPool mSoundPool;
	/**
	 * Maps a sound constant to the id returned by SoundPool.load. Values are boxed Integers, so
	 * get on an absent key yields null rather than 0.
	 */
	public SparseArray<Integer> soundIdArray = new SparseArray<Integer>();

	/**
	 * Overwritten in init with the music stream's current volume as a fraction of its maximum. The
	 * initial 0.5f only applies if play is reached without init, which the null pool already
	 * prevents.
	 */
	float leftVolume = 0.5f;
	float rightVolume = 0.5f;

	/**
	 * Gates playClick only.
	 */
	private boolean isSoundEnableFlg = true;
	/**
	 * Gates playSound only.
	 */
	private boolean isBeepEnableFlg = true;
	/**
	 * Gates playVoiceHint. This flag starts false while the other two start true.
	 */
	private boolean isVoiceHintEnableFlg = !true;
	
	/**
	 * Sound keys, used both as soundIdArray keys and as playVoiceHint case labels. Each value must
	 * stay equal to its case label, since the switch uses the literals 7 to 132 rather than these
	 * names.
	 */
	public static final int BUTTON_CLICK = 0;
	public static final int VOICE_HINT1 = 1;
	public static final int VOICE_HINT2 = 2;
	public static final int BUZZER1 = 3;
	public static final int BUZZER2 = 4;
	public static final int BUZZER3 = 5;
	public static final int BUZZER4 = 6;
	public static final int ANMO = 7;
	public static final int ANMOYIYIZANTING = 8;
	public static final int BANGZHU = 9;
	public static final int BIJIANQINANGGUAN = 10;
	public static final int BIJIANQINANGKAI = 11;
	public static final int BUWEIXUANZE = 12;
	public static final int DIANYUANGUAN = 13;
	public static final int DINGDIAN = 14;
	public static final int DINGDIANSHANGXIATIAOJIE = 15;
	public static final int DINGDIANSHANGYI = 16;
	public static final int DINGDIANXIAYI = 17;
	public static final int FANHUI = 18;
	public static final int FENGMINGQITISHIGUAN = 19;
	public static final int FENGMINGQITISHUKAI = 20;
	public static final int FUDUTIAOJIE = 21;
	public static final int GUNLUN1JI = 22;
	public static final int GUNLUN2JI = 23;
	public static final int GUNLUN3JI = 24;
	public static final int GUNLUNGONGNENGCAOZUO = 25;
	public static final int GUNLUNGUANBI = 26;
	public static final int GUNLUNJIAKUAI = 27;
	public static final int GUNLUNJIANMAN = 28;
	public static final int GUNLUNKAIQI = 29;
	public static final int HUANYING = 30;
	public static final int JIANWEITIAODI = 31;
	public static final int JIANWEITIAOGAO = 32;
	public static final int JIANWEITIAOJIE = 33;
	public static final int JINGHEYAOQINANGGUAN = 34;
	public static final int JINGHEYAOQINANGKAI = 35;
	public static final int JIYIGONGNENG = 36;
	public static final int JUBU = 37;
	public static final int KAOBEIQI = 38;
	public static final int KAOBEISHENGJIANTIAOJIE = 39;
	public static final int KAOBEITANG = 40;
	public static final int KOUJI = 41;
	public static final int KUAN = 42;
	public static final int KUANDUBIANZHAI = 43;
	public static final int KUANDUJIAKUAN = 44;
	public static final int LABATISHIGUAN = 45;
	public static final int LABATISHIKAI = 46;
	public static final int LINGZHONGLI1JI = 47;
	public static final int LINGZHONGLI2JI = 48;
	public static final int LINGZHONGLIGUAN = 49;
	public static final int PILAOHUIFU = 50;
	public static final int QIAOJI = 51;
	public static final int QIDONG = 52;
	public static final int QINANGBUWEIXUANZE = 53;
	public static final int QINANGGUANBI = 54;
	public static final int QINANGKAIGUAN = 55;
	public static final int QINANGKAIQI = 56;
	public static final int QINANGLIDU1JI = 57;
	public static final int QINANGLIDU2JI = 58;
	public static final int QINANGLIDU3JI = 59;
	public static final int QINANGLIDU4JI = 60;
	public static final int QINANGLIDU5JI = 61;
	public static final int QINANGLIDUJIANRUO = 62;
	public static final int QINANGLIDUTIAOJIE = 63;
	public static final int QINANGLIDUZENGJIA = 64;
	public static final int QINANGZIDONGGUAN = 65;
	public static final int QINANGZIDONGKAI = 66;
	public static final int QINGANSHANGXIAWEIZHITIAOJIEJIANBUWEIZHI = 67;
	public static final int QINGSONGANMO = 68;
	public static final int QUANCHENG = 69;
	public static final int RELIAO = 70;
	public static final int RELIAOGUAN = 71;
	public static final int RELIAOKAI = 72;
	public static final int ROUNIE = 73;
	public static final int ROUQIAOTONGBU = 74;
	public static final int SHANGBANSHENQIYAGUAN = 75;
	public static final int SHANGBANSHENQIYAKAI = 76;
	public static final int SHANGBANSHENZIDONG = 77;
	public static final int SHEZHI = 78;
	public static final int SHOUBIQINANGGUAN = 79;
	public static final int SHOUBIQINANGKAI = 80;
	public static final int SHOUCANGZHONG = 81;
	public static final int SHOUDONG = 82;
	public static final int SHUZHANANMO = 83;
	public static final int SUANTONGGAISHAN = 84;
	public static final int SUDU1JI = 85;
	public static final int SUDU2JI = 86;
	public static final int SUDU3JI = 87;
	public static final int SUDU4JI = 88;
	public static final int SUDU5JI = 89;
	public static final int SUDUJIAKUAI = 90;
	public static final int SUDUJIANMAN = 91;
	public static final int SUDUTIAOJIE = 92;
	public static final int TINGZHI = 93;
	public static final int TIXINGJIANCEZHONG = 94;
	public static final int TUIHEJIAOQINANGGUAN = 95;
	public static final int TUIHEJIAOQINANGKAI = 96;
	public static final int WUXIAOCAOZUO = 97;
	public static final int XIABANSHENZIDONG = 98;
	public static final int XIAOTUIJIASHANGSHENG = 99;
	public static final int XIAOTUIJIAXIAJIANG = 100;
	public static final int XIAOTUIQIANHOUTIAOJIE = 101;
	public static final int XIAOTUISHEN = 102;
	public static final int XIAOTUISHENGJIANTIAOJIE = 103;
	public static final int XIAOTUISUO = 104;
	public static final int YAOBAI1JI = 105;
	public static final int YAOBAI2JI = 106;
	public static final int YAOBAI3JI = 107;
	public static final int YAOBAIGUANBI = 108;
	public static final int YAOBAIJIAKUAI = 109;
	public static final int YAOBAIJIANRUO = 110;
	public static final int YAOBAIKAIQI = 111;
	public static final int YIDAOJIXIAN = 112;
	public static final int YINGWEN = 113;
	public static final int YINLIANGJIA = 114;
	public static final int YINLIANGJIAN = 115;
	public static final int YINYUE = 116;
	public static final int YINYUETONGBU = 117;
	public static final int YUYINGUAN = 118;
	public static final int YUYINKAI = 119;
	public static final int ZANTING = 120;
	public static final int ZHAI = 121;
	public static final int ZHENDONGGONGNENGCAOZUO = 122;
	public static final int ZHENDONGGUAN = 123;
	public static final int ZHENDONGJIANRUO = 124;
	public static final int ZHENDONGJIAQIANG = 125;
	public static final int ZHENDONGKAI = 126;
	public static final int ZHIYA = 127;
	public static final int ZHONG = 128;
	public static final int ZHONGWEN = 129;
	public static final int ZIDONG = 130;
	public static final int ZUODIANQINANGGUAN = 131;
	public static final int ZUODIANQINANGKAI = 132;
	

	/**
	 * Maps text labels to the sound constants above. For example, "零重力1" maps to 47, which is
	 * LINGZHONGLI1JI. Putting the same key twice keeps only the last value, and several keys here
	 * share one value.
	 */
	public Map<String, Integer> voiceMap = new HashMap<String, Integer>();
	/**
	 * Public and not read or written anywhere in this class.
	 */
	public long time = 0;
	/**
	 * Public and not read or written anywhere in this class.
	 */
	public int soundPlayCount = 0;

	/**
	 * Must run before any play or release call. It creates the pool, loads the click sound, fills
	 * voiceMap, and sets both channel volumes from the current music stream volume.
	 */
	public void init(Context context) {

		// Up to 5 sounds can play at once on the music stream, so the pool follows the media
		// volume. The last argument, 0, is the sample-rate-converter quality, which SoundPool
		// ignores.
		mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		// load returns an id right away but decodes the sound asynchronously. A playClick that
		// comes before loading finishes may be silent, since no load-complete listener is
		// registered.
		soundIdArray.put(BUTTON_CLICK,
				mSoundPool.load(context, R.raw.sound_view_clicked, 1));
		
		// Values are sound constants, e.g. 38 is KAOBEIQI and 104 is XIAOTUISUO. Only the click
		// sound is loaded into soundIdArray, so these map to keys that playVoiceHint will find
		// absent.
		voiceMap.put("背 UP START", 38);
		voiceMap.put("背 DOWN START", 40);
		voiceMap.put("腿 UP START", 102);
		voiceMap.put("腿 DOWN START", 104);
		voiceMap.put("肩 UP START", 32);
		voiceMap.put("肩 DOWN START", 31);
		voiceMap.put("零重力0", 49);
		voiceMap.put("零重力1", 47);
		voiceMap.put("零重力2", 48);
		voiceMap.put("摇椅0", 108);
		voiceMap.put("摇椅1", 105);
		voiceMap.put("摇椅2", 106);
		voiceMap.put("摇椅3", 107);
		voiceMap.put("滚轮0", 26);
		voiceMap.put("滚轮1", 22);
		voiceMap.put("滚轮2", 23);
		voiceMap.put("滚轮3", 24);
		voiceMap.put("加热", 70);
		voiceMap.put("加热", 70);
		voiceMap.put("气压强度0", 54);
		voiceMap.put("气压强度1", 57);
		voiceMap.put("气压强度2", 58);
		voiceMap.put("气压强度3", 59);
		voiceMap.put("气压强度4", 60);
		voiceMap.put("气压强度5", 61);
		voiceMap.put("气压自动", 66);
		voiceMap.put("疲劳恢复", 50);
		voiceMap.put("舒展按摩", 83);
		voiceMap.put("轻松按摩", 68);
		voiceMap.put("酸痛改善", 84);
		voiceMap.put("上半身自动", 77);
		voiceMap.put("下半身自动", 98);
		voiceMap.put("颈部", 35);
		voiceMap.put("肩部", 76);
		voiceMap.put("腰部", 35);
		voiceMap.put("手部", 80);
		voiceMap.put("臀部", 132);
		voiceMap.put("腿部", 96);
		voiceMap.put("速度1", 85);
		voiceMap.put("速度2", 86);
		voiceMap.put("速度3", 87);
		voiceMap.put("速度4", 88);
		voiceMap.put("速度5", 89);
		voiceMap.put("揉捏", 73);
		voiceMap.put("叩击", 41);
		voiceMap.put("敲击", 51);
		voiceMap.put("指压", 127);
		voiceMap.put("揉敲同步", 74);
		voiceMap.put("音乐同步", 117);
		voiceMap.put("宽", 42);
		voiceMap.put("中", 128);
		voiceMap.put("窄", 121);
		voiceMap.put("全程", 69);
		voiceMap.put("局部", 37);
		voiceMap.put("定点", 14);
		voiceMap.put("暂停", 120);
		voiceMap.put("启动", 52);
		
		
		
		// Reads the system AudioManager only to copy the music volume. This does not change the
		// device volume.
		AudioManager am = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// getStreamVolume returns an integer index on the device's scale, and play takes 0 to 1, so
		// the index is divided by the maximum. For example, index 7 of 15 becomes 0.47f.
		leftVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC)
				/ (float) am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Both channels always get the same value, so playback stays centred.
		rightVolume = leftVolume;
	}

	/**
	 * Sets both channels to one level for later play calls. It does not affect sounds that are
	 * already playing.
	 */
	public void setVolume(float volume) {
		this.leftVolume = volume;
		this.rightVolume = volume;
	}

	/**
	 * Plays the loaded click sound once, only while the sound flag is set. The beep and voice
	 * flags have no effect here.
	 */
	public void playClick() {
		if (isSoundEnableFlg) {
			// Outside any try, so a call before init, or before BUTTON_CLICK is stored, throws to
			// the caller.
			mSoundPool.play(soundIdArray.get(BUTTON_CLICK), leftVolume,
					rightVolume, 1, 0, 1f);
		}
	}

	/**
	 * Plays one voice hint chosen by its constant (ANMO through ZUODIANQINANGKAI, 7 to 132), only
	 * while voice hints are enabled. Any other value, including BUTTON_CLICK and the BUZZER
	 * constants (0 to 6), matches no case and plays nothing.
	 */
	public void playVoiceHint(int i) {
		// Voice hints start disabled (isVoiceHintEnableFlg is false), so this method does nothing
		// until setVoiceEnable(true) is called.
		if (isVoiceHintEnableFlg) {
			// Failures (e.g. a hint sound that was never loaded) are ignored.
			switch(i){
			case 7://ANMO
				try {
					// init stores only BUTTON_CLICK in soundIdArray, so for hint keys get returns
					// null. Unboxing that null throws NullPointerException, and the surrounding
					// catch absorbs it. Every case below works the same way.
					mSoundPool.play(soundIdArray.get(ANMO), leftVolume,
						rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 8://ANMOYIYIZANTING
				try {
					mSoundPool.play(soundIdArray.get(ANMOYIYIZANTING), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 9://BANGZHU
				try {
					mSoundPool.play(soundIdArray.get(BANGZHU), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 10://BIJIANQINANGGUAN
				try {
					mSoundPool.play(soundIdArray.get(BIJIANQINANGGUAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 11://BIJIANQINANGKAI
				try {
					mSoundPool.play(soundIdArray.get(BIJIANQINANGKAI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 12://BUWEIXUANZE
				try {
					mSoundPool.play(soundIdArray.get(BUWEIXUANZE), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 13://DIANYUANGUAN
				try {
					mSoundPool.play(soundIdArray.get(DIANYUANGUAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 14://DINGDIAN
				try {
					mSoundPool.play(soundIdArray.get(DINGDIAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 15://DINGDIANSHANGXIATIAOJIE
				try {
					mSoundPool.play(soundIdArray.get(DINGDIANSHANGXIATIAOJIE), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 16://DINGDIANSHANGYI
				try {
					mSoundPool.play(soundIdArray.get(DINGDIANSHANGYI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 17://DINGDIANXIAYI
				try {
					mSoundPool.play(soundIdArray.get(DINGDIANXIAYI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 18://FANHUI
				try {
					mSoundPool.play(soundIdArray.get(FANHUI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 19://FENGMINGQITISHIGUAN
				try {
					mSoundPool.play(soundIdArray.get(FENGMINGQITISHIGUAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 20://FENGMINGQITISHUKAI
				try {
					mSoundPool.play(soundIdArray.get(FENGMINGQITISHUKAI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 21://FUDUTIAOJIE
				try {
					mSoundPool.play(soundIdArray.get(FUDUTIAOJIE), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 22://GUNLUN1JI
				try {
					mSoundPool.play(soundIdArray.get(GUNLUN1JI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 23://GUNLUN2JI
				try {
					mSoundPool.play(soundIdArray.get(GUNLUN2JI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 24://GUNLUN3JI
				try {
					mSoundPool.play(soundIdArray.get(GUNLUN3JI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 25:////GUNLUNGONGNENGCAOZUO
				try {
					mSoundPool.play(soundIdArray.get(GUNLUNGONGNENGCAOZUO), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 26:////GUNLUNGUANBI
				try {
					mSoundPool.play(soundIdArray.get(GUNLUNGUANBI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 27:////GUNLUNJIAKUAI
				try {
					mSoundPool.play(soundIdArray.get(GUNLUNJIAKUAI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 28:////GUNLUNJIANMAN
				try {
					mSoundPool.play(soundIdArray.get(GUNLUNJIANMAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 29:////GUNLUNKAIQI
				try {
					mSoundPool.play(soundIdArray.get(GUNLUNKAIQI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 30:////HUANYING
				try {
					mSoundPool.play(soundIdArray.get(HUANYING), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 31:////JIANWEITIAODI
				try {
					mSoundPool.play(soundIdArray.get(JIANWEITIAODI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 32:////JIANWEITIAOGAO
				try {
					mSoundPool.play(soundIdArray.get(JIANWEITIAOGAO), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 33:////JIANWEITIAOJIE
				try {
					mSoundPool.play(soundIdArray.get(JIANWEITIAOJIE), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 34:////JINGHEYAOQINANGGUAN
				try {
					mSoundPool.play(soundIdArray.get(JINGHEYAOQINANGGUAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 35:////JINGHEYAOQINANGKAI
				try {
					mSoundPool.play(soundIdArray.get(JINGHEYAOQINANGKAI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 36:////JIYIGONGNENG
				try {
					mSoundPool.play(soundIdArray.get(JIYIGONGNENG), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 37:////JUBU
				try {
					mSoundPool.play(soundIdArray.get(JUBU), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 38:////KAOBEIQI
				try {
					mSoundPool.play(soundIdArray.get(KAOBEIQI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 39:////KAOBEISHENGJIANTIAOJIE
				try {
					mSoundPool.play(soundIdArray.get(KAOBEISHENGJIANTIAOJIE), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 40:////KAOBEITANG
				try {
					mSoundPool.play(soundIdArray.get(KAOBEITANG), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 41:////KOUJI
				try {
					mSoundPool.play(soundIdArray.get(KOUJI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 42:////KUAN
				try {
					mSoundPool.play(soundIdArray.get(KUAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 43:////KUANDUBIANZHAI
				try {
					mSoundPool.play(soundIdArray.get(KUANDUBIANZHAI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 44:////KUANDUJIAKUAN
				try {
					mSoundPool.play(soundIdArray.get(KUANDUJIAKUAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 45:////LABATISHIGUAN
				try {
					mSoundPool.play(soundIdArray.get(LABATISHIGUAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 46:////LABATISHIKAI
				try {
					mSoundPool.play(soundIdArray.get(LABATISHIKAI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 47:////LINGZHONGLI1JI
				try {
					mSoundPool.play(soundIdArray.get(LINGZHONGLI1JI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 48:////LINGZHONGLI2JI
				try {
					mSoundPool.play(soundIdArray.get(LINGZHONGLI2JI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 49:////LINGZHONGLIGUAN
				try {
					mSoundPool.play(soundIdArray.get(LINGZHONGLIGUAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 50:////PILAOHUIFU
				try {
					mSoundPool.play(soundIdArray.get(PILAOHUIFU), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 51:////QIAOJI
				try {
					mSoundPool.play(soundIdArray.get(QIAOJI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 52:////QIDONG
				try {
					mSoundPool.play(soundIdArray.get(QIDONG), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 53:////QINANGBUWEIXUANZE
				try {
					mSoundPool.play(soundIdArray.get(QINANGBUWEIXUANZE), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 54:////QINANGGUANBI
				try {
					mSoundPool.play(soundIdArray.get(QINANGGUANBI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 55:////QINANGKAIGUAN
				try {
					mSoundPool.play(soundIdArray.get(QINANGKAIGUAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 56:////QINANGKAIQI
				try {
					mSoundPool.play(soundIdArray.get(QINANGKAIQI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 57:////QINANGLIDU1JI
				try {
					mSoundPool.play(soundIdArray.get(QINANGLIDU1JI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 58:////QINANGLIDU2JI
				try {
					mSoundPool.play(soundIdArray.get(QINANGLIDU2JI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 59:////QINANGLIDU3JI
				try {
					mSoundPool.play(soundIdArray.get(QINANGLIDU3JI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 60:////QINANGLIDU4JI
				try {
					mSoundPool.play(soundIdArray.get(QINANGLIDU4JI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 61:////QINANGLIDU5JI
				try {
					mSoundPool.play(soundIdArray.get(QINANGLIDU5JI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 62:////QINANGLIDUJIANRUO
				try {
					mSoundPool.play(soundIdArray.get(QINANGLIDUJIANRUO), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 63:////QINANGLIDUTIAOJIE
				try {
					mSoundPool.play(soundIdArray.get(QINANGLIDUTIAOJIE), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 64:////QINANGLIDUZENGJIA
				try {
					mSoundPool.play(soundIdArray.get(QINANGLIDUZENGJIA), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 65:////QINANGZIDONGGUAN
				try {
					mSoundPool.play(soundIdArray.get(QINANGZIDONGGUAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 66:////QINANGZIDONGKAI
				try {
					mSoundPool.play(soundIdArray.get(QINANGZIDONGKAI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 67:////QINGANSHANGXIAWEIZHITIAOJIEJIANBUWEIZHI
				try {
					mSoundPool.play(soundIdArray.get(QINGANSHANGXIAWEIZHITIAOJIEJIANBUWEIZHI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 68:////QINGSONGANMO
				try {
					mSoundPool.play(soundIdArray.get(QINGSONGANMO), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 69:////QUANCHENG
				try {
					mSoundPool.play(soundIdArray.get(QUANCHENG), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 70:////RELIAO
				try {
					mSoundPool.play(soundIdArray.get(RELIAO), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 71:////RELIAOGUAN
				try {
					mSoundPool.play(soundIdArray.get(RELIAOGUAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 72:////RELIAOKAI
				try {
					mSoundPool.play(soundIdArray.get(RELIAOKAI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 73:////ROUNIE
				try {
					mSoundPool.play(soundIdArray.get(ROUNIE), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 74:////ROUQIAOTONGBU
				try {
					mSoundPool.play(soundIdArray.get(ROUQIAOTONGBU), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 75:////SHANGBANSHENQIYAGUAN
				try {
					mSoundPool.play(soundIdArray.get(SHANGBANSHENQIYAGUAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 76:////SHANGBANSHENQIYAKAI
				try {
					mSoundPool.play(soundIdArray.get(SHANGBANSHENQIYAKAI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 77://SHANGBANSHENZIDONG
				try {
					mSoundPool.play(soundIdArray.get(SHANGBANSHENZIDONG), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 78://SHEZHI
				try {
					mSoundPool.play(soundIdArray.get(SHEZHI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 79://SHOUBIQINANGGUAN
				try {
					mSoundPool.play(soundIdArray.get(SHOUBIQINANGGUAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 80://SHOUBIQINANGKAI
				try {
					mSoundPool.play(soundIdArray.get(SHOUBIQINANGKAI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 81://SHOUCANGZHONG
				try {
					mSoundPool.play(soundIdArray.get(SHOUCANGZHONG), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 82://SHOUDONG
				try {
					mSoundPool.play(soundIdArray.get(SHOUDONG), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 83://SHUZHANANMO
				try {
					mSoundPool.play(soundIdArray.get(SHUZHANANMO), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 84://SUANTONGGAISHAN
				try {
					mSoundPool.play(soundIdArray.get(SUANTONGGAISHAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 85://SUDU1JI
				try {
					mSoundPool.play(soundIdArray.get(SUDU1JI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 86://SUDU2JI
				try {
					mSoundPool.play(soundIdArray.get(SUDU2JI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 87://SUDU3JI
				try {
					mSoundPool.play(soundIdArray.get(SUDU3JI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 88://SUDU4JI
				try {
					mSoundPool.play(soundIdArray.get(SUDU4JI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 89://SUDU5JI
				try {
					mSoundPool.play(soundIdArray.get(SUDU5JI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 90://SUDUJIAKUAI
				try {
					mSoundPool.play(soundIdArray.get(SUDUJIAKUAI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 91://SUDUJIANMAN
				try {
					mSoundPool.play(soundIdArray.get(SUDUJIANMAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 92://SUDUTIAOJIE
				try {
					mSoundPool.play(soundIdArray.get(SUDUTIAOJIE), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 93://TINGZHI
				try {
					mSoundPool.play(soundIdArray.get(TINGZHI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 94://TIXINGJIANCEZHONG
				try {
					mSoundPool.play(soundIdArray.get(TIXINGJIANCEZHONG), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 95://TUIHEJIAOQINANGGUAN
				try {
					mSoundPool.play(soundIdArray.get(TUIHEJIAOQINANGGUAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 96://TUIHEJIAOQINANGKAI
				try {
					mSoundPool.play(soundIdArray.get(TUIHEJIAOQINANGKAI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 97://WUXIAOCAOZUO
				try {
					mSoundPool.play(soundIdArray.get(WUXIAOCAOZUO), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 98://XIABANSHENZIDONG
				try {
					mSoundPool.play(soundIdArray.get(XIABANSHENZIDONG), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 99://XIAOTUIJIASHANGSHENG
				try {
					mSoundPool.play(soundIdArray.get(XIAOTUIJIASHANGSHENG), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 100://XIAOTUIJIAXIAJIANG
				try {
					mSoundPool.play(soundIdArray.get(XIAOTUIJIAXIAJIANG), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 101://XIAOTUIQIANHOUTIAOJIE
				try {
					mSoundPool.play(soundIdArray.get(XIAOTUIQIANHOUTIAOJIE), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 102://XIAOTUISHEN
				try {
					mSoundPool.play(soundIdArray.get(XIAOTUISHEN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 103://XIAOTUISHENGJIANTIAOJIE
				try {
					mSoundPool.play(soundIdArray.get(XIAOTUISHENGJIANTIAOJIE), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 104://XIAOTUISUO
				try {
					mSoundPool.play(soundIdArray.get(XIAOTUISUO), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 105://YAOBAI1JI
				try {
					mSoundPool.play(soundIdArray.get(YAOBAI1JI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 106://YAOBAI2JI
				try {
					mSoundPool.play(soundIdArray.get(YAOBAI2JI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 107://YAOBAI3JI
				try {
					mSoundPool.play(soundIdArray.get(YAOBAI3JI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 108://YAOBAIGUANBI
				try {
					mSoundPool.play(soundIdArray.get(YAOBAIGUANBI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 109://YAOBAIJIAKUAI
				try {
					mSoundPool.play(soundIdArray.get(YAOBAIJIAKUAI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 110://YAOBAIJIANRUO
				try {
					mSoundPool.play(soundIdArray.get(YAOBAIJIANRUO), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 111://YAOBAIKAIQI
				try {
					mSoundPool.play(soundIdArray.get(YAOBAIKAIQI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 112://YIDAOJIXIAN
				try {
					mSoundPool.play(soundIdArray.get(YIDAOJIXIAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 113://YINGWEN
				try {
					mSoundPool.play(soundIdArray.get(YINGWEN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 114://YINLIANGJIA
				try {
					mSoundPool.play(soundIdArray.get(YINLIANGJIA), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 115://YINLIANGJIAN
				try {
					mSoundPool.play(soundIdArray.get(YINLIANGJIAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 116://YINYUE
				try {
					mSoundPool.play(soundIdArray.get(YINYUE), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 117://YINYUETONGBU
				try {
					mSoundPool.play(soundIdArray.get(YINYUETONGBU), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 118://YUYINGUAN
				try {
					mSoundPool.play(soundIdArray.get(YUYINGUAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 119://YUYINKAI
				try {
					mSoundPool.play(soundIdArray.get(YUYINKAI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 120://ZANTING
				try {
					mSoundPool.play(soundIdArray.get(ZANTING), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 121://ZHAI
				try {
					mSoundPool.play(soundIdArray.get(ZHAI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 122://ZHENDONGGONGNENGCAOZUO
				try {
					mSoundPool.play(soundIdArray.get(ZHENDONGGONGNENGCAOZUO), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 123://ZHENDONGGUAN
				try {
					mSoundPool.play(soundIdArray.get(ZHENDONGGUAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 124://ZHENDONGJIANRUO
				try {
					mSoundPool.play(soundIdArray.get(ZHENDONGJIANRUO), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 125://ZHENDONGJIAQIANG
				try {
					mSoundPool.play(soundIdArray.get(ZHENDONGJIAQIANG), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 126://ZHENDONGKAI
				try {
					mSoundPool.play(soundIdArray.get(ZHENDONGKAI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 127://ZHIYA
				try {
					mSoundPool.play(soundIdArray.get(ZHIYA), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 128://ZHONG
				try {
					mSoundPool.play(soundIdArray.get(ZHONG), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 129://ZHONGWEN
				try {
					mSoundPool.play(soundIdArray.get(ZHONGWEN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 130://ZIDONG
				try {
					mSoundPool.play(soundIdArray.get(ZIDONG), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 131://ZUODIANQINANGGUAN
				try {
					mSoundPool.play(soundIdArray.get(ZUODIANQINANGGUAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case 132://ZUODIANQINANGKAI
				try {
					mSoundPool.play(soundIdArray.get(ZUODIANQINANGKAI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			}
		}
	}

	/**
	 * Plays whichever sound was stored under key in soundIdArray, gated by the beep flag rather
	 * than the sound flag. Precondition: key must already have been put into soundIdArray. A
	 * missing key makes get return null, and unboxing that null for play throws
	 * NullPointerException, which is not caught here.
	 */
	public void playSound(int key) {
		if (isBeepEnableFlg) {
			// Priority 1, loop 0 (play once) and rate 1f (normal speed) match every other play
			// call in this class.
			mSoundPool.play(soundIdArray.get(key), leftVolume, rightVolume, 1,
					0, 1f);
		}
	}

	/**
	 * Turns playClick on or off. playSound and playVoiceHint are unaffected.
	 */
	public void setSoundEnable(boolean enable) {
		this.isSoundEnableFlg = enable;
	}

	/**
	 * Turns playSound on or off.
	 */
	public void setBeepEnable(boolean enable) {
		this.isBeepEnableFlg = enable;
	}

	/**
	 * Turns playVoiceHint on or off. Hints are off until this is called with true.
	 */
	public void setVoiceEnable(boolean enable) {
		this.isVoiceHintEnableFlg = enable;
	}

	/**
	 * Frees the pool's native resources. After this, the play methods must not be called on this
	 * pool, and init must run again to get a new one.
	 */
	public void release() {
		mSoundPool.release();
	}

}
