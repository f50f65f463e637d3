/*
 * Holds the shared vocabulary and state for talking to a massage chair over Bluetooth: packet type
 * bytes, frame start and end markers, a numeric key code for each chair button, and one int field
 * per reported chair setting. The static members (messageBuffer, bluetoothReadLock,
 * signalValueMap, SOI, EOI) are shared by every instance and every thread. The status fields
 * belong to each BluetoothTransfer object and all start at 0. The key codes are plain int
 * constants, so a sender picks one per button press and encodes it into a frame itself.
 */
package prirefen.userpad;

import java.util.HashMap;
import java.util.Map;

public class BluetoothTransfer {
	//定义蓝牙的一些地址和数据全局变量
	public static final byte PACKET_MASTER_GET_COMMAND = 0x00;
	public static final byte PACKET_MASTER_ACK_COMMAND = 0x01;
	public static final byte PACKET_MASTER_SET_STATE = 0x02;
	
	/**
	 * Static and null until something assigns it, so every reader must allow for null; because it
	 * is static, one buffer serves all instances.
	 */
	public static byte[] messageBuffer;		//状态信息缓冲区
	/**
	 * A bare monitor object; because it is static, synchronizing on it orders access across every
	 * instance and thread, not just within one object.
	 */
	public static Object bluetoothReadLock = new Object();
	
	//状态缓冲区信息键值对接口
	public static Map<String, Integer> signalValueMap = new HashMap<String, Integer>();

	/**
	 * Int copies of the frame markers, and not final; as ints they are 240 and 241, but a byte
	 * read off the link is signed, so (byte)0xF0 is -16 and equals SOI only after masking with
	 * 0xFF.
	 */
	public static int SOI = 0xf0;
	public static int EOI = 0xf1;

	public String inString = "s";
	
	// 蓝牙按摩椅的键盘键值
	public static final int H10_KEY_POWER_SWITCH          = 0x0001; //电源开关
	public static final int H10_KEY_KNEAD                 = 0x0020; //揉捏键
	public static final int H10_KEY_KNOCK                 = 0x0021; //敲击键
	public static final int H10_KEY_PRESS                 = 0x0022; //指压键
	public static final int H10_KEY_SOFT_KNOCK            = 0x0023; //捶击键
	public static final int H10_KEY_WAVELET               = 0x0024; //摇摆键
	public static final int H10_KEY_NECK_SHOULDER_AUTO    = 0x0025; //颈肩键
	public static final int H10_KEY_MUSIC                 = 0x0026; //音乐键
	public static final int H10_KEY_HEAT                  = 0x0027; //加热键
	
	public static final int H10_KEY_LOCATE_PARTIAL        = 0x0028; //局部位置键
	public static final int H10_KEY_LOCATE_POINT          = 0x0029; //定点位置键
	public static final int H10_KEY_LOCATE_FULL           = 0x002A; //全程位置键
	
	public static final int H10_KEY_WIDTH_1				  = 0x002B; //按摩宽度1键
	public static final int H10_KEY_WIDTH_2               = 0x002C; //按摩宽度2键
	public static final int H10_KEY_WIDTH_3               = 0x002D; //按摩宽度3键
	
	public static final int H10_KEY_SPEED_1               = 0x002E; //速度1键
	public static final int H10_KEY_SPEED_2               = 0x002F; //速度2键
	public static final int H10_KEY_SPEED_3               = 0x0030; //速度3键
	public static final int H10_KEY_SPEED_4               = 0x0031; //速度4键
	public static final int H10_KEY_SPEED_5               = 0x0032; //速度5键
	public static final int H10_KEY_SPEED_6               = 0x0033; //速度6键
	
	/**
	 * Roller keys are not in index order: manual is 0x37 while the three automatic modes are 0x34
	 * to 0x36, so a roller index cannot be turned into a key by adding it to a base.
	 */
	public static final int H10_KEY_ROLLER_0              = 0x0037; //滚轮手动
	public static final int H10_KEY_ROLLER_1              = 0x0034; //滚轮自动(全身)
	public static final int H10_KEY_ROLLER_2              = 0x0035; //滚轮自动(上身)
	public static final int H10_KEY_ROLLER_3              = 0x0036; //滚轮自动(下身)
	/**
	 * Zero-gravity levels 0 to 2 run from 0x3B to 0x3D and are separate from the single
	 * zero-gravity key 0x70 below.
	 */
	public static final int H10_KEY_ZERO_GRAVITY0         = 0x003B;
	public static final int H10_KEY_ZERO_GRAVITY1         = 0x003C; //零重力1键
	public static final int H10_KEY_ZERO_GRAVITY2         = 0x003D; //零重力2键
	public static final int H10_KEY_CHAIR_AUTO_0          = 0x0010; //摇椅自动0键
	public static final int H10_KEY_CHAIR_AUTO_1          = 0x0011; //摇椅自动1键
	public static final int H10_KEY_CHAIR_AUTO_2          = 0x0012; //摇椅自动2键
	public static final int H10_KEY_CHAIR_AUTO_3          = 0x0013; //摇椅自动3键
	public static final int H10_KEY_CHAIR_AUTO_4          = 0x0014; //摇椅自动4键
	public static final int H10_KEY_CHAIR_AUTO_5          = 0x0015; //摇椅自动5键
	public static final int H10_KEY_ROLLER	              = 0x0017; //滚轮键
	public static final int H10_KEY_ZERO_GRAVITY         = 0x0070; //零重力键
	
	/**
	 * Each jog start code is even and its stop code is the start plus one, e.g. back pad up is
	 * 0x64 and 0x65; the walk keys below pair the same way from 0x60.
	 */
	public static final int H10_KEY_BACKPAD_UP_START      = 0x0064; //后靠感应点动(上)开始键
	public static final int H10_KEY_BACKPAD_UP_STOP       = 0x0065; //后靠感应点动(上)停止键
	public static final int H10_KEY_BACKPAD_DOWN_START    = 0x0066; //后靠感应点动(下)开始键
	public static final int H10_KEY_BACKPAD_DOWN_STOP     = 0x0067; //后靠感应点动(下)停止键
	public static final int H10_KEY_LEGPAD_UP_START       = 0x0068; //小腿感应点动(上)开始键
	public static final int H10_KEY_LEGPAD_UP_STOP        = 0x0069; //小腿感应点动(上)停止键
	public static final int H10_KEY_LEGPAD_DOWN_START     = 0x006A; //小腿感应点动(下)开始键
	public static final int H10_KEY_LEGPAD_DOWN_STOP      = 0x006B; //小腿感应点动(下)停止键
	public static final int H10_KEY_LEGSTRETCH_START      = 0x006C; //小腿伸展点动开始键
	public static final int H10_KEY_LEGSTRETCH_STOP       = 0x006D; //小腿伸展点动停止键
	public static final int H10_KEY_LEGSHRINK_START       = 0x006E; //小腿回缩点动开始键
	public static final int H10_KEY_LEGSHRINK_STOP        = 0x006F; //小腿回缩点动停止键
	
	public static final int H10_KEY_WALK_UP_START         = 0x0060; //行走上升点动开始键
	public static final int H10_KEY_WALK_UP_STOP          = 0x0061; //行走上升点动停止键
	public static final int H10_KEY_WALK_DOWN_START       = 0x0062; //行走下降点动开始键
	public static final int H10_KEY_WALK_DOWN_STOP        = 0x0063; //行走下降点动停止键
	
	public static final int H10_KEY_AIRBAG_LOCATE_PART_LEG      = 0x0040; //气压按摩部位定点(腿)开始键
	public static final int H10_KEY_AIRBAG_LOCATE_PART_ARM      = 0x0041; //气压按摩部位定点(手)开始键
	public static final int H10_KEY_AIRBAG_LOCATE_PART_WAIST    = 0x0042; //气压按摩部位定点(腰)开始键
	public static final int H10_KEY_AIRBAG_LOCATE_PART_BACK     = 0x0043; //气压按摩部位定点(背)开始键
	public static final int H10_KEY_AIRBAG_AUTO                 = 0x0044; //气压按摩自动模式开始键
	/**
	 * Strengths 1 to 5 are 0x45 to 0x49, i.e. 0x44 plus the level, but strength 0 is 0x4A, so
	 * level 0 needs its own case.
	 */
	public static final int H10_KEY_AIRBAG_STRENGTH_1           = 0x0045; //气压按摩强度1键
	public static final int H10_KEY_AIRBAG_STRENGTH_2           = 0x0046; //气压按摩强度2键
	public static final int H10_KEY_AIRBAG_STRENGTH_3           = 0x0047; //气压按摩强度3键
	public static final int H10_KEY_AIRBAG_STRENGTH_4           = 0x0048; //气压按摩强度4键
	public static final int H10_KEY_AIRBAG_STRENGTH_5           = 0x0049; //气压按摩强度5键
	public static final int H10_KEY_AIRBAG_STRENGTH_0           = 0x004A; //气压按摩强度0键
	public static final int H10_KEY_AIRBAG_LOCATE_PART_NECK     = 0x0076; //气压按摩部位定点(颈)开始键
	/**
	 * 0x0411 is the first key above 0xFF; it and the vibrate and back-waist keys below need more
	 * than one byte to send.
	 */
	public static final int H10_KEY_AIRBAG_LOCATE_PART_SHOULDER = 0x0411; //气压按摩部位定点(肩)开始键
	
	/**
	 * Strengths 1 to 3 step by 0x10, so level n is 0x0601 plus 0x10 times n (level 3 gives
	 * 0x0631), yet level 0 is 0x05F1 rather than 0x0601.
	 */
	public static final int H10_KEY_VIBRATE_STRENGTH_0    = 0x05F1; //颈背部摇摆按摩强度0键
	public static final int H10_KEY_VIBRATE_STRENGTH_1    = 0x0611; //颈背部摇摆按摩强度1键
	public static final int H10_KEY_VIBRATE_STRENGTH_2    = 0x0621; //颈背部摇摆按摩强度2键
	public static final int H10_KEY_VIBRATE_STRENGTH_3    = 0x0631; //颈背部摇摆按摩强度3键
	
	/**
	 * Minutes map to keys as 0x50 plus minutes / 10 minus 1: 30 minutes gives 0x50 + 3 - 1 = 0x52.
	 */
	public static final int H10_KEY_WORK_TIME_10MIN       = 0x0050; //工作时间10min键
	public static final int H10_KEY_WORK_TIME_20MIN       = 0x0051; //工作时间20min键
	public static final int H10_KEY_WORK_TIME_30MIN       = 0x0052; //工作时间30min键
	public static final int H10_KEY_BACK_WAIST_AUTO       = 0x0261; //腰背按摩自动键

	//蓝牙状态变量的定义
	public int 	nChairRunState = 0;//按摩椅运行状态标志，0表示按摩椅处于待机状态
	public int 	nMaunalSubMode = 0; //手动模式下的子模式0表示当前按摩椅处于气压部位
	public int 	nBackSubRunMode = 0;  //按摩部位的子模式
	//键盘的Key状态
	public int 	bKeyWaistHeat = 0;	//腰部加热状态
	public int		nCurKneadKnockSpeed = 0; // 当前按摩速度 0-5
	public int 	nKeyKneadWidth = 0; //当前的掐的宽度 0-2
	public int     nKeySeatVibrateStrength = 0; //当前摇椅的振动强度 0-3
	public int		airBagStrength = 0; // 气囊按摩强度 0-5
	public int		nKeyBackLocate = 0; //局部、定点、全程
	public int 	timeSecond = 0;//一分钟与手机通讯的时间间隔计数器
	public int     bValveFlag = 0;  //气阀标志
	////////////////////////////////////////////////////////////////
	public int 	bRollerEnable = 0; //是否滚轮有按键按下过
	public int     nRollerPWM = 0; //当前滚轮的速度PWM
	public int     airbagAuto = 0; //气压按摩是否处于自动模式
	public int     airbagHand = 0; //气压按摩是否处于手部模式
	public int     airbagSeat = 0; //气压按摩是否处于臀部模式
	public int     airbagThigh = 0; //气压按摩是否处于大腿模式
	public int     airbagLeg = 0; //气压按摩是否处于小腿模式
	public int     airbagFoot = 0; //气压按摩是否处于脚部模式
	public int     airbagNeck = 0; //气压按摩是否处于颈部模式
	public int     airbagBackWaist = 0; //气压按摩是否处于腰背模式
	public int     airbagShoulder = 0; //气压按摩是否处于肩部模式
	///////////////////////////////////////////////////////////////
	public int     WalkMotorPosition = 0; //行走电机的位置
	public int 	bodyDetect = 0;			//人体感应的探测到的位置  0-2 1表示身材正常  2表示偏后  0表示偏下
	public int 	bShoulderAdjust = 0; //每张颈模式下 可以上下调的标志
	public int 	bDetectResult = 0;   //人体感应探测的结果 0-2
	public int     nFinalWalkMotorLocate = 0; //辅助的两个电机最终停在哪个位置了
	public int     zeroLocate = 0; //零重力按摩椅处于哪个位置了
	public int 	nCurLegPadMotorState = 0; //腿部探测板电机的状态  上升  停止 下降
	public int 	nCurBackPadMotorState = 0; //后靠探测板电机的状态  上升  停止 下降
	public int 	bZLBMotorRunFlag = 0;	 //行走电机运行标志
	public int 	nBuzzerMode = 0; //蜂鸣器的运行模式 关闭  一次性  连续
	public int 	bMP3_AD_Enable = 0; //是否启用MP3
	public int 	nAvrADResult = 0;		//当前气体压力
	/////////////////////////////////////////////////////////////////
	public int     airBagFunPartLeg = 0;		//低 小腿 脚部按摩 电机电磁阀状态
	public int     airBagFunPartBackWaist = 0; //中 背腰按摩 电机电磁阀状态
	public int		 airBagFunPartHandShoulder = 0; //高 手部 肩颈 大腿 按摩 电机电磁阀状态
	public int		airBagFunPartSeat = 0; //超高 臀部 小腿 电机电磁阀状态
}
