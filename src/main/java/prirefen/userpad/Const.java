/*
 * Collects the app's shared constants: Handler message codes, activity request codes, mode and
 * menu indexes, labels for debug output, keys for stored settings, dialog ids and button types.
 * Fields in an interface are implicitly public static final, so a class can implement it to use
 * the names unqualified, and the int and String values are inlined where used. Groups reuse the
 * same numbers; for example 1 is MESSAGE_STATE_CHANGE, REQUEST_CONNECT_DEVICE, UP, TIRE_RELIVE,
 * MENU_BOARD and KNEAD, so a value means something only within its own group.
 */
package prirefen.userpad;

/**
 * 存放常量的接口
 * @ClassName Const.java
 */

public interface Const {
	//用于蓝牙连接
	String DEVICE_NAME = "device_name";
	String TOAST = "toast";
	/**
	 * MESSAGE_* values are Message.what codes and REQUEST_* values are activity request codes; the
	 * two sets overlap numerically, so they must not be mixed in one switch.
	 */
	int MESSAGE_STATE_CHANGE = 1;
	int MESSAGE_READ = 2;
	int MESSAGE_WRITE = 3;
	int MESSAGE_DEVICE_NAME = 4;
	int MESSAGE_TOAST = 5;
	int REQUEST_CONNECT_DEVICE = 1;
	int REQUEST_ENABLE_BT = 2;

	//空字符串
	String EMPTY_STRING = "";
	//上下
	int UP = 1;
	int DOWN = 2;
	
	//进程运行状态
	int PAIN_RECOVER = 4;
	int STRECH = 2;
	int RELAX = 3;
	int MUSIC = 6;
	int TIRE_RELIVE = 1;
	
	//定时任务的时间
	int TIMELY_TASK = 8;
	/**
	 * MyTimer sends TIMELY_TASK (8) as the what of the message it posts on each tick.
	 */
	int COUNT_DOWN = 7;
	//工作完成
	int LOADING_FINISH = 9;
	
	//菜单按钮索引
	int MENU_BOARD = 1;
	int MENU_BOARD_UNSELECTED = 4;
	int AUTO_BOARD = 2;
	int HAND_BOARD = 3;
	/**
	 * Button indexes carry their board in the tens digit: 21 and 22 belong to AUTO_BOARD 2 and 31
	 * to 34 belong to HAND_BOARD 3, so 33 / 10 = 3.
	 */
	int MENU_ZERO_GRAVITY_BUTTON = 10;
	int AUTO_ZERO_GRAVITY_BUTTON = 20;
	//定义敲击和揉捏
	int KNOCK = 2;
	/**
	 * These technique numbers differ from the H10 key codes: KNOCK 2 maps to 0x21 as 0x1F + 2, but
	 * PRESS 5 is key 0x22 and WAVELET 3 is key 0x24, so a lookup is needed rather than an offset.
	 */
	int KNEAD = 1;
	int WAVELET = 3;
	int PRESS = 5;
	int SOFT_KNOCK = 4;
	//自动按摩-定义按钮索引
	int AUTO_PROCEDURE_BUTTON = 21;//自动程序
	int AUTO_AIRPRESSURE_BUTTON = 22;//自动气压
	//手动按摩，定义按钮的索引
	int HAND_PROCEDURE_BUTTON = 32;//手动程序
	int HAND_AIR_PRESSURE_BUTTON = 31;//手动气压
	int HAND_MECHENICAL_BUTTON = 33;//手动机械
	int HAND_ZERO_GRAVITY1_BUTTON = 34;//手动零重力1
	//按摩部位指令
	int UP_BODY = 5;
	int DOWN_BODY = 6;
	//按摩肢体的终端板
	int KNOCK_BACK = 3;
	int KNOCK_LEG = 4;
	int KNOCK_FOOT = 5;
	int KNOCK_LONG_PRESS = 6;
	
	/**
	 * The value is in seconds: 1200 / 60 = 20 minutes.
	 */
	int DEFAULT_RUN_TIME = 1200;	//20分钟
	
	
	//Debug string
	String S_AUTO = "自动";
	String S_AUTO_CHAIR = "摇椅";
	String S_AUTO_HOT = "加热";
	String S_HAND = "手动";
	String S_MENU = "菜单";
	String S_UP_BODY = "上半身自动";
	String S_DOWN_BODY = "下半身自动";
	String S_BODY = "气压自动";
	String S_HAND_CHAIR = "摇椅";
	String S_HAND_HOT = "加热";
	String S_SHOULDER = "肩";
	String S_BACK = "背";
	String S_NECK_PART = "颈部";
	String S_SHOULDER_PART = "肩部";
	String S_BACK_PART = "臀部";
	String S_WAIST_PART = "腰部";
	String S_ARM_PART = "手部";
	String S_LEG = "腿";
	String S_LEG_PART  = "腿部";
	String S_BLUETOOTH = "蓝牙";
	String S_START = " START";
	String S_STOP = " STOP";
	String S_AIR_AUTO = "气压自动";
	String S_AIR_STRENTH0 = "气压强度0";
	String S_AIR_STRENTH1 = "气压强度1";
	String S_AIR_STRENTH2 = "气压强度2";
	String S_AIR_STRENTH3 = "气压强度3";
	String S_AIR_STRENTH4 = "气压强度4";
	String S_AIR_STRENTH5 = "气压强度5";
	
	//按摩的party：
	String S_KNEAD = "揉捏";
	String S_KNOCK = "敲击";
	String S_WHOLE = "全程";
	String S_NARROW = "窄";
	String S_MIDDLE = "中";
	String S_WIDTH = "宽";
	String S_EXTEND = "幅度";
	String S_AREA = "局部";
	String S_POINT = "定点";
	String S_SOFT_KNOCK = "叩击";
	String S_ROCKING_CHAIR_0 = "摇椅0";
	String S_ROCKING_CHAIR_1 = "摇椅1";
	String S_ROCKING_CHAIR_2 = "摇椅2";
	String S_ROCKING_CHAIR_3 = "摇椅3";
	String S_FINGER_PRESS = "指压";
	String S_MUSIC = "音乐同步";
	String S_KNEAD_HIT = "揉敲同步";
	String S_PROCEDURE = "程序";
	String S_AIR_PRESS = "气压按摩";
	String S_MECHENICAL = "机械按摩";
	String S_AIR_PRESS_PART = "气压部位";
	//专项程序
	String S_TIRE_RELIVE = "疲劳恢复";
	String S_PAIN_RECOVER = "酸痛改善";
	String S_RELAX = "轻松按摩";
	String S_STRECH = "舒展按摩";
	String S_PAUSE = "暂停";
	String S_RESUME = "启动";
	String S_ON = "";
	String S_OFF = "";
	String S_PART = "部位";
	String S_ROLL0 = "滚轮0";
	String S_ROLL1 = "滚轮1";
	String S_ROLL2 = "滚轮2";
	String S_ROLL3 = "滚轮3";
	String S_VIBRATE_STRENGTH_0 = "摇椅0";
	String S_VIBRATE_STRENGTH_1 = "摇椅1";
	String S_VIBRATE_STRENGTH_2 = "摇椅2";
	String S_VIBRATE_STRENGTH_3 = "摇椅3";
	String S_ZERO_GRAVITY0 = "零重力0";
	String S_ZERO_GRAVITY1 = "零重力1";
	String S_ZERO_GRAVITY2 = "零重力2";
	String S_VELOCITY0 = "速度0";
	String S_VELOCITY1 = "速度1";
	String S_VELOCITY2 = "速度2";
	String S_VELOCITY3 = "速度3";
	String S_VELOCITY4 = "速度4";
	String S_VELOCITY5 = "速度5";
	String S_UP = " UP";
	String S_DOWN = " DOWN";
	String S_FOOT = "脚";
	
	String S_BLUETOOTH_LINK = "蓝牙连接";
	
	//数据库存储的变量名
	String DB_DEVICENAME = "deviceName";// 设备名
	/**
	 * Each name is distinct, so each can serve as a title key in DatabaseHelper's table without
	 * two settings sharing a row.
	 */
	String DB_DEVICEADDRESS = "deviceAddress";// 设备mac地址
	String DB_CLICKSOUND = "clickSound";// 点击音效状态
	String DB_BEEPSOUND = "beepSound";// 提示音效状态
	String DB_VOICESOUND = "voiceSound";// 语音提示状态
	String DB_ALLWAYS_ON = "allwaysOn";// 屏幕常亮状态
	String DB_BACKGROUNDID = "backgroundId";// 背景图片id
	
	/********各种对话框出现*******************/
	int SUB_BOARD_BACKGROUND_SETTINGS = 0x0D;
	int SUB_BOARD_HELP = 0x0E;
	int SUB_BOARD_BLUETOOTH_SETTINGS = 0x0B;
	int SUB_BOARD_VOICE_HINT = 0x0C;
	/********各种按钮的状态************/
	//各种按钮的类型：
	int XButtonTypeNormal = 0; //按钮可以重复选中，没有组件可以设置为此状态
	int XButtonTypeSmall = 1; //有四个按钮，可以进行互斥选择
	int XButtonTypeSlideOut = 2;//有三个按钮，可以弹出选择对话框进行选择
	int XButtonTypeAirPart = 3;//三个按钮，分别为低中高，可进行互斥选择
	int XButtonTypeAirPartSmall = 4;
	int XButtonTypeAdjust = 5;//调整型按钮，用于手动模式方向的调整
	int XButtonTypeCommand = 6;//按钮按下后向蓝牙发送命令；
	int XButtonTypeClickable = 7;//此按钮用于只是进行状态的判断
}
