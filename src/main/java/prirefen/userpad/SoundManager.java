/*
 * Wraps one Android SoundPool that plays short interface sounds at a level taken from the music
 * stream. init creates the pool, loads the click sound into soundIdArray under BUTTON_CLICK, fills
 * voiceMap with text labels mapped to sound constants, and samples the starting volume. After
 * that, playClick, playVoiceHint and playSound each look a constant up in soundIdArray and pass
 * the resulting pool ID to SoundPool.play. Each of the three is gated by its own enable flag, set
 * through a matching setter, and all of them read the shared leftVolume and rightVolume. init must
 * run before any play call, and release comes after the last one.
 */
package prirefen.userpad;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/**
 * State lives in plain instance fields with no synchronization. The pool exists only between init,
 * which creates it, and release, which frees it, so an instance has one usable window between
 * those two calls.
 */
public class SoundManager {

	/**
	 * Null until init runs. playClick, playSound and release dereference it without a check, so
	 * init is a precondition for all three. In playVoiceHint, the try blocks absorb the resulting
	 * NullPointerException.
	 */
	public SoundPool mSoundPool;
	/**
	 * Keyed by the sound constants, with the IDs that SoundPool.load returned as values; play
	 * needs the stored ID, not the constant. SparseArray.get returns null for a key that was never
	 * put, and unboxing that null into play's int parameter throws NullPointerException.
	 */
	public SparseArray<Integer> soundIdArray = new SparseArray<Integer>();

	/**
	 * Overwritten in init with the music stream's current volume as a fraction of its maximum. The
	 * initial 0.5f only applies if play is reached without init, which the null pool already
	 * prevents.
	 */
	float leftVolume = 0.5f;
	/**
	 * Equal to leftVolume after init or setVolume, because both of those write the two fields
	 * together.
	 */
	float rightVolume = 0.5f;

	/**
	 * Gates playClick only. It starts true, so the click sounds as soon as init has loaded it.
	 */
	private boolean isSoundEnableFlg = true;
	/**
	 * Gates playSound only and is independent of isSoundEnableFlg, so switching the click off
	 * leaves playSound audible.
	 */
	private boolean isBeepEnableFlg = true;
	/**
	 * Gates playVoiceHint. Because it starts false, no hint plays until setVoiceEnable(true) is
	 * called.
	 */
	private boolean isVoiceHintEnableFlg = false;
	
	/**
	 * Sound keys, used both as soundIdArray keys and as playVoiceHint case labels.
	 */
	public static final int BUTTON_CLICK = 0;
	/**
	 * Keys 1 to 6, from VOICE_HINT1 through BUZZER4, have no case in playVoiceHint, so passing
	 * them there plays nothing. Only playSound, which looks any key up directly, would reach them.
	 */
	public static final int VOICE_HINT1 = 1;
	public static final int VOICE_HINT2 = 2;
	public static final int BUZZER1 = 3;
	public static final int BUZZER2 = 4;
	public static final int BUZZER3 = 5;
	public static final int BUZZER4 = 6;
	/**
	 * ANMO (7) opens the contiguous run 7 to 132 that playVoiceHint switches on. The values must
	 * stay unique: two constants with the same value would make two case labels equal, and the
	 * switch would not compile.
	 */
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
	/**
	 * ZUODIANQINANGKAI (132) is the highest key. A new constant needs its own case in
	 * playVoiceHint to be reachable there, and an entry in soundIdArray to make any sound at all.
	 */
	public static final int ZUODIANQINANGKAI = 132;
	

	/**
	 * Maps text labels to the sound constants above. For example, "零重力1" maps to LINGZHONGLI1JI.
	 * Putting the same key twice keeps only the last value, and several keys here
	 * share one value.
	 */
	public Map<String, Integer> voiceMap = new HashMap<String, Integer>();
	public long time = 0;
	public int soundPlayCount = 0;

	/**
	 * Builds the pool, registers the click, fills voiceMap and samples the volume, in that order.
	 * Calling it again replaces mSoundPool and the BUTTON_CLICK entry with fresh ones, re-puts the
	 * same map entries without changing the map's contents, and resets both volumes to the current
	 * stream level, overriding any earlier setVolume.
	 */
	public void init(Context context) {

		// At most 5 streams play at once, routed through the music stream type. Past that limit
		// the pool stops a lower-priority stream to make room; since every call here uses priority
		// 1, the streams compete on equal terms. A srcQuality of 0 is the platform default.
		mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		// load returns an ID at once but decodes the file in the background. A playClick made
		// before decoding finishes produces no sound rather than waiting. The priority argument of
		// 1 has no effect on loading.
		soundIdArray.put(BUTTON_CLICK,
				mSoundPool.load(context, R.raw.sound_view_clicked, 1));
		
		// Values are sound constants. Only the click sound is loaded into soundIdArray, so these
		// map to keys that playVoiceHint will find absent.
		voiceMap.put("背 UP START", KAOBEIQI);
		voiceMap.put("背 DOWN START", KAOBEITANG);
		voiceMap.put("腿 UP START", XIAOTUISHEN);
		voiceMap.put("腿 DOWN START", XIAOTUISUO);
		voiceMap.put("肩 UP START", JIANWEITIAOGAO);
		voiceMap.put("肩 DOWN START", JIANWEITIAODI);
		// Example: voiceMap.get("零重力0") returns LINGZHONGLIGUAN, value 49, which playVoiceHint
		// matches in its own case. A label absent from the map returns null, and that null cannot
		// be unboxed into playVoiceHint's int parameter.
		voiceMap.put("零重力0", LINGZHONGLIGUAN);
		voiceMap.put("零重力1", LINGZHONGLI1JI);
		voiceMap.put("零重力2", LINGZHONGLI2JI);
		voiceMap.put("摇椅0", YAOBAIGUANBI);
		voiceMap.put("摇椅1", YAOBAI1JI);
		voiceMap.put("摇椅2", YAOBAI2JI);
		voiceMap.put("摇椅3", YAOBAI3JI);
		voiceMap.put("滚轮0", GUNLUNGUANBI);
		voiceMap.put("滚轮1", GUNLUN1JI);
		voiceMap.put("滚轮2", GUNLUN2JI);
		voiceMap.put("滚轮3", GUNLUN3JI);
		voiceMap.put("加热", RELIAO);
		voiceMap.put("加热", RELIAO);
		voiceMap.put("气压强度0", QINANGGUANBI);
		voiceMap.put("气压强度1", QINANGLIDU1JI);
		voiceMap.put("气压强度2", QINANGLIDU2JI);
		voiceMap.put("气压强度3", QINANGLIDU3JI);
		voiceMap.put("气压强度4", QINANGLIDU4JI);
		voiceMap.put("气压强度5", QINANGLIDU5JI);
		voiceMap.put("气压自动", QINANGZIDONGKAI);
		voiceMap.put("疲劳恢复", PILAOHUIFU);
		voiceMap.put("舒展按摩", SHUZHANANMO);
		voiceMap.put("轻松按摩", QINGSONGANMO);
		voiceMap.put("酸痛改善", SUANTONGGAISHAN);
		voiceMap.put("上半身自动", SHANGBANSHENZIDONG);
		voiceMap.put("下半身自动", XIABANSHENZIDONG);
		// This entry and the "腰部" entry below both map to JINGHEYAOQINANGKAI. Going from that
		// constant back to a single label is therefore ambiguous.
		voiceMap.put("颈部", JINGHEYAOQINANGKAI);
		voiceMap.put("肩部", SHANGBANSHENQIYAKAI);
		voiceMap.put("腰部", JINGHEYAOQINANGKAI);
		voiceMap.put("手部", SHOUBIQINANGKAI);
		voiceMap.put("臀部", ZUODIANQINANGKAI);
		voiceMap.put("腿部", TUIHEJIAOQINANGKAI);
		voiceMap.put("速度1", SUDU1JI);
		voiceMap.put("速度2", SUDU2JI);
		voiceMap.put("速度3", SUDU3JI);
		voiceMap.put("速度4", SUDU4JI);
		voiceMap.put("速度5", SUDU5JI);
		voiceMap.put("揉捏", ROUNIE);
		voiceMap.put("叩击", KOUJI);
		voiceMap.put("敲击", QIAOJI);
		voiceMap.put("指压", ZHIYA);
		voiceMap.put("揉敲同步", ROUQIAOTONGBU);
		voiceMap.put("音乐同步", YINYUETONGBU);
		voiceMap.put("宽", KUAN);
		voiceMap.put("中", ZHONG);
		voiceMap.put("窄", ZHAI);
		voiceMap.put("全程", QUANCHENG);
		voiceMap.put("局部", JUBU);
		voiceMap.put("定点", DINGDIAN);
		voiceMap.put("暂停", ZANTING);
		voiceMap.put("启动", QIDONG);
		
		
		
		// getSystemService returns Object, hence the cast. The AudioManager is only used here and
		// is not kept in a field.
		AudioManager am = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// getStreamVolume returns an integer index on the device's scale, and play takes 0 to 1, so
		// the index is divided by the maximum. For example, index 7 of 15 becomes 0.47f.
		leftVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC)
				/ (float) am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Both channels get one level, and nothing in the class pans a sound. The (float) cast in
		// the division matters: with integer division, index 7 of 15 would yield 0, and only the
		// maximum index would yield 1.
		rightVolume = leftVolume;
	}

	/**
	 * Stores the same level for both channels without clamping it; SoundPool.play expects values
	 * from 0 to 1. The new level applies only to plays started afterwards, because streams already
	 * playing keep the volume they began with.
	 */
	public void setVolume(float volume) {
		this.leftVolume = volume;
		this.rightVolume = volume;
	}

	/**
	 * Plays the BUTTON_CLICK sound once at the current volume. The stream ID that play returns is
	 * discarded, so a started click cannot be stopped or adjusted from this class.
	 */
	public void playClick() {
		// When isSoundEnableFlg is false, the method returns without touching the pool, so it is
		// also silent before init in that state.
		if (isSoundEnableFlg) {
			// The last three arguments are priority 1, loop 0 (play once with no repeat) and rate
			// 1f (normal speed). Every play call in the class uses this same trio.
			mSoundPool.play(soundIdArray.get(BUTTON_CLICK), leftVolume,
					rightVolume, 1, 0, 1f);
		}
	}

	/**
	 * Plays the sound stored under the given key, but only for keys 7 to 132 and only when voice
	 * hints are enabled. Each case passes its own label to get, with the same volume, priority,
	 * loop and rate, so the outcome depends only on whether i has an entry. Any i outside that
	 * range matches no case, and because there is no default branch the method returns silently.
	 */
	public void playVoiceHint(int i) {
		// With the flag false the switch is skipped entirely, so no lookup or exception occurs.
		if (isVoiceHintEnableFlg) {
			// Failures (e.g. a hint sound that was never loaded) are ignored.
			switch(i){
			// Example: with hints enabled and i = 7, this case runs. After init there is no entry
			// for 7, so get returns null and the unboxing throws NullPointerException. The catch
			// discards it, and break leaves the switch with nothing played.
			case ANMO:
				try {
					mSoundPool.play(soundIdArray.get(ANMO), leftVolume,
						rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				// Every case ends in break. Without it, control would fall into the next case's
				// try and attempt a second, unrelated sound.
				break;
			case ANMOYIYIZANTING:
				try {
					mSoundPool.play(soundIdArray.get(ANMOYIYIZANTING), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case BANGZHU:
				try {
					mSoundPool.play(soundIdArray.get(BANGZHU), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case BIJIANQINANGGUAN:
				try {
					mSoundPool.play(soundIdArray.get(BIJIANQINANGGUAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case BIJIANQINANGKAI:
				try {
					mSoundPool.play(soundIdArray.get(BIJIANQINANGKAI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case BUWEIXUANZE:
				try {
					mSoundPool.play(soundIdArray.get(BUWEIXUANZE), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case DIANYUANGUAN:
				try {
					mSoundPool.play(soundIdArray.get(DIANYUANGUAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case DINGDIAN:
				try {
					mSoundPool.play(soundIdArray.get(DINGDIAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case DINGDIANSHANGXIATIAOJIE:
				try {
					mSoundPool.play(soundIdArray.get(DINGDIANSHANGXIATIAOJIE), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case DINGDIANSHANGYI:
				try {
					mSoundPool.play(soundIdArray.get(DINGDIANSHANGYI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case DINGDIANXIAYI:
				try {
					mSoundPool.play(soundIdArray.get(DINGDIANXIAYI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case FANHUI:
				try {
					mSoundPool.play(soundIdArray.get(FANHUI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case FENGMINGQITISHIGUAN:
				try {
					mSoundPool.play(soundIdArray.get(FENGMINGQITISHIGUAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case FENGMINGQITISHUKAI:
				try {
					mSoundPool.play(soundIdArray.get(FENGMINGQITISHUKAI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case FUDUTIAOJIE:
				try {
					mSoundPool.play(soundIdArray.get(FUDUTIAOJIE), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case GUNLUN1JI:
				try {
					mSoundPool.play(soundIdArray.get(GUNLUN1JI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case GUNLUN2JI:
				try {
					mSoundPool.play(soundIdArray.get(GUNLUN2JI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case GUNLUN3JI:
				try {
					mSoundPool.play(soundIdArray.get(GUNLUN3JI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case GUNLUNGONGNENGCAOZUO:
				try {
					mSoundPool.play(soundIdArray.get(GUNLUNGONGNENGCAOZUO), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case GUNLUNGUANBI:
				try {
					mSoundPool.play(soundIdArray.get(GUNLUNGUANBI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case GUNLUNJIAKUAI:
				try {
					mSoundPool.play(soundIdArray.get(GUNLUNJIAKUAI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case GUNLUNJIANMAN:
				try {
					mSoundPool.play(soundIdArray.get(GUNLUNJIANMAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case GUNLUNKAIQI:
				try {
					mSoundPool.play(soundIdArray.get(GUNLUNKAIQI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case HUANYING:
				try {
					mSoundPool.play(soundIdArray.get(HUANYING), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case JIANWEITIAODI:
				try {
					mSoundPool.play(soundIdArray.get(JIANWEITIAODI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case JIANWEITIAOGAO:
				try {
					mSoundPool.play(soundIdArray.get(JIANWEITIAOGAO), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case JIANWEITIAOJIE:
				try {
					mSoundPool.play(soundIdArray.get(JIANWEITIAOJIE), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case JINGHEYAOQINANGGUAN:
				try {
					mSoundPool.play(soundIdArray.get(JINGHEYAOQINANGGUAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case JINGHEYAOQINANGKAI:
				try {
					mSoundPool.play(soundIdArray.get(JINGHEYAOQINANGKAI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case JIYIGONGNENG:
				try {
					mSoundPool.play(soundIdArray.get(JIYIGONGNENG), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case JUBU:
				try {
					mSoundPool.play(soundIdArray.get(JUBU), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case KAOBEIQI:
				try {
					mSoundPool.play(soundIdArray.get(KAOBEIQI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case KAOBEISHENGJIANTIAOJIE:
				try {
					mSoundPool.play(soundIdArray.get(KAOBEISHENGJIANTIAOJIE), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case KAOBEITANG:
				try {
					mSoundPool.play(soundIdArray.get(KAOBEITANG), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case KOUJI:
				try {
					mSoundPool.play(soundIdArray.get(KOUJI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case KUAN:
				try {
					mSoundPool.play(soundIdArray.get(KUAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case KUANDUBIANZHAI:
				try {
					mSoundPool.play(soundIdArray.get(KUANDUBIANZHAI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case KUANDUJIAKUAN:
				try {
					mSoundPool.play(soundIdArray.get(KUANDUJIAKUAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case LABATISHIGUAN:
				try {
					mSoundPool.play(soundIdArray.get(LABATISHIGUAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case LABATISHIKAI:
				try {
					mSoundPool.play(soundIdArray.get(LABATISHIKAI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			// voiceMap's "零重力1" entry yields 47, which lands in this case. Like the others, it
			// only sounds if something has put key 47 into soundIdArray.
			case LINGZHONGLI1JI:
				try {
					mSoundPool.play(soundIdArray.get(LINGZHONGLI1JI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case LINGZHONGLI2JI:
				try {
					mSoundPool.play(soundIdArray.get(LINGZHONGLI2JI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case LINGZHONGLIGUAN:
				try {
					mSoundPool.play(soundIdArray.get(LINGZHONGLIGUAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case PILAOHUIFU:
				try {
					mSoundPool.play(soundIdArray.get(PILAOHUIFU), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case QIAOJI:
				try {
					mSoundPool.play(soundIdArray.get(QIAOJI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case QIDONG:
				try {
					mSoundPool.play(soundIdArray.get(QIDONG), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case QINANGBUWEIXUANZE:
				try {
					mSoundPool.play(soundIdArray.get(QINANGBUWEIXUANZE), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case QINANGGUANBI:
				try {
					mSoundPool.play(soundIdArray.get(QINANGGUANBI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case QINANGKAIGUAN:
				try {
					mSoundPool.play(soundIdArray.get(QINANGKAIGUAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case QINANGKAIQI:
				try {
					mSoundPool.play(soundIdArray.get(QINANGKAIQI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case QINANGLIDU1JI:
				try {
					mSoundPool.play(soundIdArray.get(QINANGLIDU1JI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case QINANGLIDU2JI:
				try {
					mSoundPool.play(soundIdArray.get(QINANGLIDU2JI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case QINANGLIDU3JI:
				try {
					mSoundPool.play(soundIdArray.get(QINANGLIDU3JI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case QINANGLIDU4JI:
				try {
					mSoundPool.play(soundIdArray.get(QINANGLIDU4JI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case QINANGLIDU5JI:
				try {
					mSoundPool.play(soundIdArray.get(QINANGLIDU5JI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case QINANGLIDUJIANRUO:
				try {
					mSoundPool.play(soundIdArray.get(QINANGLIDUJIANRUO), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case QINANGLIDUTIAOJIE:
				try {
					mSoundPool.play(soundIdArray.get(QINANGLIDUTIAOJIE), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case QINANGLIDUZENGJIA:
				try {
					mSoundPool.play(soundIdArray.get(QINANGLIDUZENGJIA), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case QINANGZIDONGGUAN:
				try {
					mSoundPool.play(soundIdArray.get(QINANGZIDONGGUAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case QINANGZIDONGKAI:
				try {
					mSoundPool.play(soundIdArray.get(QINANGZIDONGKAI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case QINGANSHANGXIAWEIZHITIAOJIEJIANBUWEIZHI:
				try {
					mSoundPool.play(soundIdArray.get(QINGANSHANGXIAWEIZHITIAOJIEJIANBUWEIZHI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case QINGSONGANMO:
				try {
					mSoundPool.play(soundIdArray.get(QINGSONGANMO), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case QUANCHENG:
				try {
					mSoundPool.play(soundIdArray.get(QUANCHENG), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			// Both "加热" puts in init map to this constant, value 70. A lookup of that label
			// therefore arrives here.
			case RELIAO:
				try {
					mSoundPool.play(soundIdArray.get(RELIAO), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case RELIAOGUAN:
				try {
					mSoundPool.play(soundIdArray.get(RELIAOGUAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case RELIAOKAI:
				try {
					mSoundPool.play(soundIdArray.get(RELIAOKAI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case ROUNIE:
				try {
					mSoundPool.play(soundIdArray.get(ROUNIE), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case ROUQIAOTONGBU:
				try {
					mSoundPool.play(soundIdArray.get(ROUQIAOTONGBU), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case SHANGBANSHENQIYAGUAN:
				try {
					mSoundPool.play(soundIdArray.get(SHANGBANSHENQIYAGUAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case SHANGBANSHENQIYAKAI:
				try {
					mSoundPool.play(soundIdArray.get(SHANGBANSHENQIYAKAI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case SHANGBANSHENZIDONG:
				try {
					mSoundPool.play(soundIdArray.get(SHANGBANSHENZIDONG), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case SHEZHI:
				try {
					mSoundPool.play(soundIdArray.get(SHEZHI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case SHOUBIQINANGGUAN:
				try {
					mSoundPool.play(soundIdArray.get(SHOUBIQINANGGUAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case SHOUBIQINANGKAI:
				try {
					mSoundPool.play(soundIdArray.get(SHOUBIQINANGKAI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case SHOUCANGZHONG:
				try {
					mSoundPool.play(soundIdArray.get(SHOUCANGZHONG), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case SHOUDONG:
				try {
					mSoundPool.play(soundIdArray.get(SHOUDONG), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case SHUZHANANMO:
				try {
					mSoundPool.play(soundIdArray.get(SHUZHANANMO), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case SUANTONGGAISHAN:
				try {
					mSoundPool.play(soundIdArray.get(SUANTONGGAISHAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case SUDU1JI:
				try {
					mSoundPool.play(soundIdArray.get(SUDU1JI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case SUDU2JI:
				try {
					mSoundPool.play(soundIdArray.get(SUDU2JI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case SUDU3JI:
				try {
					mSoundPool.play(soundIdArray.get(SUDU3JI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case SUDU4JI:
				try {
					mSoundPool.play(soundIdArray.get(SUDU4JI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case SUDU5JI:
				try {
					mSoundPool.play(soundIdArray.get(SUDU5JI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case SUDUJIAKUAI:
				try {
					mSoundPool.play(soundIdArray.get(SUDUJIAKUAI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case SUDUJIANMAN:
				try {
					mSoundPool.play(soundIdArray.get(SUDUJIANMAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case SUDUTIAOJIE:
				try {
					mSoundPool.play(soundIdArray.get(SUDUTIAOJIE), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case TINGZHI:
				try {
					mSoundPool.play(soundIdArray.get(TINGZHI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case TIXINGJIANCEZHONG:
				try {
					mSoundPool.play(soundIdArray.get(TIXINGJIANCEZHONG), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case TUIHEJIAOQINANGGUAN:
				try {
					mSoundPool.play(soundIdArray.get(TUIHEJIAOQINANGGUAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case TUIHEJIAOQINANGKAI:
				try {
					mSoundPool.play(soundIdArray.get(TUIHEJIAOQINANGKAI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case WUXIAOCAOZUO:
				try {
					mSoundPool.play(soundIdArray.get(WUXIAOCAOZUO), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case XIABANSHENZIDONG:
				try {
					mSoundPool.play(soundIdArray.get(XIABANSHENZIDONG), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case XIAOTUIJIASHANGSHENG:
				try {
					mSoundPool.play(soundIdArray.get(XIAOTUIJIASHANGSHENG), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case XIAOTUIJIAXIAJIANG:
				try {
					mSoundPool.play(soundIdArray.get(XIAOTUIJIAXIAJIANG), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case XIAOTUIQIANHOUTIAOJIE:
				try {
					mSoundPool.play(soundIdArray.get(XIAOTUIQIANHOUTIAOJIE), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case XIAOTUISHEN:
				try {
					mSoundPool.play(soundIdArray.get(XIAOTUISHEN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case XIAOTUISHENGJIANTIAOJIE:
				try {
					mSoundPool.play(soundIdArray.get(XIAOTUISHENGJIANTIAOJIE), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case XIAOTUISUO:
				try {
					mSoundPool.play(soundIdArray.get(XIAOTUISUO), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case YAOBAI1JI:
				try {
					mSoundPool.play(soundIdArray.get(YAOBAI1JI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case YAOBAI2JI:
				try {
					mSoundPool.play(soundIdArray.get(YAOBAI2JI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case YAOBAI3JI:
				try {
					mSoundPool.play(soundIdArray.get(YAOBAI3JI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case YAOBAIGUANBI:
				try {
					mSoundPool.play(soundIdArray.get(YAOBAIGUANBI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case YAOBAIJIAKUAI:
				try {
					mSoundPool.play(soundIdArray.get(YAOBAIJIAKUAI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case YAOBAIJIANRUO:
				try {
					mSoundPool.play(soundIdArray.get(YAOBAIJIANRUO), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case YAOBAIKAIQI:
				try {
					mSoundPool.play(soundIdArray.get(YAOBAIKAIQI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case YIDAOJIXIAN:
				try {
					mSoundPool.play(soundIdArray.get(YIDAOJIXIAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case YINGWEN:
				try {
					mSoundPool.play(soundIdArray.get(YINGWEN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case YINLIANGJIA:
				try {
					mSoundPool.play(soundIdArray.get(YINLIANGJIA), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case YINLIANGJIAN:
				try {
					mSoundPool.play(soundIdArray.get(YINLIANGJIAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case YINYUE:
				try {
					mSoundPool.play(soundIdArray.get(YINYUE), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case YINYUETONGBU:
				try {
					mSoundPool.play(soundIdArray.get(YINYUETONGBU), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case YUYINGUAN:
				try {
					mSoundPool.play(soundIdArray.get(YUYINGUAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case YUYINKAI:
				try {
					mSoundPool.play(soundIdArray.get(YUYINKAI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case ZANTING:
				try {
					mSoundPool.play(soundIdArray.get(ZANTING), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case ZHAI:
				try {
					mSoundPool.play(soundIdArray.get(ZHAI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case ZHENDONGGONGNENGCAOZUO:
				try {
					mSoundPool.play(soundIdArray.get(ZHENDONGGONGNENGCAOZUO), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case ZHENDONGGUAN:
				try {
					mSoundPool.play(soundIdArray.get(ZHENDONGGUAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case ZHENDONGJIANRUO:
				try {
					mSoundPool.play(soundIdArray.get(ZHENDONGJIANRUO), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case ZHENDONGJIAQIANG:
				try {
					mSoundPool.play(soundIdArray.get(ZHENDONGJIAQIANG), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case ZHENDONGKAI:
				try {
					mSoundPool.play(soundIdArray.get(ZHENDONGKAI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case ZHIYA:
				try {
					mSoundPool.play(soundIdArray.get(ZHIYA), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case ZHONG:
				try {
					mSoundPool.play(soundIdArray.get(ZHONG), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case ZHONGWEN:
				try {
					mSoundPool.play(soundIdArray.get(ZHONGWEN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case ZIDONG:
				try {
					mSoundPool.play(soundIdArray.get(ZIDONG), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			case ZUODIANQINANGGUAN:
				try {
					mSoundPool.play(soundIdArray.get(ZUODIANQINANGGUAN), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				break;
			// The last case, for 132, the highest constant. Keys above 132 fall past it to the end
			// of the switch.
			case ZUODIANQINANGKAI:
				try {
					mSoundPool.play(soundIdArray.get(ZUODIANQINANGKAI), leftVolume,
							rightVolume, 1, 0, 1f);
				} catch (Exception e) {
				}
				// After this break control leaves the switch, and the method ends without
				// reporting whether anything played.
				break;
			}
		}
	}

	/**
	 * Plays whatever key it is given, gated by isBeepEnableFlg rather than isSoundEnableFlg.
	 * Unlike playVoiceHint, it has no switch and no try, so the key range is not limited and an
	 * exception from the lookup or from play reaches the caller. After init only key 0 has an
	 * entry, so playSound(BUTTON_CLICK) plays the same click as playClick, but under the other
	 * flag.
	 */
	public void playSound(int key) {
		if (isBeepEnableFlg) {
			// get returns an Integer that is unboxed into play's int soundID argument; a key that
			// was never put yields null at this point.
			mSoundPool.play(soundIdArray.get(key), leftVolume, rightVolume, 1,
					0, 1f);
		}
	}

	/**
	 * Takes effect at the next playClick; a click already playing runs to its end.
	 */
	public void setSoundEnable(boolean enable) {
		this.isSoundEnableFlg = enable;
	}

	/**
	 * Controls playSound alone; setSoundEnable and setVoiceEnable leave it unchanged.
	 */
	public void setBeepEnable(boolean enable) {
		this.isBeepEnableFlg = enable;
	}

	/**
	 * Turns playVoiceHint on or off; until this is called with true, hints stay silent.
	 */
	public void setVoiceEnable(boolean enable) {
		this.isVoiceHintEnableFlg = enable;
	}

	/**
	 * Frees the pool and the sounds loaded into it. mSoundPool keeps its reference and
	 * soundIdArray keeps its IDs afterwards, so init must run again to create a new pool before
	 * the next play call.
	 */
	public void release() {
		// Requires that init ran first, since mSoundPool is still null otherwise.
		mSoundPool.release();
	}

}
