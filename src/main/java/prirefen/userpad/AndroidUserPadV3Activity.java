/*
 * Turns a tablet screen into a Bluetooth remote for a chair whose commands and status fields cover
 * power, knead, knock, airbag, roller, heat, width, speed and zero-gravity functions. onCreate
 * gives every XButton its message ids and images, and sets a static XButton.delegate that checks
 * the connection and the chair's run state before writing ids through BluetoothChatService.
 * mHandler receives connection-state messages from the chat service and TIMELY_TASK ticks from the
 * MyTimer it is handed to. On each tick it plays buzzer sounds, shows or hides a blocking mask,
 * rebuilds a debug line and, once the user has been idle, copies recievedState into the button
 * values. Settings and the last device are kept in DatabaseHelper, and firmware images are pushed
 * through ProgramManager.
 */
package prirefen.userpad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * One Activity holds all the state: the current layout, the fade-in lock, the connection flags,
 * the programming flag and the single chat service. Every UI change runs on the main thread,
 * through click listeners or mHandler, and each tick reads the chat service's recievedState and
 * currentState objects.
 */
public class AndroidUserPadV3Activity extends Activity {
	/**
	 * Upper bound of the horizontal progress dialog; ProgramManager.getProgress() is passed
	 * straight to setProgress, so on this scale 100 means done.
	 */
	private static final int MAX_PROGRESS = 100;
	/**
	 * Dialog ids for showDialog and onCreateDialog. Together with DIALOG_YES_NO_MESSAGE (1) and
	 * PROGRAM_YES_NO_MESSAGE (2), declared near onCreateDialog, ids 1 to 5 each select one case
	 * there, so they must stay distinct.
	 */
	private static final int DIALOG_PROGRESS = 3;
	private static final int DIALOG_PROGRAM_SUCCESS = 4;
	private static final int DIALOG_PROGRAM_FAILED = 5;
	/**
	 * Counts the debug-text refreshes and is printed as their prefix, for example "12:", so a
	 * frozen number shows that ticks stopped reaching that branch.
	 */
	private int idx = 0;
	private static final String TAG = "AndroidUserPadV3Activity";
	/**
	 * Gates the debug log in onActivityResult; the other log calls in this class are not gated.
	 */
	private static final boolean D = true;
	/**
	 * Address that bluetoothConnect hands to getRemoteDevice. loadData replaces it with the stored
	 * "deviceAddress", a tap in the device list replaces it, and connectionSaveCurrent writes it
	 * back. It must pass BluetoothAdapter.checkBluetoothAddress, or connecting only shows a toast.
	 */
	private String deviceAddress = "00:00:5E:00:53:01";

	/**
	 * Name of the connected device
	 */
	private String connectedDeviceName = "device";

	/**
	 * Local Bluetooth adapter
	 */
	private BluetoothAdapter mBluetoothAdapter = null;


	/**
	 * Member object for the chat services
	 */
	private BluetoothChatService mChatService = null;

	/**
	 * True from a state-2 message until a 3, 1 or 0 message arrives. While it is true, each tick
	 * re-shows the "connecting" status, and a tap in the device list does not start a second
	 * connect.
	 */
	private boolean blueToothConnecting = false;

	/**
	 * Built once in showDevicelistWindow, then cleared and refilled each time the list opens.
	 */
	ArrayAdapter<String> mPairedDevicesArrayAdapter;
	/**
	 * Created at field initialization, so the sound-loading thread and the toggle listeners in
	 * onCreate can use it before onCreate returns.
	 */
	private SoundManager soundManager = new SoundManager();
	/**
	 * Screen metrics whose density is recomputed from heightPixels in onCreate, in the pop-over
	 * setup and in showDevicelistWindow.
	 */
	DisplayMetrics dMetrics;
	private DatabaseHelper databaseHelper;
	int backgroundDrawableId = 0;
	/**
	 * Stored setting flags: 0 means off and any other value means on. They default to 1 when the
	 * database has no row for them; loadData overwrites them before onCreate applies them to
	 * soundManager and the window.
	 */
	int clickSound = 1;
	int beepSound = 1;
	int voiceSound = 1;
	int allwaysOn = 1;
	boolean isStoped = false;
	/**
	 * Set by a state-3 message or by onResume finding state 3, and cleared by state 0 or 1 and on
	 * exit. It chooses whether a device-list tap disconnects or connects, decides whether a
	 * firmware update may start, and makes each tick show the can_connect hint while it is false.
	 */
	private boolean isConnected = false;
	/**
	 * Lock against starting a second layout switch while a fade-in runs; only the fadeInAnim end
	 * listener clears it.
	 */
	private boolean isShowing = false;
	/**
	 * Replaced by initTimer on every resume. The handler reads and resets its counters
	 * (runningPast, popTextShowPast, soundPlayPast, timeCount, userOperationTimePast).
	 */
	public MyTimer myTimer;
	/**
	 * Set in onResume after an idle chat service is stopped; the first tick with runningPast above
	 * 10 clears it and calls bluetoothConnect once.
	 */
	private boolean reConnect = false;
	/**
	 * Set by the volume keys and by the exit dialog's cancel button; the next tick's adjustSound
	 * consumes it.
	 */
	private boolean soundAdujsted = false;
	/**
	 * True from a successful startProgram until ProgramManager reports downloadProgramIsRun false
	 * or the user cancels. While it is true, ticks only update the progress dialog and skip the
	 * rest of the refresh.
	 */
	private boolean programming = false;
	/**
	 * Created the first time showDialog(DIALOG_PROGRESS) runs; ticks write progress into it and
	 * dismiss it when programming ends.
	 */
	private ProgressDialog mProgressDialog;

	/**
	 * Idle threshold for the button sync: it runs only when userOperationTimePast exceeds 3.
	 * Values the user just changed are therefore not at once overwritten from recievedState.
	 */
	private static final int userOperationInterval = 3;
	/**
	 * For popoverLayout
	 */
	private RelativeLayout popOutView;
	/**
	 * Inflated pop_layout, placed inside popOutView. Both are passed to every PopOverController,
	 * so all slide-out buttons share this one overlay.
	 */
	private ViewGroup popLayout;

	/**
	 * Created on the first play and set to loop; switching it off only pauses it, and onDestroy
	 * releases it.
	 */
	private MediaPlayer mMediaPlayer = null;
	/**
	 * After the search in onCreate, this is either the image that was found or the last path
	 * tried.
	 */
	File updateFile = null;

	/****************************************************************************
	 * Animation
	 * 
	 ***************************************************************************/
	AlphaAnimation textFadeInAnim;
	/**
	 * Hint-text fades: in over 1800 ms, out over 800 ms, started when timeCount is 10 and 0 while
	 * the mask is shown.
	 */
	AlphaAnimation textFadeOutAnim;
	/**
	 * Layout fades take 300 ms; dismissAnim fades the device list out over 800 ms after a
	 * connection succeeds.
	 */
	View stoplayout;
	AlphaAnimation fadeInAnim;
	AlphaAnimation fadeOutAnim;
	AlphaAnimation dismissAnim;
	/**
	 * Non-null while a layout fade-in is running. showView starts no new animation until the end
	 * listener clears it.
	 */
	View currentfadeInAnimView;
	View currentfadeOutAnimView;
	/**
	 * Model names in search order; the first one with a matching .bin image wins.
	 */
	private List<String> chairSerialList;

	/**
	 * Model whose firmware image was found; onCreate shows it in the chairSerialNumber view.
	 */
	String chairSerialNumber;

	/**
	 * True only when the search found an image; the firmware-update confirmation requires it.
	 */
	boolean hasFile = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.e(TAG, "+ onCreate +");
		/****************************************************************************
		 * 窗口布局相关
		 * 
		 ***************************************************************************/
		Resources resources = this.getResources();
		this.dMetrics = resources.getDisplayMetrics();
		// Overrides density with a value proportional to screen height: heightPixels 800 gives 800
		// * 0.00204 = 1.632.
		dMetrics.density = (float) (dMetrics.heightPixels * 0.00204);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// 支持的按摩椅型号
		chairSerialList = new ArrayList<String>();
		chairSerialList.add("RT8600");
		chairSerialList.add("RT6800");
		chairSerialList.add("MassageChair");

		// 路径
		String sdcard_path = "/sdcard/";
		String sflash_path = "/mnt/flash/";

		// For each model in turn, try /sdcard/<model>.bin and then /mnt/flash/<model>.bin,
		// stopping at the first file that exists. If only /mnt/flash/RT6800.bin exists, both
		// RT8600 paths fail, the sdcard RT6800 path fails, and the flash path sets hasFile and
		// chairSerialNumber "RT6800".
		for (String str : chairSerialList) {
			String sdcard_bin = sdcard_path + str + ".bin";
			String flash_bin = sflash_path + str + ".bin";

			// 判定更新文件是否存在
			updateFile = new File(sdcard_bin);
			if (updateFile != null && updateFile.exists()) {
				hasFile = true;
				chairSerialNumber = str;
				break;
			} else {
				updateFile = new File(flash_bin);
				if (updateFile != null && updateFile.exists()) {
					hasFile = true;
					chairSerialNumber = str;
					break;
				}
			}
		}

		// If no image was found, the model view keeps whatever text the layout gave it.
		if (this.hasFile) {
			((TextView) findViewById(R.id.chairSerialNumber))
					.setText(chairSerialNumber);
		}

		// Starts a timer that posts to mHandler. mHandler is a field initializer, so it already
		// exists at this point.
		initTimer();

		/****************************************************************************
		 * 初始化音响
		 * 
		 ***************************************************************************/

		// 本地存储
		this.databaseHelper = new DatabaseHelper(this);

		// Loads the four buzzer samples off the main thread. Any exception ends the loading
		// silently, so samples after the failing one get no entry in soundIdArray.
		new Thread() {
			public void run() {
				AndroidUserPadV3Activity.this
						.setVolumeControlStream(AudioManager.STREAM_MUSIC);
				Context context = AndroidUserPadV3Activity.this;
				soundManager.init(context);
				// Maps each SoundManager buzzer constant to the SoundPool id that load returns;
				// playSound looks samples up through this array.
				SparseArray<Integer> soundIdArray = soundManager.soundIdArray;
				SoundPool mSoundPool = soundManager.mSoundPool;
				try {

					soundIdArray.put(SoundManager.BUZZER1, Integer.valueOf(mSoundPool.load(
							context, R.raw.b1, 1)));
					soundIdArray.put(SoundManager.BUZZER2, Integer.valueOf(mSoundPool.load(
							context, R.raw.b2, 1)));
					soundIdArray.put(SoundManager.BUZZER3, Integer.valueOf(mSoundPool.load(
							context, R.raw.b3, 1)));
					soundIdArray.put(SoundManager.BUZZER4, Integer.valueOf(mSoundPool.load(
							context, R.raw.b4, 1)));

				} catch (Exception e) {
				}
			}
		}.start();
		// Reads the stored flags before they are applied just below. Without it, the defaults of 1
		// would always turn sounds and keep-screen-on on.
		loadData();

		if (clickSound == 0) {
			soundManager.setSoundEnable(false);
		} else {
			soundManager.setSoundEnable(true);
		}

		if (beepSound == 0) {
			soundManager.setBeepEnable(false);
		} else {
			soundManager.setBeepEnable(true);
		}

		// allwaysOn 0 lets the screen sleep; any other value keeps it on while this window is
		// visible.
		if (allwaysOn == 0) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		/****************************************************************************
		 * 初始化动画相关
		 * 
		 ***************************************************************************/

		textFadeInAnim = new AlphaAnimation(0.0f, 1.0f);
		textFadeInAnim.setDuration(1800);
		textFadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
		textFadeOutAnim.setDuration(800);

		fadeInAnim = new AlphaAnimation(0.0f, 1.0f);
		fadeInAnim.setDuration(300);
		fadeInAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			// Fade-in end: makes the view visible, frees currentfadeInAnimView and clears
			// isShowing. This is the only path that clears isShowing, so layout switches stay
			// blocked until a fade-in ends.
			@Override
			public void onAnimationEnd(Animation animation) {
				currentfadeInAnimView.setVisibility(View.VISIBLE);
				AndroidUserPadV3Activity.this.currentfadeInAnimView = null;
				isShowing = false;
			}
		});
		fadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
		fadeOutAnim.setDuration(300);
		fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			// Hides the view that was fading out and frees currentfadeOutAnimView.
			@Override
			public void onAnimationEnd(Animation animation) {
				currentfadeOutAnimView.setVisibility(View.INVISIBLE);
				AndroidUserPadV3Activity.this.currentfadeOutAnimView = null;
			}
		});
		dismissAnim = new AlphaAnimation(1.0f, 0.0f);
		dismissAnim.setDuration(800);
		dismissAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			// Started after a state-3 message; the device list is hidden only once the 800 ms fade
			// finishes.
			@Override
			public void onAnimationEnd(Animation animation) {
				deviceListPopupWindow.setVisibility(View.INVISIBLE);
			}
		});


		/****************************************************************************
		 * 加载 pop-over
		 * 
		 ***************************************************************************/
		if (popOutView == null) {
			// Recomputed before inflating the pop layout, slightly larger than in onCreate: 800
			// pixels gives 1.68 instead of 1.632. This runs only when popOutView is first built.
			dMetrics.density = (float) (dMetrics.heightPixels * 0.00210);
			LayoutInflater mLayoutInflater = (LayoutInflater) this
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			popLayout = (ViewGroup) mLayoutInflater.inflate(R.layout.pop_layout,
					null);
			// Full-screen container added to mask_view. It starts invisible and is shared by every
			// PopOverController, and its touch listener consumes every touch, so views beneath it
			// get none while it is visible.
			popOutView = new RelativeLayout(this);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);
			popOutView.setLayoutParams(layoutParams);
			ViewGroup topViewGroup = (ViewGroup) this.findViewById(R.id.mask_view);
			topViewGroup.addView(popOutView);
			popOutView.setVisibility(View.INVISIBLE);
			popOutView.addView(popLayout);
			popOutView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});

		}

		// Its width sets every pop-over rectangle, which runs from x 0 to the full display width.
		Display display = getWindowManager().getDefaultDisplay();

		/******************************************************************************************
		 * xButtonDelegate
		 * 
		 * 
		 ****************************************************************************************/
		xButtonDelegate = new XButtonDelegate() {
			@Override
			public void sendMessage(XButton btn) {
				Log.d("d", "sendMessage " + btn.messageId);
				// checkConnect shows the device list and returns false unless the chat service
				// reports state 3, so nothing is written while disconnected.
				if (checkConnect()) {
					// Presses of adjust-type buttons, the hold-style start/stop buttons, do not
					// reset the idle counter; every other press postpones the button sync for
					// userOperationInterval.
					if (btn.xButtonType != Const.XButtonTypeAdjust) {
						myTimer.userOperationTimePast = 0;
					}
					// While the chair's run state is 0, only the listed ids are sent: power
					// switch, leg and back pad start/stop, walk start/stop and the zero-gravity
					// keys. Any other id, for example KNEAD, only shows try_power_on.
					if (btn.messageId != BluetoothTransfer.H10_KEY_POWER_SWITCH && btn.messageId != BluetoothTransfer.H10_KEY_LEGPAD_UP_START
							&& btn.messageId != BluetoothTransfer.H10_KEY_LEGPAD_UP_STOP && btn.messageId != BluetoothTransfer.H10_KEY_LEGPAD_DOWN_START
							&& btn.messageId != BluetoothTransfer.H10_KEY_LEGPAD_DOWN_STOP && btn.messageId != BluetoothTransfer.H10_KEY_BACKPAD_UP_START
							&& btn.messageId != BluetoothTransfer.H10_KEY_BACKPAD_UP_STOP && btn.messageId != BluetoothTransfer.H10_KEY_BACKPAD_DOWN_START
							&& btn.messageId != BluetoothTransfer.H10_KEY_BACKPAD_DOWN_STOP && btn.messageId != BluetoothTransfer.H10_KEY_WALK_UP_START
							&& btn.messageId != BluetoothTransfer.H10_KEY_WALK_UP_STOP && btn.messageId != BluetoothTransfer.H10_KEY_WALK_DOWN_START
							&& btn.messageId != BluetoothTransfer.H10_KEY_WALK_DOWN_STOP && btn.messageId != BluetoothTransfer.H10_KEY_ZERO_GRAVITY
							&& btn.messageId != BluetoothTransfer.H10_KEY_ZERO_GRAVITY0 && btn.messageId != BluetoothTransfer.H10_KEY_ZERO_GRAVITY1
							&& btn.messageId != BluetoothTransfer.H10_KEY_ZERO_GRAVITY2 && mChatService.recievedState.nChairRunState == 0) {
						showStatus(getString(R.string.try_power_on));
					} else {
						AndroidUserPadV3Activity.this.sendMessage(btn.messageId);
					}
				}
			}

			@Override
			public void popOverClick(XButton btn) {

			}

			@Override
			public void playSound() {
				// Click sounds go through soundManager, so the clickSound toggle can silence them.
				soundManager.playClick();
			}
		};
		// Static field shared by every XButton; onDestroy clears it only if it still holds this
		// Activity's delegate.
		XButton.delegate = xButtonDelegate;

		TextView tv = (TextView) findViewById(R.id.textView_about);
		// The about text is a string resource parsed as HTML.
		tv.setText(Html.fromHtml(getResources().getString(R.string.about_info)));
		/********************************************************************************
		 * Power mode
		 * 
		 * 
		 *******************************************************************************/

		XButton auto_button = (XButton) findViewById(R.id.auto_button);
		// Auto and manual layouts open only when connected and when the chair's run state is not
		// 0.
		auto_button.xButtonType = Const.XButtonTypeClickable;
		auto_button.setXButtonOnClickListener(new XButtonOnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkConnect()) {
					if (mChatService.recievedState.nChairRunState == 0) {
						showStatus(getString(R.string.try_power_on));
					} else {
						showAutoLayout();
					}
				}
			}
		});
		XButton manual_button = (XButton) findViewById(R.id.manual_button);
		manual_button.xButtonType = Const.XButtonTypeClickable;
		manual_button.setXButtonOnClickListener(new XButtonOnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkConnect()) {
					if (mChatService.recievedState.nChairRunState == 0) {
						showStatus(getString(R.string.try_power_on));
					} else {
						showManualLayout();
					}
				}
			}
		});
		// Settings and About open without any connection check.
		XButton setting_button = (XButton) findViewById(R.id.setting_button);
		setting_button.xButtonType = Const.XButtonTypeClickable;
		setting_button.setXButtonOnClickListener(new XButtonOnClickListener() {
			@Override
			public void onClick(View v) {
				showSettingLayout();
			}
		});

		XButton about_button = (XButton) findViewById(R.id.about_button);
		about_button.xButtonType = Const.XButtonTypeClickable;
		about_button.setXButtonOnClickListener(new XButtonOnClickListener() {
			@Override
			public void onClick(View v) {
				showAboutLayout();
			}
		});

		// Consumes every touch on power_mask_view, so controls beneath it are unreachable whenever
		// a tick makes it visible.
		findViewById(R.id.power_mask_view).setOnTouchListener(
				new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return true;
					}
				});
		/********************************************************************************
		 * 菜单
		 * 
		 * 
		 *******************************************************************************/
		XButton a_back_button = (XButton) findViewById(R.id.a_back_button);
		// The back buttons of all four sub-layouts return to the menu layout.
		a_back_button.xButtonType = Const.XButtonTypeClickable;
		a_back_button.setXButtonOnClickListener(new XButtonOnClickListener() {
			@Override
			public void onClick(View v) {
				showMenuLayout();
			}
		});

		XButton m_back_button = (XButton) findViewById(R.id.m_back_button);
		m_back_button.xButtonType = Const.XButtonTypeClickable;
		m_back_button.setXButtonOnClickListener(new XButtonOnClickListener() {
			@Override
			public void onClick(View v) {
				showMenuLayout();
			}
		});
		XButton s_back_button = (XButton) findViewById(R.id.s_back_button);
		s_back_button.xButtonType = Const.XButtonTypeClickable;
		s_back_button.setXButtonOnClickListener(new XButtonOnClickListener() {
			@Override
			public void onClick(View v) {
				showMenuLayout();
			}
		});

		XButton ab_back_button = (XButton) findViewById(R.id.ab_back_button);
		ab_back_button.xButtonType = Const.XButtonTypeClickable;
		ab_back_button.setXButtonOnClickListener(new XButtonOnClickListener() {
			@Override
			public void onClick(View v) {
				showMenuLayout();
			}
		});

		XButton s_click_sound_button = (XButton) findViewById(R.id.s_click_sound_button);
		s_click_sound_button.xButtonType = Const.XButtonTypeClickable;
		// Two drawables, one for each of the values 0 and 1 that the toggle sets.
		s_click_sound_button.imageGroup.add(Integer.valueOf(R.drawable.a4d001));
		s_click_sound_button.imageGroup.add(Integer.valueOf(R.drawable.a4d002));
		s_click_sound_button
				.setXButtonOnClickListener(new XButtonOnClickListener() {
					@Override
					public void onClick(View v) {
						XButton xButton = (XButton) v;
						// (value + 1) % 2 flips the value: 1 becomes 0 and 0 becomes 1.
						xButton.setValueForState((xButton.value + 1) % 2);
						soundManager.setSoundEnable(xButton.value == 1);
						String value = "0";
						if (xButton.value == 1) {
							value = "1";
						}
						// Stored as the string "0" or "1": a new row is inserted when getCount
						// finds none, otherwise the row is updated, so each key keeps at most the
						// one row this code writes.
						if (databaseHelper.getCount("clickSound") <= 0) {
							databaseHelper.insertSingle("clickSound", value);
						} else {
							databaseHelper.updateSingle("clickSound", value);
						}
					}
				});

		// Shows the stored (or default) setting on the button when the screen opens.
		s_click_sound_button.setValueForState(clickSound);
		XButton s_prompt_button = (XButton) findViewById(R.id.s_prompt_button);
		s_prompt_button.xButtonType = Const.XButtonTypeClickable;
		s_prompt_button.imageGroup.add(Integer.valueOf(R.drawable.a4e001));
		s_prompt_button.imageGroup.add(Integer.valueOf(R.drawable.a4e002));
		s_prompt_button.setXButtonOnClickListener(new XButtonOnClickListener() {
			@Override
			public void onClick(View v) {
				XButton xButton = (XButton) v;
				xButton.setValueForState((xButton.value + 1) % 2);
				soundManager.setBeepEnable(xButton.value == 1);
				String value = "0";
				if (xButton.value == 1) {
					value = "1";
				}
				if (databaseHelper.getCount("beepSound") <= 0) {
					databaseHelper.insertSingle("beepSound", value);
				} else {
					databaseHelper.updateSingle("beepSound", value);
				}
			}
		});
		s_prompt_button.setValueForState(beepSound);

		XButton s_bluetooth_button = (XButton) findViewById(R.id.s_bluetooth_button);
		s_bluetooth_button.xButtonType = Const.XButtonTypeClickable;
		s_bluetooth_button
				.setXButtonOnClickListener(new XButtonOnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the paired-device list whether or not a connection exists.
						showDevicelistWindow();
					}
				});

		XButton allways_on_button = (XButton) findViewById(R.id.allways_on_button);
		allways_on_button.xButtonType = Const.XButtonTypeClickable;
		allways_on_button.imageGroup.add(Integer.valueOf(R.drawable.a5f001));
		allways_on_button.imageGroup.add(Integer.valueOf(R.drawable.a5f002));
		allways_on_button
				.setXButtonOnClickListener(new XButtonOnClickListener() {
					@Override
					public void onClick(View v) {
						XButton xButton = (XButton) v;
						xButton.setValueForState((xButton.value + 1) % 2);
						String value = "0";
						if (xButton.value == 1) {
							// Value 1 keeps the screen on, 0 lets it sleep; the choice is stored
							// under "allwaysOn" the same way as the sound flags.
							getWindow().addFlags(
									WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
							value = "1";
						} else {
							getWindow().clearFlags(
									WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
						}
						if (databaseHelper.getCount("allwaysOn") <= 0) {
							databaseHelper.insertSingle("allwaysOn", value);
						} else {
							databaseHelper.updateSingle("allwaysOn", value);
						}
					}
				});
		allways_on_button.setValueForState(allwaysOn);

		XButton music_play_button = (XButton) findViewById(R.id.music_play_button);
		music_play_button.xButtonType = Const.XButtonTypeClickable;
		music_play_button.imageGroup.add(Integer.valueOf(R.drawable.a5f003));
		music_play_button.imageGroup.add(Integer.valueOf(R.drawable.a5f004));
		music_play_button
				.setXButtonOnClickListener(new XButtonOnClickListener() {
					@Override
					public void onClick(View v) {
						XButton xButton = (XButton) v;
						xButton.setValueForState((xButton.value + 1) % 2);
						// Value 1 creates the player on first use (looping, music stream) and
						// starts it; value 0 pauses it so a later start resumes from the same
						// point.
						if (xButton.value == 1) {
							if (mMediaPlayer == null) {
								mMediaPlayer = MediaPlayer.create(
										AndroidUserPadV3Activity.this,
										R.raw.star);
								mMediaPlayer
										.setAudioStreamType(AudioManager.STREAM_MUSIC);
								mMediaPlayer.setLooping(true);
							}
							mMediaPlayer.start();
						} else {
							if (mMediaPlayer != null) {
								mMediaPlayer.pause();
							}
						}

					}
				});

		/********************************************************************************
		 * 广告
		 * 
		 * 
		 *******************************************************************************/
		XButton h_about_button = (XButton) findViewById(R.id.h_about_button);
		h_about_button.xButtonType = Const.XButtonTypeClickable;
		h_about_button.setXButtonOnClickListener(new XButtonOnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens a web page in the system browser activity, named by explicit component.
				// startActivity raises ActivityNotFoundException if that component is not
				// installed.
				Intent it = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.massagevendor.example"));
				it.setClassName("com.android.browser",
						"com.android.browser.BrowserActivity");
				startActivity(it);
			}
		});
		/********************************************************************************
		 * 电源菜单
		 * 
		 * 
		 *******************************************************************************/
		XButton power_button = (XButton) findViewById(R.id.power_button);
		// Power button: a command button with two images, matching the values 0 and 1 that the
		// tick sync assigns from nChairRunState.
		power_button.imageGroup.add(R.drawable.a1a001);
		power_button.imageGroup.add(R.drawable.a1a002);
		power_button.xButtonType = Const.XButtonTypeCommand;
		power_button.messageId = BluetoothTransfer.H10_KEY_POWER_SWITCH;

		XButton recover_button = (XButton) findViewById(R.id.recover_button);
		recover_button.imageGroup.add(R.drawable.a1f001);
		recover_button.imageGroup.add(R.drawable.a1f002);
		recover_button.xButtonType = Const.XButtonTypeCommand;
		// The six program buttons here send CHAIR_AUTO_0 to CHAIR_AUTO_5, the same ids as the a_*
		// buttons on the auto layout; the tick sync sets both copies of each program together.
		recover_button.messageId = BluetoothTransfer.H10_KEY_CHAIR_AUTO_0;

		XButton strech_button = (XButton) findViewById(R.id.strech_button);
		strech_button.imageGroup.add(R.drawable.a1g001);
		strech_button.imageGroup.add(R.drawable.a1g002);
		strech_button.xButtonType = Const.XButtonTypeCommand;
		strech_button.messageId = BluetoothTransfer.H10_KEY_CHAIR_AUTO_1;

		XButton relax_button = (XButton) findViewById(R.id.relax_button);
		relax_button.imageGroup.add(R.drawable.a1h001);
		relax_button.imageGroup.add(R.drawable.a1h002);
		relax_button.xButtonType = Const.XButtonTypeCommand;
		relax_button.messageId = BluetoothTransfer.H10_KEY_CHAIR_AUTO_2;

		XButton pain_recover_button = (XButton) findViewById(R.id.pain_recover_button);
		pain_recover_button.imageGroup.add(R.drawable.a1i001);
		pain_recover_button.imageGroup.add(R.drawable.a1i002);
		pain_recover_button.xButtonType = Const.XButtonTypeCommand;
		pain_recover_button.messageId = BluetoothTransfer.H10_KEY_CHAIR_AUTO_3;

		XButton upper_body_auto_button = (XButton) findViewById(R.id.upper_body_auto_button);
		upper_body_auto_button.imageGroup.add(R.drawable.a1j001);
		upper_body_auto_button.imageGroup.add(R.drawable.a1j002);
		upper_body_auto_button.xButtonType = Const.XButtonTypeCommand;
		upper_body_auto_button.messageId = BluetoothTransfer.H10_KEY_CHAIR_AUTO_4;

		XButton lower_body_auto_button = (XButton) findViewById(R.id.lower_body_auto_button);
		lower_body_auto_button.imageGroup.add(R.drawable.a1k001);
		lower_body_auto_button.imageGroup.add(R.drawable.a1k002);
		lower_body_auto_button.xButtonType = Const.XButtonTypeCommand;
		lower_body_auto_button.messageId = BluetoothTransfer.H10_KEY_CHAIR_AUTO_5;

		// 肩
		XButton shoulder_up_button = (XButton) findViewById(R.id.shoulder_up_button);
		// Adjust buttons hold a START id and a matching STOP id. All walk, back pad and leg pad
		// pairs are on the delegate's list, so they work while the chair's run state is 0.
		shoulder_up_button.xButtonType = Const.XButtonTypeAdjust;
		shoulder_up_button.firstMessageId = BluetoothTransfer.H10_KEY_WALK_UP_START;
		shoulder_up_button.secondMessageId = BluetoothTransfer.H10_KEY_WALK_UP_STOP;

		XButton shoulder_down_button = (XButton) findViewById(R.id.shoulder_down_button);
		shoulder_down_button.xButtonType = Const.XButtonTypeAdjust;
		shoulder_down_button.firstMessageId = BluetoothTransfer.H10_KEY_WALK_DOWN_START;
		shoulder_down_button.secondMessageId = BluetoothTransfer.H10_KEY_WALK_DOWN_STOP;

		// 背
		XButton back_up_button = (XButton) findViewById(R.id.back_up_button);
		back_up_button.xButtonType = Const.XButtonTypeAdjust;
		back_up_button.firstMessageId = BluetoothTransfer.H10_KEY_BACKPAD_UP_START;
		back_up_button.secondMessageId = BluetoothTransfer.H10_KEY_BACKPAD_UP_STOP;

		XButton back_down_button = (XButton) findViewById(R.id.back_down_button);
		back_down_button.xButtonType = Const.XButtonTypeAdjust;
		back_down_button.firstMessageId = BluetoothTransfer.H10_KEY_BACKPAD_DOWN_START;
		back_down_button.secondMessageId = BluetoothTransfer.H10_KEY_BACKPAD_DOWN_STOP;

		// 腿
		XButton leg_up_button = (XButton) findViewById(R.id.leg_up_button);
		leg_up_button.xButtonType = Const.XButtonTypeAdjust;
		leg_up_button.firstMessageId = BluetoothTransfer.H10_KEY_LEGPAD_UP_START;
		leg_up_button.secondMessageId = BluetoothTransfer.H10_KEY_LEGPAD_UP_STOP;

		XButton leg_down_button = (XButton) findViewById(R.id.leg_down_button);
		leg_down_button.xButtonType = Const.XButtonTypeAdjust;
		leg_down_button.firstMessageId = BluetoothTransfer.H10_KEY_LEGPAD_DOWN_START;
		leg_down_button.secondMessageId = BluetoothTransfer.H10_KEY_LEGPAD_DOWN_STOP;
		/********************************************************************************
		 * 自动
		 * 
		 * 
		 *******************************************************************************/

		XButton a_recover_button = (XButton) findViewById(R.id.a_recover_button);
		a_recover_button.imageGroup.add(R.drawable.a2b001);
		a_recover_button.imageGroup.add(R.drawable.a2b002);
		a_recover_button.xButtonType = Const.XButtonTypeCommand;
		a_recover_button.messageId = BluetoothTransfer.H10_KEY_CHAIR_AUTO_0;

		XButton a_strech_button = (XButton) findViewById(R.id.a_strech_button);
		a_strech_button.imageGroup.add(R.drawable.a2c001);
		a_strech_button.imageGroup.add(R.drawable.a2c002);
		a_strech_button.xButtonType = Const.XButtonTypeCommand;
		a_strech_button.messageId = BluetoothTransfer.H10_KEY_CHAIR_AUTO_1;

		XButton a_relax_button = (XButton) findViewById(R.id.a_relax_button);
		a_relax_button.imageGroup.add(R.drawable.a2d001);
		a_relax_button.imageGroup.add(R.drawable.a2d002);
		a_relax_button.xButtonType = Const.XButtonTypeCommand;
		a_relax_button.messageId = BluetoothTransfer.H10_KEY_CHAIR_AUTO_2;

		XButton a_pain_recover_button = (XButton) findViewById(R.id.a_pain_recover_button);
		a_pain_recover_button.imageGroup.add(R.drawable.a2e001);
		a_pain_recover_button.imageGroup.add(R.drawable.a2e002);
		a_pain_recover_button.xButtonType = Const.XButtonTypeCommand;
		a_pain_recover_button.messageId = BluetoothTransfer.H10_KEY_CHAIR_AUTO_3;

		XButton a_upper_body_auto_button = (XButton) findViewById(R.id.a_upper_body_auto_button);
		a_upper_body_auto_button.imageGroup.add(R.drawable.a2f001);
		a_upper_body_auto_button.imageGroup.add(R.drawable.a2f002);
		a_upper_body_auto_button.xButtonType = Const.XButtonTypeCommand;
		a_upper_body_auto_button.messageId = BluetoothTransfer.H10_KEY_CHAIR_AUTO_4;

		XButton a_lower_body_auto_button = (XButton) findViewById(R.id.a_lower_body_auto_button);
		a_lower_body_auto_button.imageGroup.add(R.drawable.a2g001);
		a_lower_body_auto_button.imageGroup.add(R.drawable.a2g002);
		a_lower_body_auto_button.xButtonType = Const.XButtonTypeCommand;
		a_lower_body_auto_button.messageId = BluetoothTransfer.H10_KEY_CHAIR_AUTO_5;

		XButton a_airbag_auto_button = (XButton) findViewById(R.id.a_airbag_auto_button);
		a_airbag_auto_button.imageGroup.add(R.drawable.a2k001);
		a_airbag_auto_button.imageGroup.add(R.drawable.a2k002);
		a_airbag_auto_button.xButtonType = Const.XButtonTypeCommand;
		a_airbag_auto_button.messageId = BluetoothTransfer.H10_KEY_AIRBAG_AUTO;

		XButton a_heat_button = (XButton) findViewById(R.id.a_heat_button);
		a_heat_button.imageGroup.add(R.drawable.a2m001);
		a_heat_button.imageGroup.add(R.drawable.a2m002);
		a_heat_button.xButtonType = Const.XButtonTypeCommand;
		a_heat_button.messageId = BluetoothTransfer.H10_KEY_HEAT;
		/********************************************************************************
		 * 手动
		 * 
		 * 
		 *******************************************************************************/

		XButton m_knead_button = (XButton) findViewById(R.id.m_knead_button);
		m_knead_button.imageGroup.add(R.drawable.a3b001);
		m_knead_button.imageGroup.add(R.drawable.a3b002);
		m_knead_button.xButtonType = Const.XButtonTypeCommand;
		m_knead_button.messageId = BluetoothTransfer.H10_KEY_KNEAD;

		XButton m_tap_button = (XButton) findViewById(R.id.m_tap_button);
		m_tap_button.imageGroup.add(R.drawable.a3c001);
		m_tap_button.imageGroup.add(R.drawable.a3c002);
		m_tap_button.xButtonType = Const.XButtonTypeCommand;
		m_tap_button.messageId = BluetoothTransfer.H10_KEY_SOFT_KNOCK;

		XButton m_knock_button = (XButton) findViewById(R.id.m_knock_button);
		m_knock_button.imageGroup.add(R.drawable.a3d001);
		m_knock_button.imageGroup.add(R.drawable.a3d002);
		m_knock_button.xButtonType = Const.XButtonTypeCommand;
		m_knock_button.messageId = BluetoothTransfer.H10_KEY_KNOCK;

		XButton m_shiatu_button = (XButton) findViewById(R.id.m_shiatu_button);
		m_shiatu_button.imageGroup.add(R.drawable.a3e001);
		m_shiatu_button.imageGroup.add(R.drawable.a3e002);
		m_shiatu_button.xButtonType = Const.XButtonTypeCommand;
		m_shiatu_button.messageId = BluetoothTransfer.H10_KEY_PRESS;

		XButton m_knead_knock_button = (XButton) findViewById(R.id.m_knead_knock_button);
		m_knead_knock_button.imageGroup.add(R.drawable.a3f001);
		m_knead_knock_button.imageGroup.add(R.drawable.a3f002);
		m_knead_knock_button.xButtonType = Const.XButtonTypeCommand;
		m_knead_knock_button.messageId = BluetoothTransfer.H10_KEY_WAVELET;

		XButton m_music_button = (XButton) findViewById(R.id.m_music_button);
		m_music_button.imageGroup.add(R.drawable.a3g001);
		m_music_button.imageGroup.add(R.drawable.a3g002);
		m_music_button.xButtonType = Const.XButtonTypeCommand;
		m_music_button.messageId = BluetoothTransfer.H10_KEY_MUSIC;

		XButton m_heat_button = (XButton) findViewById(R.id.m_heat_button);
		m_heat_button.imageGroup.add(R.drawable.a3n001);
		m_heat_button.imageGroup.add(R.drawable.a3n002);
		m_heat_button.xButtonType = Const.XButtonTypeCommand;
		m_heat_button.messageId = BluetoothTransfer.H10_KEY_HEAT;

		XButton m_leg_strech_button = (XButton) findViewById(R.id.m_leg_strech_button);
		m_leg_strech_button.xButtonType = Const.XButtonTypeAdjust;
		// Leg stretch and shrink are not on the delegate's list, so these two are refused while
		// the run state is 0.
		m_leg_strech_button.firstMessageId = BluetoothTransfer.H10_KEY_LEGSTRETCH_START;
		m_leg_strech_button.secondMessageId = BluetoothTransfer.H10_KEY_LEGSTRETCH_STOP;

		XButton m_leg_shrink_button = (XButton) findViewById(R.id.m_leg_shrink_button);
		m_leg_shrink_button.xButtonType = Const.XButtonTypeAdjust;
		m_leg_shrink_button.firstMessageId = BluetoothTransfer.H10_KEY_LEGSHRINK_START;
		m_leg_shrink_button.secondMessageId = BluetoothTransfer.H10_KEY_LEGSHRINK_STOP;

		// Height of every pop-over rectangle; its width is the full display width.
		int contentHeight = (int) getResources().getDimension(
				R.dimen.contentHeight);
		// XButton Pop Over
		/********************************************************************************
		 * Zero
		 * 
		 * 
		 *******************************************************************************/
		XButton menu_zero_button = (XButton) findViewById(R.id.menu_zero_button);
		// Zero-gravity slide-out: messageId ZERO_GRAVITY plus three sub-actions. Its six
		// buttonGroupImages give two images to each of the three messageGroup entries.
		menu_zero_button.xButtonType = Const.XButtonTypeSlideOut;
		menu_zero_button.messageId = BluetoothTransfer.H10_KEY_ZERO_GRAVITY;
		menu_zero_button.setBackgroundResource(R.drawable.a1n001);
		menu_zero_button.imageGroup.add(Integer.valueOf(R.drawable.a1n001));
		menu_zero_button.imageGroup.add(Integer.valueOf(R.drawable.a1n002));

		// Each controller gets the screen root, its owning button, the pop-over area, the shared
		// popOutView and popLayout, and main_view.
		menu_zero_button.popOverController = new PopOverController(this,
				(RelativeLayout) findViewById(R.id.screen_view),
				menu_zero_button, new Rect(0, 0, display.getWidth(),
						contentHeight), popOutView, popLayout,
				(ViewGroup) findViewById(R.id.main_view));

		// 加载按钮事件
		menu_zero_button.buttonGroupImages
				.add(Integer.valueOf(R.drawable.a1n003));
		menu_zero_button.buttonGroupImages
				.add(Integer.valueOf(R.drawable.a1n004));
		menu_zero_button.buttonGroupImages
				.add(Integer.valueOf(R.drawable.a1n005));
		menu_zero_button.buttonGroupImages
				.add(Integer.valueOf(R.drawable.a1n006));
		menu_zero_button.buttonGroupImages
				.add(Integer.valueOf(R.drawable.a1n007));
		menu_zero_button.buttonGroupImages
				.add(Integer.valueOf(R.drawable.a1n008));

		// action
		menu_zero_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_ZERO_GRAVITY0));
		menu_zero_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_ZERO_GRAVITY1));
		menu_zero_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_ZERO_GRAVITY2));

		/********************************************************************************
		 * 气囊强度
		 * 
		 * 
		 *******************************************************************************/
		XButton a_airbag_strength_button = (XButton) findViewById(R.id.a_airbag_strength_button);
		// Seven state images, a2j001 and a2j021 to a2j026; the tick sync sets the value straight
		// from recievedState.airBagStrength.
		a_airbag_strength_button.xButtonType = Const.XButtonTypeSlideOut;
		a_airbag_strength_button.setBackgroundResource(R.drawable.a2j001);
		a_airbag_strength_button.imageGroup.add(Integer.valueOf(R.drawable.a2j001));
		a_airbag_strength_button.imageGroup.add(Integer.valueOf(R.drawable.a2j021));
		a_airbag_strength_button.imageGroup.add(Integer.valueOf(R.drawable.a2j022));
		a_airbag_strength_button.imageGroup.add(Integer.valueOf(R.drawable.a2j023));
		a_airbag_strength_button.imageGroup.add(Integer.valueOf(R.drawable.a2j024));
		a_airbag_strength_button.imageGroup.add(Integer.valueOf(R.drawable.a2j025));
		a_airbag_strength_button.imageGroup.add(Integer.valueOf(R.drawable.a2j026));

		a_airbag_strength_button.popOverController = new PopOverController(this, (RelativeLayout) findViewById(R.id.screen_view),
				a_airbag_strength_button, new Rect(0, 0, display.getWidth(), contentHeight), popOutView, popLayout, (ViewGroup) findViewById(R.id.main_view));

		a_airbag_strength_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a2j005));
		a_airbag_strength_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a2j006));
		a_airbag_strength_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a2j007));
		a_airbag_strength_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a2j008));
		a_airbag_strength_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a2j009));
		a_airbag_strength_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a2j010));
		a_airbag_strength_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a2j011));
		a_airbag_strength_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a2j012));
		a_airbag_strength_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a2j013));
		a_airbag_strength_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a2j014));
		a_airbag_strength_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a2j015));
		a_airbag_strength_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a2j016));
		// ID
		a_airbag_strength_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_AIRBAG_STRENGTH_0));
		a_airbag_strength_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_AIRBAG_STRENGTH_1));
		a_airbag_strength_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_AIRBAG_STRENGTH_2));
		a_airbag_strength_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_AIRBAG_STRENGTH_3));
		a_airbag_strength_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_AIRBAG_STRENGTH_4));
		a_airbag_strength_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_AIRBAG_STRENGTH_5));
		a_airbag_strength_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_AIRBAG_STRENGTH_5));

		/********************************************************************************
		 * 滚轮
		 * 
		 * 
		 *******************************************************************************/
		XButton a_roller_button = (XButton) findViewById(R.id.a_roller_button);
		a_roller_button.xButtonType = Const.XButtonTypeSlideOut;
		a_roller_button.setBackgroundResource(R.drawable.a2l001);
		a_roller_button.imageGroup.add(Integer.valueOf(R.drawable.a2l001));
		a_roller_button.imageGroup.add(Integer.valueOf(R.drawable.a2l002));

		a_roller_button.popOverController = new PopOverController(this,
				(RelativeLayout) findViewById(R.id.screen_view), a_roller_button,
				new Rect(0, 0, display.getWidth(), contentHeight), popOutView,
				popLayout, (ViewGroup) findViewById(R.id.main_view));

		// Image
		a_roller_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a2l005));
		a_roller_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a2l006));
		a_roller_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a2l007));
		a_roller_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a2l008));
		a_roller_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a2l009));
		a_roller_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a2l010));
		a_roller_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a2l011));
		a_roller_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a2l012));
		// ID
		a_roller_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_ROLLER_0));
		a_roller_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_ROLLER_1));
		a_roller_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_ROLLER_2));
		a_roller_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_ROLLER_3));
		// Starts as ROLLER_0. The tick sync switches it between ROLLER_0 and ROLLER_2 by
		// bRollerEnable, and switches the button type by nBackSubRunMode.
		a_roller_button.messageId = BluetoothTransfer.H10_KEY_ROLLER_0;

		/********************************************************************************
		 * 零重力
		 * 
		 * 
		 *******************************************************************************/

		// zero_button
		XButton a_zero_button = (XButton) findViewById(R.id.a_zero_button);
		// Same ids and sub-images (a1n003 to a1n008) as menu_zero_button; the tick sync sets all
		// three zero buttons from zeroLocate.
		a_zero_button.xButtonType = Const.XButtonTypeSlideOut;
		a_zero_button.messageId = BluetoothTransfer.H10_KEY_ZERO_GRAVITY;
		a_zero_button.setBackgroundResource(R.drawable.a2n001);
		a_zero_button.imageGroup.add(R.drawable.a2n001);
		a_zero_button.imageGroup.add(R.drawable.a2n002);

		a_zero_button.popOverController = new PopOverController(this,
				(RelativeLayout) findViewById(R.id.screen_view), a_zero_button,
				new Rect(0, 0, display.getWidth(), contentHeight),
				popOutView, popLayout, (ViewGroup) findViewById(R.id.main_view));
		// 加载按钮事件
		a_zero_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a1n003));
		a_zero_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a1n004));
		a_zero_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a1n005));
		a_zero_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a1n006));
		a_zero_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a1n007));
		a_zero_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a1n008));

		// Action
		a_zero_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_ZERO_GRAVITY0));
		a_zero_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_ZERO_GRAVITY1));
		a_zero_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_ZERO_GRAVITY2));

		/********************************************************************************
		 * 延伸
		 * 
		 * 
		 *******************************************************************************/

		XButton m_extend_button = (XButton) findViewById(R.id.m_extend_button);
		m_extend_button.xButtonType = Const.XButtonTypeSlideOut;
		m_extend_button.setBackgroundResource(R.drawable.a3i021);
		m_extend_button.imageGroup.add(Integer.valueOf(R.drawable.a3i021));
		m_extend_button.imageGroup.add(Integer.valueOf(R.drawable.a3i022));
		m_extend_button.imageGroup.add(Integer.valueOf(R.drawable.a3i023));

		m_extend_button.popOverController = new PopOverController(this,
				(RelativeLayout) findViewById(R.id.screen_view),
				m_extend_button, new Rect(0, 0, display.getWidth(), contentHeight),
				popOutView, popLayout, (ViewGroup) findViewById(R.id.main_view));

		// Image
		m_extend_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a3i005));
		m_extend_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a3i006));
		m_extend_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a3i007));
		m_extend_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a3i008));
		m_extend_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a3i009));
		m_extend_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a3i010));

		// ID
		m_extend_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_WIDTH_3));
		m_extend_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_WIDTH_2));
		m_extend_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_WIDTH_1));
		/********************************************************************************
		 * 按摩部位
		 * 
		 * 
		 *******************************************************************************/

		XButton m_part_button = (XButton) findViewById(R.id.m_part_button);
		m_part_button.xButtonType = Const.XButtonTypeSlideOut;
		m_part_button.setBackgroundResource(R.drawable.a3j021);
		m_part_button.imageGroup.add(Integer.valueOf(R.drawable.a3j021));
		m_part_button.imageGroup.add(Integer.valueOf(R.drawable.a3j022));
		m_part_button.imageGroup.add(Integer.valueOf(R.drawable.a3j023));

		m_part_button.popOverController = new PopOverController(this,
				(RelativeLayout) findViewById(R.id.screen_view), m_part_button,
				new Rect(0, 0, display.getWidth(), contentHeight), popOutView,
				popLayout, (ViewGroup) findViewById(R.id.main_view));

		// Image
		m_part_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a3j005));
		m_part_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a3j006));
		m_part_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a3j007));
		m_part_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a3j008));
		m_part_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a3j009));
		m_part_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a3j010));

		// ID
		m_part_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_LOCATE_FULL));
		m_part_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_LOCATE_PARTIAL));
		m_part_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_LOCATE_POINT));
		/********************************************************************************
		 * 按摩速度
		 * 
		 * 
		 *******************************************************************************/

		XButton m_velocity_button = (XButton) findViewById(R.id.m_velocity_button);
		m_velocity_button.xButtonType = Const.XButtonTypeSlideOut;
		m_velocity_button.setBackgroundResource(R.drawable.a3k021);
		m_velocity_button.imageGroup.add(Integer.valueOf(R.drawable.a3k021));
		m_velocity_button.imageGroup.add(Integer.valueOf(R.drawable.a3k022));
		m_velocity_button.imageGroup.add(Integer.valueOf(R.drawable.a3k023));
		m_velocity_button.imageGroup.add(Integer.valueOf(R.drawable.a3k024));
		m_velocity_button.imageGroup.add(Integer.valueOf(R.drawable.a3k025));
		m_velocity_button.imageGroup.add(Integer.valueOf(R.drawable.a3k026));

		m_velocity_button.popOverController = new PopOverController(this,
				(RelativeLayout) findViewById(R.id.screen_view), m_velocity_button,
				new Rect(0, 0, display.getWidth(), contentHeight), popOutView,
				popLayout, (ViewGroup) findViewById(R.id.main_view));

		// Image
		m_velocity_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a3k005));
		m_velocity_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a3k006));
		m_velocity_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a3k007));
		m_velocity_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a3k008));
		m_velocity_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a3k009));
		m_velocity_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a3k010));
		m_velocity_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a3k011));
		m_velocity_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a3k012));
		m_velocity_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a3k013));
		m_velocity_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a3k014));
		m_velocity_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a3k015));
		m_velocity_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a3k016));

		// ID
		m_velocity_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_SPEED_1));
		m_velocity_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_SPEED_2));
		m_velocity_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_SPEED_3));
		m_velocity_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_SPEED_4));
		m_velocity_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_SPEED_5));
		m_velocity_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_SPEED_6));
		/********************************************************************************
		 * 滚轮
		 * 
		 * 
		 *******************************************************************************/

		XButton m_roller_button = (XButton) findViewById(R.id.m_roller_button);
		m_roller_button.xButtonType = Const.XButtonTypeSlideOut;
		m_roller_button.setBackgroundResource(R.drawable.a3l001);
		m_roller_button.imageGroup.add(Integer.valueOf(R.drawable.a3l001));
		m_roller_button.imageGroup.add(Integer.valueOf(R.drawable.a3l0021));
		m_roller_button.imageGroup.add(Integer.valueOf(R.drawable.a3l0022));
		m_roller_button.imageGroup.add(Integer.valueOf(R.drawable.a3l0023));

		m_roller_button.popOverController = new PopOverController(this,
				(RelativeLayout) findViewById(R.id.screen_view), m_roller_button,
				new Rect(0, 0, display.getWidth(), contentHeight), popOutView,
				popLayout, (ViewGroup) findViewById(R.id.main_view));

		// Image
		m_roller_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a3l005));
		m_roller_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a3l006));
		m_roller_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a3l007));
		m_roller_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a3l008));
		m_roller_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a3l009));
		m_roller_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a3l010));
		m_roller_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a3l011));
		m_roller_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a3l012));

		// ID
		m_roller_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_ROLLER_0));
		m_roller_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_ROLLER_1));
		m_roller_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_ROLLER_2));
		m_roller_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_ROLLER_3));
		m_roller_button.messageId = BluetoothTransfer.H10_KEY_ROLLER_0;

		/********************************************************************************
		 * 气囊强度
		 * 
		 * 
		 *******************************************************************************/
		XButton m_airbag_strength_button = (XButton) findViewById(R.id.m_airbag_strength_button);
		m_airbag_strength_button.xButtonType = Const.XButtonTypeSlideOut;
		m_airbag_strength_button.setBackgroundResource(R.drawable.a3m001);
		m_airbag_strength_button.imageGroup.add(Integer.valueOf(R.drawable.a3m001));
		m_airbag_strength_button.imageGroup.add(Integer.valueOf(R.drawable.a3m021));
		m_airbag_strength_button.imageGroup.add(Integer.valueOf(R.drawable.a3m022));
		m_airbag_strength_button.imageGroup.add(Integer.valueOf(R.drawable.a3m023));
		m_airbag_strength_button.imageGroup.add(Integer.valueOf(R.drawable.a3m024));
		m_airbag_strength_button.imageGroup.add(Integer.valueOf(R.drawable.a3m025));
		m_airbag_strength_button.imageGroup.add(Integer.valueOf(R.drawable.a3m026));

		m_airbag_strength_button.popOverController = new PopOverController(this,
				(RelativeLayout) findViewById(R.id.screen_view),
				m_airbag_strength_button, new Rect(0, 0, display.getWidth(),
						contentHeight), popOutView, popLayout,
				(ViewGroup) findViewById(R.id.main_view));

		// The manual airbag-strength pop-over reuses the auto layout's a2j005 to a2j016
		// sub-images.
		m_airbag_strength_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a2j005));
		m_airbag_strength_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a2j006));
		m_airbag_strength_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a2j007));
		m_airbag_strength_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a2j008));
		m_airbag_strength_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a2j009));
		m_airbag_strength_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a2j010));
		m_airbag_strength_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a2j011));
		m_airbag_strength_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a2j012));
		m_airbag_strength_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a2j013));
		m_airbag_strength_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a2j014));
		m_airbag_strength_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a2j015));
		m_airbag_strength_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a2j016));

		// ID
		m_airbag_strength_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_AIRBAG_STRENGTH_0));
		m_airbag_strength_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_AIRBAG_STRENGTH_1));
		m_airbag_strength_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_AIRBAG_STRENGTH_2));
		m_airbag_strength_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_AIRBAG_STRENGTH_3));
		m_airbag_strength_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_AIRBAG_STRENGTH_4));
		m_airbag_strength_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_AIRBAG_STRENGTH_5));
		m_airbag_strength_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_AIRBAG_STRENGTH_5));

		/********************************************************************************
		 * 气囊部位
		 * 
		 * 
		 *******************************************************************************/
		XButton m_airpart_button = (XButton) findViewById(R.id.m_airpart_button);
		// Air-part button of its own XButtonTypeAirPart type, five entries with two images each.
		// The tick sync reads buttonGroup indexes 0 to 4 as hand/shoulder, back/waist, seat, leg
		// and auto.
		m_airpart_button.xButtonType = Const.XButtonTypeAirPart;
		m_airpart_button.setBackgroundResource(R.drawable.a3p001);
		m_airpart_button.imageGroup.add(Integer.valueOf(R.drawable.a3p001));
		m_airpart_button.imageGroup.add(Integer.valueOf(R.drawable.a3p002));

		m_airpart_button.popOverController = new PopOverController(this,
				(RelativeLayout) findViewById(R.id.screen_view), m_airpart_button,
				new Rect(0, 0, display.getWidth(), contentHeight), popOutView,
				popLayout, (ViewGroup) findViewById(R.id.main_view));

		// Image
		m_airpart_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a3p011));
		m_airpart_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a3p012));
		m_airpart_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a3p009));
		m_airpart_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a3p010));
		m_airpart_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a3p013));
		m_airpart_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a3p014));
		m_airpart_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a3p015));
		m_airpart_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a3p016));
		m_airpart_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a3p017));
		m_airpart_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a3p018));

		// action
		m_airpart_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_AIRBAG_LOCATE_PART_ARM));
		m_airpart_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_AIRBAG_LOCATE_PART_WAIST));
		m_airpart_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_AIRBAG_LOCATE_PART_BACK));
		m_airpart_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_AIRBAG_LOCATE_PART_LEG));
		m_airpart_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_AIRBAG_AUTO));
		/********************************************************************************
		 * 零重力
		 * 
		 * 
		 *******************************************************************************/

		XButton manual_zero_button = (XButton) findViewById(R.id.manual_zero_button);
		manual_zero_button.xButtonType = Const.XButtonTypeSlideOut;
		manual_zero_button.messageId = BluetoothTransfer.H10_KEY_ZERO_GRAVITY;
		manual_zero_button.setBackgroundResource(R.drawable.a3r001);
		manual_zero_button.imageGroup.add(Integer.valueOf(R.drawable.a3r001));
		manual_zero_button.imageGroup.add(Integer.valueOf(R.drawable.a3r002));

		manual_zero_button.popOverController = new PopOverController(this,
				(RelativeLayout) findViewById(R.id.screen_view),
				manual_zero_button, new Rect(0, 0, display.getWidth(),
						contentHeight), popOutView, popLayout,
				(ViewGroup) findViewById(R.id.main_view));

		// 加载按钮事件
		manual_zero_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a1n003));
		manual_zero_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a1n004));
		manual_zero_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a1n005));
		manual_zero_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a1n006));
		manual_zero_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a1n007));
		manual_zero_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a1n008));

		// action
		manual_zero_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_ZERO_GRAVITY0));
		manual_zero_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_ZERO_GRAVITY1));
		manual_zero_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_ZERO_GRAVITY2));
		/********************************************************************************
		 * 设置时间
		 * 
		 * 
		 *******************************************************************************/
		XButton s_time_setting_button = (XButton) findViewById(R.id.s_time_setting_button);
		s_time_setting_button.xButtonType = Const.XButtonTypeSlideOut;
		s_time_setting_button.setBackgroundResource(R.drawable.a4f004);
		s_time_setting_button.imageGroup.add(Integer.valueOf(R.drawable.a4f004));

		s_time_setting_button.popOverController = new PopOverController(this,
				(RelativeLayout) findViewById(R.id.screen_view),
				s_time_setting_button, new Rect(0, 0, display.getWidth(),
						contentHeight), popOutView, popLayout,
				(ViewGroup) findViewById(R.id.main_view));

		// Image
		s_time_setting_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a4f005));
		s_time_setting_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a4f006));
		s_time_setting_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a4f007));
		s_time_setting_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a4f008));
		s_time_setting_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a4f009));
		s_time_setting_button.buttonGroupImages.add(Integer.valueOf(R.drawable.a4f010));
		// ID
		s_time_setting_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_WORK_TIME_10MIN));
		s_time_setting_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_WORK_TIME_20MIN));
		s_time_setting_button.messageGroup.add(Integer.valueOf(BluetoothTransfer.H10_KEY_WORK_TIME_30MIN));
		/********************************************************************************
		 * 更新程序
		 * 
		 * 
		 *******************************************************************************/

		XButton program_button = (XButton) findViewById(R.id.program_button);
		program_button.xButtonType = Const.XButtonTypeClickable;

		// The ProgramManager singleton reports back to this handler; the field initializer has
		// already created mHandler, so it is not null here.
		ProgramManager programManager = ProgramManager.getInstance();
		programManager.mHandler = mHandler;

		program_button.setXButtonOnClickListener(new XButtonOnClickListener() {
			@Override
			public void onClick(View v) {

				// Updating needs a confirmation; the checks for file, connection and a running
				// update all happen in that dialog's OK button.
				showDialog(PROGRAM_YES_NO_MESSAGE);

			}
		});

		// Get local Bluetooth adapter
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// If the adapter is null, then Bluetooth is not supported
		if (mBluetoothAdapter == null) {
			// Without an adapter the screen still works offline. onStart still creates the chat
			// service, because a null adapter takes its else branch.
			Toast.makeText(this, getString(R.string.not_available),
					Toast.LENGTH_SHORT).show();

		} else {
			// Consumes touches on shoulder_adjust_view; the tick sync hides it only while shoulder
			// adjustment applies.
			findViewById(R.id.shoulder_adjust_view).setOnTouchListener(
					new View.OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							return true;
						}
					});
		}
	}

	public void onStart() {
		super.onStart();
		Log.e(TAG, "onStart ");

		// If BT is not on, request that it be enabled.
		// setupChat() will then be called during onActivityResult
		if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
			// The result comes back in onActivityResult under REQUEST_ENABLE_BT, which creates the
			// chat service or finishes the Activity.
			Intent enableIntent = new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableIntent, Const.REQUEST_ENABLE_BT);
			// Otherwise, setup the chat session
		} else {
			// On later starts, an idle service (state 0 or 1) is stopped and one that is
			// connecting or connected is kept; the first start with Bluetooth on creates the
			// service.
			if (mChatService != null) {
				// 0: 无连接, 1: 监听中
				if (mChatService.getState() == 0
						|| mChatService.getState() == 1) {
					mChatService.stop();
				}
			} else {
				setupChat();
			}
		}

	}

	public void back() {
		showMenuLayout();
	}

	/**
	 * Returns true for every key except volume up and down, so the platform never sees the back
	 * key and this method takes over its role.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consume = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN: {
			// Returning false lets the system change the volume; the flag makes the next tick copy
			// the new level into soundManager.
			consume = false;
			soundAdujsted = true;
		}
			break;
		default:
			// Any other key, back included, first returns from a sub-layout to the menu. On the
			// menu it closes any pop-over and the device list and asks to confirm exit.
			if (currentView != null && currentView != findViewById(R.id.menu_layout)) {
				this.playClickSound();
				back();
			} else {
				if (PopOverController.currentPop != null) {
					PopOverController.currentPop.dismissPopOverView(false);
				}
				if (deviceListPopupWindow != null) {
					deviceListPopupWindow.setVisibility(View.INVISIBLE);
				}
				this.showDialog(DIALOG_YES_NO_MESSAGE);
			}
			break;
		}
		return consume;
	}

	/**
	 * Sets the sample volume to the music stream's level over its maximum; 9 of 15 gives 0.6. It
	 * runs once per volume-key press or exit-dialog cancel.
	 */
	private void adjustSound() {
		if (soundAdujsted) {
			soundAdujsted = false;
			AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			soundManager.setVolume(audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC)
					/ (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		}
	}

	// 当前显示的视图
	View currentView;

	// 显示主页菜单
	private void showMenuLayout() {
		// Does nothing while a fade-in is running or when the menu is already current. Otherwise
		// it fades the menu in and hides the other four layouts at once; the show*Layout methods
		// below follow the same pattern for their own layout.
		if (!isShowing) {
			View thisView = findViewById(R.id.menu_layout);
			if (currentView != thisView) {
				this.isShowing = true;
				currentView = thisView;
				showView(currentView);
				findViewById(R.id.auto_layout).setVisibility(View.INVISIBLE);
				findViewById(R.id.manual_layout).setVisibility(View.INVISIBLE);
				findViewById(R.id.setting_layout).setVisibility(View.INVISIBLE);
				findViewById(R.id.about_layout).setVisibility(View.INVISIBLE);
			}
		}
	}

	private void showAutoLayout() {
		if (!isShowing) {
			View thisView = findViewById(R.id.auto_layout);
			if (currentView != thisView) {
				this.isShowing = true;
				currentView = thisView;
				showView(currentView);
				findViewById(R.id.menu_layout).setVisibility(View.INVISIBLE);
				// currentfadeInAnimView is already set by the showView call above, so this second
				// call starts no animation.
				showView(findViewById(R.id.auto_layout));
				findViewById(R.id.manual_layout).setVisibility(View.INVISIBLE);
				findViewById(R.id.setting_layout).setVisibility(View.INVISIBLE);
				findViewById(R.id.about_layout).setVisibility(View.INVISIBLE);
			}
		}
	}

	private void showManualLayout() {
		if (!isShowing) {
			View thisView = findViewById(R.id.manual_layout);
			if (currentView != thisView) {
				this.isShowing = true;
				currentView = thisView;
				showView(currentView);
				findViewById(R.id.menu_layout).setVisibility(View.INVISIBLE);
				findViewById(R.id.auto_layout).setVisibility(View.INVISIBLE);
				showView(findViewById(R.id.manual_layout));
				findViewById(R.id.setting_layout).setVisibility(View.INVISIBLE);
				findViewById(R.id.about_layout).setVisibility(View.INVISIBLE);
			}
		}
	}

	private void showSettingLayout() {
		if (!isShowing) {
			View thisView = findViewById(R.id.setting_layout);
			if (currentView != thisView) {
				this.isShowing = true;
				currentView = thisView;
				showView(currentView);
				findViewById(R.id.menu_layout).setVisibility(View.INVISIBLE);
				findViewById(R.id.auto_layout).setVisibility(View.INVISIBLE);
				findViewById(R.id.manual_layout).setVisibility(View.INVISIBLE);
				showView(findViewById(R.id.setting_layout));
				findViewById(R.id.about_layout).setVisibility(View.INVISIBLE);
			}
		}
	}

	private void showAboutLayout() {
		if (!isShowing) {
			View thisView = findViewById(R.id.about_layout);
			if (currentView != thisView) {
				this.isShowing = true;
				currentView = thisView;
				showView(currentView);
				findViewById(R.id.menu_layout).setVisibility(View.INVISIBLE);
				findViewById(R.id.auto_layout).setVisibility(View.INVISIBLE);
				findViewById(R.id.manual_layout).setVisibility(View.INVISIBLE);
				findViewById(R.id.setting_layout).setVisibility(View.INVISIBLE);
				showView(findViewById(R.id.about_layout));
			}
		}
	}

	// 显示视图
	private void showView(View view) {
		// Starts a fade-in only when none is running. A request made during one is dropped, so
		// currentView may name a view whose fade never started.
		if (currentfadeInAnimView == null) {
			currentfadeInAnimView = view;
			view.startAnimation(fadeInAnim);
		}
	}

	// The Handler that gets information back from the BluetoothChatService
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The chat service sends connection and device messages here, and MyTimer sends
			// TIMELY_TASK ticks, all on the main thread.
			switch (msg.what) {
			case Const.MESSAGE_STATE_CHANGE: // 连接状态变化
				Log.i(TAG, "MESSAGE_STATE_CHANGE: " + msg.arg1);
				// arg1 is the chat service state: 3 connected, 2 connecting, 1 listening and 0
				// none; 1 and 0 are handled alike.
				switch (msg.arg1) {
				case 3: // 已连接

					blueToothConnecting = false;
					showStatus(connectedDeviceName + " "
							+ getString(R.string.status_connected));
					// Fades out the device list if it is open, so a successful pick closes it 800
					// ms later.
					if (deviceListPopupWindow != null
							&& deviceListPopupWindow.getVisibility() == View.VISIBLE) {
						deviceListPopupWindow.startAnimation(dismissAnim);
					}
					isConnected = true;
					break;
				case 2: // 连接中
					showStatus(connectedDeviceName + " "
							+ getString(R.string.status_connecting));
					blueToothConnecting = true;
					break;
				case 1:
				case 0:
					blueToothConnecting = false;
					// Hides the power mask now; the next tick shows it again with the can_connect
					// hint because isConnected is false.
					findViewById(R.id.power_mask_view).setVisibility(View.INVISIBLE);
					showStatus(connectedDeviceName + " "
							+ getString(R.string.status_not_connected));
					isConnected = false;
					break;
				}
				break;

			// The device-name message is taken as proof the connection worked, so the current name
			// and address are stored for the next launch.
			case Const.MESSAGE_DEVICE_NAME:
				// 数据存储
				connectionSaveCurrent();
				break;
			case Const.MESSAGE_TOAST:
				String toast = (String) msg.obj;
				// Only the exact text "toast" becomes the unable_to_connect status; other toast
				// messages are ignored.
				if (toast.equals("toast")) {
					showStatus(getString(R.string.unable_to_connect));
				}
				break;
			// Periodic refresh, skipped entirely until a chat service exists.
			case Const.TIMELY_TASK: { // 定时器刷新
				adjustSound();

				if (mChatService != null) {
					// A reconnect queued by onResume waits until runningPast exceeds 10, then
					// connects once to the saved deviceAddress.
					if (myTimer.runningPast > 10 && reConnect) {
						reConnect = false;
						bluetoothConnect();
					}
					if (blueToothConnecting) {
						showStatus(connectedDeviceName + " "
								+ getString(R.string.status_connecting));
					}
					// showStatus resets popTextShowPast to 0, so each status banner stays until
					// the counter passes 30.
					if (myTimer.popTextShowPast > 30) {
						findViewById(R.id.connect_view).setVisibility(View.INVISIBLE);
					}
					BluetoothTransfer recievedState = mChatService.recievedState;
					BluetoothTransfer currentState = mChatService.currentState;

					// While a firmware download runs, only progress is shown. When ProgramManager
					// stops, the success or failure dialog opens, and the break skips every other
					// step of this tick.
					if (programming) {
						ProgramManager programManager = ProgramManager.getInstance();

						int currentProgress = programManager.getProgress();

						programming = programManager.downloadProgramIsRun;

						if (mProgressDialog != null) {
							mProgressDialog.setProgress(currentProgress);
						}

						if (!programming) { // 如果不是正在下载程序
							if (programManager.success) { // 如果程序正常完成
								showDialog(DIALOG_PROGRAM_SUCCESS);
							} else {
								showDialog(DIALOG_PROGRAM_FAILED);
							}
							mProgressDialog.dismiss();
						}

						break; // 程序下载中不执行后续的操作
					}

					if (myTimer.timeCount == 0) {
					}
					mChatService.readFlg = true;
					// 蜂鸣器逻辑
					if (currentState.nBuzzerMode != 0) {
						switch (currentState.nBuzzerMode) {
						// Mode 1: the first tick plays BUZZER1 (count 0 to 1). A later tick with
						// soundPlayPast above beepShortInterval plays it again (count 2) and
						// clears the mode. The count returns to 0 only in the third branch, after
						// beepLongInterval. Mode 2 below works the same way with BUZZER2.
						case 1:
							if (soundManager.soundPlayCount < 1) {
								soundManager.playSound(SoundManager.BUZZER1);
								soundManager.soundPlayCount += 1;
								myTimer.soundPlayPast = 0;
							} else if (soundManager.soundPlayCount < 2
									&& myTimer.soundPlayPast > MyTimer.beepShortInterval) {
								soundManager.playSound(SoundManager.BUZZER1);
								soundManager.soundPlayCount += 1;
								myTimer.soundPlayPast = 0;
								currentState.nBuzzerMode = 0;
							} else if (myTimer.soundPlayPast > MyTimer.beepLongInterval) {
								soundManager.soundPlayCount = 0;
								currentState.nBuzzerMode = 0;
							}
							break;
						case 2:
							if (soundManager.soundPlayCount < 1) {
								soundManager.playSound(SoundManager.BUZZER2);
								soundManager.soundPlayCount += 1;
								myTimer.soundPlayPast = 0;
							} else if (soundManager.soundPlayCount < 2
									&& myTimer.soundPlayPast > MyTimer.beepShortInterval) {
								soundManager.playSound(SoundManager.BUZZER2);
								soundManager.soundPlayCount += 1;
								myTimer.soundPlayPast = 0;
								currentState.nBuzzerMode = 0;
							} else if (myTimer.soundPlayPast > MyTimer.beepLongInterval) {
								soundManager.soundPlayCount = 0;
								currentState.nBuzzerMode = 0;
							}
							break;
						// Mode 3 plays BUZZER3 once and clears the mode at once.
						case 3:
							soundManager.playSound(SoundManager.BUZZER3);
							myTimer.soundPlayPast = 0;
							currentState.nBuzzerMode = 0;
							break;
						}
					}
					// Picks the hint in priority order: not connected, then run state 0, then run
					// state 1. Any of them sets isCovered; other run states leave the controls
					// open.
					boolean isCovered = false;
					if (!isConnected) {
						((TextView) findViewById(R.id.hint_text))
								.setText(getResources().getString(
										R.string.can_connect));
						isCovered = true;
					}

					else if (recievedState.nChairRunState == 0) {
						((TextView) findViewById(R.id.hint_text))
								.setText(getResources().getString(
										R.string.hint_start));
						isCovered = true;
					} else if (recievedState.nChairRunState == 1) {
						((TextView) findViewById(R.id.hint_text))
								.setText(getResources().getString(
										R.string.hint_settle));
						isCovered = true;
					}

					// 遮罩层逻辑
					if (isCovered) {
						// While covered, an open auto or manual layout is closed to the menu, with
						// any pop-over dismissed, because those controls need a running chair.
						if (currentView == findViewById(R.id.auto_layout)
								|| currentView == findViewById(R.id.manual_layout)) {
							if (PopOverController.currentPop != null)
								PopOverController.currentPop
										.dismissPopOverView(false);
							showMenuLayout();
						}

						findViewById(R.id.power_mask_view).setVisibility(View.VISIBLE);

						// The hint fades in when timeCount reaches 10 and out when it reaches 0,
						// so it blinks in step with the timer's count.
						if (myTimer.timeCount == 10) {
							findViewById(R.id.hint_text).setVisibility(View.VISIBLE);
							findViewById(R.id.hint_text).startAnimation(
									textFadeInAnim);
						}

						if (myTimer.timeCount == 0) {
							findViewById(R.id.hint_text).setVisibility(
									View.INVISIBLE);
							findViewById(R.id.hint_text).startAnimation(
									textFadeOutAnim);
						}
					} else {
						findViewById(R.id.power_mask_view).setVisibility(
								View.INVISIBLE);
					}

					// The debug text and the button sync run only on ticks where timeCount is a
					// multiple of 4, for example 0, 4 and 8.
					if ((myTimer.timeCount % 4) == 0) {
						idx = idx + 1;
						TextView textDsp = (TextView) findViewById(R.id.debug_text);
						textDsp.setText(idx + ":");
						textDsp.append("状态 " + recievedState.nChairRunState + " ");
						// Copies the run state into currentState on every such tick, whether or
						// not the user is idle.
						currentState.nChairRunState = recievedState.nChairRunState;
						textDsp.append("手法 " + recievedState.nMaunalSubMode + " ");
						textDsp.append("程序 "
								+ recievedState.nBackSubRunMode + " ");
						textDsp.append("加热 " + recievedState.bKeyWaistHeat);
						textDsp.append(" ");
						textDsp.append("速度 "
								+ recievedState.nCurKneadKnockSpeed);
						textDsp.append(" ");
						textDsp.append("宽度 " + recievedState.nKeyKneadWidth);
						textDsp.append(" ");
						textDsp.append("振动 "
								+ recievedState.nKeySeatVibrateStrength);
						textDsp.append(" ");
						textDsp.append("气压 " + recievedState.airBagStrength);
						textDsp.append(" ");

						textDsp.append("部位 "
								+ recievedState.nKeyBackLocate);
						textDsp.append(" ");

						textDsp.append("时间 " + recievedState.timeSecond);
						textDsp.append(" ");
						textDsp.append("气阀 " + recievedState.bValveFlag);
						textDsp.append(" ");
						textDsp.append("滚轮 "
								+ recievedState.bRollerEnable);
						textDsp.append(" ");
						textDsp.append("轮速 " + recievedState.nRollerPWM);
						textDsp.append(" ");
						textDsp.append("气囊部位 "
								+ recievedState.airbagHand);
						textDsp.append(" ");
						textDsp.append("气囊部位 "
								+ recievedState.airbagNeck);
						textDsp.append(" ");

						textDsp.append("零重力 " + recievedState.zeroLocate);
						textDsp.append(" ");
						// 零重力状态变化时本次不再刷新界面
						if (currentState.zeroLocate != recievedState.zeroLocate) {
							currentState.zeroLocate = recievedState.zeroLocate;
							break;
						}

						textDsp.append("揉捏头 "
								+ recievedState.WalkMotorPosition);
						textDsp.append(" ");

						textDsp.append("体型 " + recievedState.bodyDetect);
						textDsp.append(" ");

						textDsp.append("肩位 "
								+ recievedState.bShoulderAdjust);
						textDsp.append(" ");
						textDsp.append("结果 " + recievedState.bDetectResult);
						textDsp.append(" ");

						textDsp.append("位置 "
								+ recievedState.nFinalWalkMotorLocate);
						textDsp.append(" ");

						textDsp.append("小腿 "	+ recievedState.nCurLegPadMotorState);
						textDsp.append(" ");

						textDsp.append("靠背 "
								+ recievedState.nCurBackPadMotorState);
						textDsp.append(" ");

						textDsp.append("蜂鸣 "
								+ recievedState.nBuzzerMode);
						textDsp.append(" ");
						textDsp.append("音乐 " + recievedState.bMP3_AD_Enable);
						textDsp.append(" ");
						textDsp.append("音量 "
								+ recievedState.nAvrADResult);
						// The button sync after this separator runs only when
						// userOperationTimePast exceeds userOperationInterval (3), so a recent
						// non-adjust press is not at once overwritten.
						textDsp.append(" ");

						// 用户操作一段时间后按椅子状态刷新按钮
						if (myTimer.userOperationTimePast > userOperationInterval) {

							// 状态
							currentState.nChairRunState = recievedState.nChairRunState;
							((XButton) findViewById(R.id.power_button))
									.setValueForState(currentState.nChairRunState == 0 ? 0
											: 1);

							// 程序
							if (recievedState.nBackSubRunMode == 7) {
								((XButton) findViewById(R.id.recover_button))
										.setValueForState(0);
								((XButton) findViewById(R.id.strech_button))
										.setValueForState(0);
								((XButton) findViewById(R.id.relax_button))
										.setValueForState(0);
								((XButton) findViewById(R.id.pain_recover_button))
										.setValueForState(0);
								((XButton) findViewById(R.id.upper_body_auto_button))
										.setValueForState(0);
								((XButton) findViewById(R.id.lower_body_auto_button))
										.setValueForState(0);
								((XButton) findViewById(R.id.a_recover_button))
										.setValueForState(0);
								((XButton) findViewById(R.id.a_strech_button))
										.setValueForState(0);
								((XButton) findViewById(R.id.a_relax_button))
										.setValueForState(0);
								((XButton) findViewById(R.id.a_pain_recover_button))
										.setValueForState(0);
								((XButton) findViewById(R.id.a_upper_body_auto_button))
										.setValueForState(0);
								((XButton) findViewById(R.id.a_lower_body_auto_button))
										.setValueForState(0);

								// Mode 7 clears all twelve program buttons above and lights the
								// manual technique from nMaunalSubMode; an unknown technique
								// clears all six.
								switch (recievedState.nMaunalSubMode) {
								case Const.KNEAD:
									((XButton) findViewById(R.id.m_knead_button))
											.setValueForState(1);
									((XButton) findViewById(R.id.m_tap_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.m_knock_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.m_shiatu_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.m_knead_knock_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.m_music_button))
											.setValueForState(0);
									break;
								case Const.KNOCK:
									((XButton) findViewById(R.id.m_knead_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.m_tap_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.m_knock_button))
											.setValueForState(1);
									((XButton) findViewById(R.id.m_shiatu_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.m_knead_knock_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.m_music_button))
											.setValueForState(0);
									break;
								case Const.WAVELET:
									((XButton) findViewById(R.id.m_knead_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.m_tap_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.m_knock_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.m_shiatu_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.m_knead_knock_button))
											.setValueForState(1);
									((XButton) findViewById(R.id.m_music_button))
											.setValueForState(0);
									break;
								case Const.SOFT_KNOCK:
									((XButton) findViewById(R.id.m_knead_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.m_tap_button))
											.setValueForState(1);
									((XButton) findViewById(R.id.m_knock_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.m_shiatu_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.m_knead_knock_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.m_music_button))
											.setValueForState(0);
									break;
								case Const.PRESS:
									((XButton) findViewById(R.id.m_knead_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.m_tap_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.m_knock_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.m_shiatu_button))
											.setValueForState(1);
									((XButton) findViewById(R.id.m_knead_knock_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.m_music_button))
											.setValueForState(0);
									break;
								case Const.MUSIC:
									((XButton) findViewById(R.id.m_knead_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.m_tap_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.m_knock_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.m_shiatu_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.m_knead_knock_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.m_music_button))
											.setValueForState(1);
									break;
								default:
									((XButton) findViewById(R.id.m_knead_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.m_tap_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.m_knock_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.m_shiatu_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.m_knead_knock_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.m_music_button))
											.setValueForState(0);
									break;

								}

							} else if (!(recievedState.nBackSubRunMode == 7 || recievedState.nBackSubRunMode == 0)) {
								((XButton) findViewById(R.id.m_knead_button))
										.setValueForState(0);
								((XButton) findViewById(R.id.m_tap_button))
										.setValueForState(0);
								((XButton) findViewById(R.id.m_knock_button))
										.setValueForState(0);
								((XButton) findViewById(R.id.m_shiatu_button))
										.setValueForState(0);
								((XButton) findViewById(R.id.m_knead_knock_button))
										.setValueForState(0);
								((XButton) findViewById(R.id.m_music_button))
										.setValueForState(0);

								// Any other nonzero mode clears the technique buttons and lights
								// the matching program on both the power menu and the auto layout.
								// Mode 0 changes neither group.
								switch (recievedState.nBackSubRunMode) {
								case Const.TIRE_RELIVE:
									((XButton) findViewById(R.id.recover_button))
											.setValueForState(1);
									((XButton) findViewById(R.id.strech_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.relax_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.pain_recover_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.upper_body_auto_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.lower_body_auto_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.a_recover_button))
											.setValueForState(1);
									((XButton) findViewById(R.id.a_strech_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.a_relax_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.a_pain_recover_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.a_upper_body_auto_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.a_lower_body_auto_button))
											.setValueForState(0);
									break;
								case Const.STRECH:
									((XButton) findViewById(R.id.recover_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.strech_button))
											.setValueForState(1);
									((XButton) findViewById(R.id.relax_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.pain_recover_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.upper_body_auto_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.lower_body_auto_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.a_recover_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.a_strech_button))
											.setValueForState(1);
									((XButton) findViewById(R.id.a_relax_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.a_pain_recover_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.a_upper_body_auto_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.a_lower_body_auto_button))
											.setValueForState(0);
									break;
								case Const.RELAX:
									((XButton) findViewById(R.id.recover_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.strech_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.relax_button))
											.setValueForState(1);
									((XButton) findViewById(R.id.pain_recover_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.upper_body_auto_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.lower_body_auto_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.a_recover_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.a_strech_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.a_relax_button))
											.setValueForState(1);
									((XButton) findViewById(R.id.a_pain_recover_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.a_upper_body_auto_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.a_lower_body_auto_button))
											.setValueForState(0);
									break;
								case Const.PAIN_RECOVER:
									((XButton) findViewById(R.id.recover_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.strech_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.relax_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.pain_recover_button))
											.setValueForState(1);
									((XButton) findViewById(R.id.upper_body_auto_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.lower_body_auto_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.a_recover_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.a_strech_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.a_relax_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.a_pain_recover_button))
											.setValueForState(1);
									((XButton) findViewById(R.id.a_upper_body_auto_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.a_lower_body_auto_button))
											.setValueForState(0);
									break;
								case Const.UP_BODY:
									((XButton) findViewById(R.id.recover_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.strech_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.relax_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.pain_recover_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.upper_body_auto_button))
											.setValueForState(1);
									((XButton) findViewById(R.id.lower_body_auto_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.a_recover_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.a_strech_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.a_relax_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.a_pain_recover_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.a_upper_body_auto_button))
											.setValueForState(1);
									((XButton) findViewById(R.id.a_lower_body_auto_button))
											.setValueForState(0);
									break;
								case Const.DOWN_BODY:
									((XButton) findViewById(R.id.recover_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.strech_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.relax_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.pain_recover_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.upper_body_auto_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.lower_body_auto_button))
											.setValueForState(1);
									((XButton) findViewById(R.id.a_recover_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.a_strech_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.a_relax_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.a_pain_recover_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.a_upper_body_auto_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.a_lower_body_auto_button))
											.setValueForState(1);
									break;
								default:
									((XButton) findViewById(R.id.recover_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.strech_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.relax_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.pain_recover_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.upper_body_auto_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.lower_body_auto_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.a_recover_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.a_strech_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.a_relax_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.a_pain_recover_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.a_upper_body_auto_button))
											.setValueForState(0);
									((XButton) findViewById(R.id.a_lower_body_auto_button))
											.setValueForState(0);
									break;
								}
							}

							// 加热
							((XButton) findViewById(R.id.a_heat_button))
									.setValueForState(recievedState.bKeyWaistHeat);
							((XButton) findViewById(R.id.m_heat_button))
									.setValueForState(recievedState.bKeyWaistHeat);
							// 速度
							((XButton) findViewById(R.id.m_velocity_button))
									.setValueForState(recievedState.nCurKneadKnockSpeed - 1);
							((XButton) findViewById(R.id.m_velocity_button))
									.updateSmallButton();

							// 宽度
							((XButton) findViewById(R.id.m_extend_button))
									.setValueForState(3 - recievedState.nKeyKneadWidth);
							((XButton) findViewById(R.id.m_extend_button))
									.updateSmallButton();
							// 气压
							textDsp.append("气压 "
									+ (recievedState.airBagStrength) + " ");
							((XButton) findViewById(R.id.a_airbag_strength_button))
									.setValueForState(recievedState.airBagStrength);
							((XButton) findViewById(R.id.a_airbag_strength_button))
									.updateSmallButton();
							((XButton) findViewById(R.id.m_airbag_strength_button))
									.setValueForState(recievedState.airBagStrength);
							((XButton) findViewById(R.id.m_airbag_strength_button))
									.updateSmallButton();
							// 部位
							((XButton) findViewById(R.id.m_part_button))
									.setValueForState(recievedState.nKeyBackLocate - 1);
							((XButton) findViewById(R.id.m_part_button))
									.updateSmallButton();

							// Rounds seconds up to whole minutes: 125 s gives 125 / 60 + 1 = 3,
							// 120 s gives exactly 2, and 0 gives an empty label.
							String timeStr = "";

							if (recievedState.timeSecond % 60 == 0) {
								timeStr = recievedState.timeSecond / 60
										+ getString(R.string.time_text);
							} else {
								timeStr = recievedState.timeSecond / 60 + 1
										+ getString(R.string.time_text);
							}
							if (recievedState.timeSecond == 0) {
								timeStr = "";
							}
							((TextView) findViewById(R.id.timeView))
									.setText(timeStr);

							((XButton) findViewById(R.id.a_airbag_auto_button))
									.setValueForState(recievedState.airbagAuto);

							// buttonGroup is read by index; the size check keeps get(4) from
							// failing before five sub-buttons exist.
							if (((XButton) findViewById(R.id.m_airpart_button)).buttonGroup.size() > 4) {
								((XButton) findViewById(R.id.m_airpart_button)).buttonGroup
										.get(4)
										.setValueForState(
												recievedState.airbagAuto);
							}

							// The main air-part button is set to 1 when any airbag part or auto
							// mode is active.
							if (recievedState.airBagFunPartLeg == 1
									|| recievedState.airBagFunPartBackWaist == 1
									|| recievedState.airBagFunPartHandShoulder == 1
									|| recievedState.airBagFunPartSeat == 1
									|| recievedState.airbagAuto == 1) {
								((XButton) findViewById(R.id.m_airpart_button))
										.setValueForState(1);
							}

							// With the roller off, both roller buttons show 0 and a press sends
							// ROLLER_2. With it on, a press sends ROLLER_0 and the values follow
							// nRollerPWM.
							if (recievedState.bRollerEnable == 0) {
								((XButton) findViewById(R.id.a_roller_button))
										.setValueForState(0);
								((XButton) findViewById(R.id.a_roller_button)).messageId = BluetoothTransfer.H10_KEY_ROLLER_2;
								((XButton) findViewById(R.id.m_roller_button))
										.setValueForState(0);
								((XButton) findViewById(R.id.m_roller_button)).messageId = BluetoothTransfer.H10_KEY_ROLLER_2;
							} else {
								((XButton) findViewById(R.id.a_roller_button)).messageId = BluetoothTransfer.H10_KEY_ROLLER_0;
								((XButton) findViewById(R.id.m_roller_button)).messageId = BluetoothTransfer.H10_KEY_ROLLER_0;
								// The auto roller button is only on or off, while the manual one
								// takes nRollerPWM itself as its value, matching its four roller
								// levels.
								if (recievedState.nRollerPWM != 0) {
									((XButton) findViewById(R.id.a_roller_button))
											.setValueForState(1);
								} else {
									((XButton) findViewById(R.id.a_roller_button))
											.setValueForState(0);
								}
								((XButton) findViewById(R.id.m_roller_button))
										.setValueForState(
												recievedState.nRollerPWM);
							}
							((XButton) findViewById(R.id.m_roller_button))
									.updateSmallButton();

							// With no program or mode 7, the roller buttons open their level
							// pop-over; during an auto program they send their single messageId
							// directly.
							if (recievedState.nBackSubRunMode == 7
									|| recievedState.nBackSubRunMode == 0) {
								((XButton) findViewById(R.id.m_roller_button)).xButtonType = Const.XButtonTypeSlideOut;
								((XButton) findViewById(R.id.a_roller_button)).xButtonType = Const.XButtonTypeSlideOut;
							} else {
								((XButton) findViewById(R.id.m_roller_button)).xButtonType = Const.XButtonTypeCommand;
								((XButton) findViewById(R.id.a_roller_button)).xButtonType = Const.XButtonTypeCommand;
							}

							// Sets each air-part sub-button from one flag: index 0 hand/shoulder,
							// 1 back/waist, 2 seat, 3 leg and 4 auto.
							if (((XButton) findViewById(R.id.m_airpart_button)).buttonGroup.size() > 4) {
								// 气囊部位
								if (recievedState.airBagFunPartHandShoulder == 1) {
									((XButton) findViewById(R.id.m_airpart_button)).buttonGroup
											.get(0).setValueForState(1);
								} else {
									((XButton) findViewById(R.id.m_airpart_button)).buttonGroup
											.get(0).setValueForState(0);
								}

								if (recievedState.airBagFunPartBackWaist == 1) {
									((XButton) findViewById(R.id.m_airpart_button)).buttonGroup
											.get(1).setValueForState(1);
								} else {
									((XButton) findViewById(R.id.m_airpart_button)).buttonGroup
											.get(1).setValueForState(0);
								}

								if (recievedState.airBagFunPartSeat == 1) {
									((XButton) findViewById(R.id.m_airpart_button)).buttonGroup
											.get(2).setValueForState(1);
								} else {
									((XButton) findViewById(R.id.m_airpart_button)).buttonGroup
											.get(2).setValueForState(0);
								}

								if (recievedState.airBagFunPartLeg == 1) {
									((XButton) findViewById(R.id.m_airpart_button)).buttonGroup
											.get(3).setValueForState(1);
								} else {
									((XButton) findViewById(R.id.m_airpart_button)).buttonGroup
											.get(3).setValueForState(0);
								}

								if (recievedState.airbagAuto == 1) {
									((XButton) findViewById(R.id.m_airpart_button)).buttonGroup
											.get(4).setValueForState(1);
								} else {
									((XButton) findViewById(R.id.m_airpart_button)).buttonGroup
											.get(4).setValueForState(0);
								}

							}

							// All three zero-gravity buttons take zeroLocate as their value, so
							// they always agree.
							textDsp.append("零重力 " + recievedState.zeroLocate);
							((XButton) findViewById(R.id.menu_zero_button))
									.setValueForState(recievedState.zeroLocate);
							((XButton) findViewById(R.id.a_zero_button))
									.setValueForState(recievedState.zeroLocate);
							((XButton) findViewById(R.id.manual_zero_button))
									.setValueForState(recievedState.zeroLocate);

							textDsp.append(" ");
							// 肩部

							if (recievedState.nBackSubRunMode != 0
									&& recievedState.bShoulderAdjust == 1) {
								((XButton) findViewById(R.id.shoulder_up_button))
										.setBackgroundResource(R.drawable.a1d001);
								((XButton) findViewById(R.id.shoulder_down_button))
										.setBackgroundResource(R.drawable.a1d002);
							} else {

								((XButton) findViewById(R.id.shoulder_up_button))
										.setBackgroundResource(R.drawable.a3j011);
								((XButton) findViewById(R.id.shoulder_down_button))
										.setBackgroundResource(R.drawable.a3j012);
							}

							// Hides the touch-blocking overlay while a program runs with shoulder
							// adjustment on, or while a manual technique is set on locate 3, so
							// the shoulder buttons can be used only then.
							if ((recievedState.nBackSubRunMode != 0 && recievedState.bShoulderAdjust == 1)
									|| (recievedState.nMaunalSubMode != 0 && recievedState.nKeyBackLocate == 3)) {
								findViewById(R.id.shoulder_adjust_view)
										.setVisibility(View.INVISIBLE);
							} else {
								findViewById(R.id.shoulder_adjust_view)
										.setVisibility(View.VISIBLE);
							}
							// Ends the debug line with the raw text the chat service last
							// received.
							textDsp.append("\n" + recievedState.inString + " ");
						}
					}
				}
			}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (D)
			Log.d(TAG, "onActivityResult " + resultCode);
		// Only the Bluetooth-enable request is handled; refusing it closes the Activity, since
		// every control depends on the connection.
		switch (requestCode) {
		case Const.REQUEST_ENABLE_BT: // 请求打开蓝牙
			try {
				// When the request to enable Bluetooth returns
				if (resultCode == Activity.RESULT_OK) {
					// Bluetooth is now enabled, so set up a chat session
					setupChat();
				} else {
					// User did not enable Bluetooth or an error occurred
					Log.d(TAG, "BT not enabled");
					finish();
				}
			} catch (Exception ex) {

			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e(TAG, "--- ON DESTROY ---");

		// Stops the link and cancels any running firmware download only when a chat service
		// exists.
		if (mChatService != null) {
			mChatService.stop();
			ProgramManager programManager = ProgramManager.getInstance();
			programManager.cancelProgram();
		}
		isConnected = false;
		// The static delegate and the static current pop-over are cleared only if they still
		// belong to this instance, so a newer instance keeps its own.
		if (XButton.delegate == xButtonDelegate)
			XButton.delegate = null;
		if (PopOverController.currentPop != null && PopOverController.currentPop.context == this)
			PopOverController.currentPop = null;
		if (soundManager != null) {
			soundManager.release();
		}
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	/**
	 * Creates the one chat service that reports to mHandler; onResume re-points its handler after
	 * a return to the foreground.
	 */
	private void setupChat() {
		Log.d(TAG, "setupChat()");
		// Initialize the BluetoothChatService to perform bluetooth connections
		mChatService = new BluetoothChatService(this, mHandler);
	}

	/**
	 * Built once by showDevicelistWindow and afterwards only shown or hidden.
	 */
	RelativeLayout deviceListPopupWindow; // 设备列表选择框

	/**
	 * Entries are "name\naddress", and an address has 17 characters. For the 22-character "Test\n"
	 * plus address, the name is substring(0, 22 - 18) = "Test" and the address is the last 17
	 * characters.
	 */
	private AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> av, View v, int position, long id) {
			// Get the device MAC address, which is the last 17 chars in the
			// View
			String info = ((TextView) v).getText().toString();
			if (info.length() >= 17) {

				connectedDeviceName = info
						.substring(0, info.length() - (17 + 1));

				deviceAddress = info.substring(info.length() - 17);

				// When connected, a tap only disconnects. The new name and address stay stored, so
				// a later tap connects to the device chosen.
				if (isConnected) {
					mChatService.stop();
				} else {
					showStatus(connectedDeviceName + " "
							+ getString(R.string.status_connecting));
					if (!blueToothConnecting) {
						bluetoothConnect();
					}
				}
			}
		}
	};

	/****************************************************************************************************************************************************
	 * Fuctions
	 * 
	 **************************************************************************************************************************************************/

	/**
	 * 显示已配对设备列表
	 */
	private void showDevicelistWindow() {

		// Same height-based density as in onCreate, for example 1.632 at 800 pixels, replacing the
		// pop-over setup's value.
		dMetrics.density = (float) (dMetrics.heightPixels * 0.00204);
		if (mPairedDevicesArrayAdapter == null) {
			mPairedDevicesArrayAdapter = new ArrayAdapter<String>(this,
					R.layout.device_name);
		}
		// The adapter is refilled from the bonded devices each time the list opens.
		mPairedDevicesArrayAdapter.clear();
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBluetoothAdapter != null) {
			Set<BluetoothDevice> pairedDevices = mBluetoothAdapter
					.getBondedDevices();
			// If there are paired devices, add each one to the ArrayAdapter
			if (pairedDevices != null && pairedDevices.size() > 0) {
				for (BluetoothDevice device : pairedDevices) {
					mPairedDevicesArrayAdapter.add(device.getName() + "\n"
							+ device.getAddress());
				}
			} else {
				// With no bonded devices, the list shows one none_paired row; tapping it connects
				// only if the text is at least 17 characters long.
				String noDevices = getResources().getText(R.string.none_paired)
						.toString();
				mPairedDevicesArrayAdapter.add(noDevices);
			}
		}

		// Once built, the window is only shown again, reusing its views and the refilled adapter.
		if (deviceListPopupWindow != null) {
			deviceListPopupWindow.setVisibility(View.VISIBLE);
		} else {
			ListView pairedListView = new ListView(this);
			Display display = getWindowManager().getDefaultDisplay();
			// Sizes come from half the display: at 1280 x 800 and margin m, the list is (640 - 2m)
			// x (400 - 2m), the title 80 high, the cancel button 213 x 100 and the white frame 640
			// x 580 (400 * 29 / 20).
			int width = display.getWidth() / 2;
			int height = display.getHeight() / 2;
			int marginSize = (int) getResources().getDimension(
					R.dimen.windowBoundSize);

			RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
					width - marginSize * 2, height - marginSize * 2);
			pairedListView.setLayoutParams(lParams);
			pairedListView.setAdapter(mPairedDevicesArrayAdapter);
			pairedListView.setOnItemClickListener(mDeviceClickListener);
			pairedListView.setCacheColorHint(0);
			pairedListView.setBackgroundColor(Color.TRANSPARENT);

			TextView textView = new TextView(this);
			textView.setLayoutParams(new ViewGroup.LayoutParams(width - marginSize * 2,
					height / 5));
			textView.setGravity(Gravity.CENTER);
			textView.setText(getString(R.string.paired_devices));
			textView.setTextSize(getResources().getDimension(R.dimen.middle));
			textView.setTextColor(getResources().getColor(R.color.black));
			textView.setBackgroundResource(R.drawable.white);

			LinearLayout linearLayout = new LinearLayout(this);
			linearLayout.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			linearLayout.setGravity(Gravity.CENTER);
			linearLayout.setBackgroundResource(R.drawable.light_blue);

			Button button = new Button(this);
			button.setText(getString(R.string.alert_dialog_cancel));
			button.setLayoutParams(new ViewGroup.LayoutParams(width / 3, height / 4));
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					playClickSound();
					deviceListPopupWindow.setVisibility(View.INVISIBLE);
				}
			});

			linearLayout.addView(textView);
			linearLayout.addView(pairedListView);
			linearLayout.addView(button);
			RelativeLayout boundLayout = new RelativeLayout(this);
			boundLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, height * 29
					/ 20));
			boundLayout.setBackgroundColor(Color.WHITE);
			boundLayout.setGravity(Gravity.CENTER);
			boundLayout.addView(linearLayout);

			RelativeLayout backViewGroup = new RelativeLayout(this);
			backViewGroup.setGravity(Gravity.CENTER);
			backViewGroup.setBackgroundResource(R.drawable.deep_mask);
			backViewGroup.addView(boundLayout);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			backViewGroup.setLayoutParams(params);

			// 弹出框本身
			deviceListPopupWindow = new RelativeLayout(this);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);
			deviceListPopupWindow.setLayoutParams(layoutParams);
			ViewGroup topViewGroup = (ViewGroup) this
					.findViewById(R.id.mask_view);
			topViewGroup.addView(deviceListPopupWindow);
			deviceListPopupWindow.setVisibility(View.VISIBLE);
			deviceListPopupWindow.setGravity(Gravity.CENTER);

			deviceListPopupWindow.addView(backViewGroup);
			// Consumes touches so the controls behind the open list are not reachable.
			deviceListPopupWindow.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});

		}
	}

	/**
	 * Shows text in the connect banner and resets popTextShowPast, so a tick hides it once the
	 * counter passes 30.
	 */
	private void showStatus(String text) {
		myTimer.popTextShowPast = 0;
		findViewById(R.id.connect_view).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.connect_text)).setText(text);
	}

	/**
	 * State 3 means connected; otherwise the user is told and the device list opens, unless there
	 * is no adapter.
	 */
	private boolean checkConnect() {
		// 3: 已连接
		if (mChatService.getState() != 3) {
			showStatus(getString(R.string.status_not_connected));
			if (mBluetoothAdapter != null) {
				showDevicelistWindow();
			}
			return false;
		}
		return true;
	}

	/**
	 * 发送命令
	 * 
	 * @param message
	 *            命令内容
	 */
	private void sendMessage(int message) {

		// Failures while writing are dropped without any status; the next tick's connection state
		// is the only sign of them.
		try {
			mChatService.write(message);
		}
		catch (Exception e) {

		}
	}

	/**
	 * 系统发声
	 */
	public void playClickSound() {
		soundManager.playClick();
	}

	@Override
	public synchronized void onResume() {
		// An idle service (state 0 or 1) is stopped and a reconnect queued for a tick after
		// runningPast exceeds 10; a connected one just sets isConnected. Either way the service
		// reports to this handler again.
		super.onResume();
		Log.e(TAG, "+ ON RESUME +");

		if (mChatService != null) {
			// 0: 无连接, 1: 监听中
			if (mChatService.getState() == 0
					|| mChatService.getState() == 1) {
				mChatService.stop();
				mBluetoothAdapter = null;
				mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				if (mBluetoothAdapter != null) {
					reConnect = true;
				}
			} else {
				if (mChatService.getState() == 3) {
					isConnected = true;
				}
			}

			mChatService.mHandler = mHandler;
		}
		// Flags the previous timer's isRunningFlg false before initTimer replaces it with a fresh
		// one.
		if (myTimer != null)
			myTimer.isRunningFlg = false;
		initTimer();
	}

	@Override
	public void onPause() {
		// Closes any pop-over and the device list, flags the timer off, and stops the chat service
		// only if it is idle, so a live connection survives a pause.
		Log.e(TAG, "- ON PAUSE -");
		super.onPause();

		if (PopOverController.currentPop != null) {
			PopOverController.currentPop.dismissPopOverView(false);
		}
		if (deviceListPopupWindow != null) {
			deviceListPopupWindow.setVisibility(View.INVISIBLE);
		}
		myTimer.isRunningFlg = false;
		if (mChatService != null) {
			if (mChatService.getState() == 0
					|| mChatService.getState() == 1) {
				mChatService.stop();
			}
		}

	}

	public void onStop() {
		super.onStop();
		Log.e(TAG, "-- ON STOP --");
	}

	/**
	 * Each call makes a new MyTimer bound to mHandler, with zeroed counters, and starts it.
	 */
	private void initTimer() {
		myTimer = new MyTimer();// 初始化计时器类
		myTimer.isRunningFlg = true;
		myTimer.handler = mHandler;
		myTimer.start();
	}

	/**
	 * checkBluetoothAddress rejects badly formed addresses before getRemoteDevice, which throws on
	 * them; a rejected address shows the address_error toast.
	 */
	private void bluetoothConnect() {
		if (BluetoothAdapter.checkBluetoothAddress(deviceAddress)) {
			BluetoothDevice device = mBluetoothAdapter
					.getRemoteDevice(deviceAddress);
			// Attempt to connect to the device
			mChatService.connect(device);
		} else {
			Toast.makeText(this, getString(R.string.address_error),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Stored flags are parsed with Integer.valueOf. A non-numeric value throws and is caught with
	 * a toast: values read before it keep their new values, later ones keep their defaults.
	 */
	private void loadData() {
		try {

			if (databaseHelper.getCount("clickSound") > 0) {
				clickSound = Integer.valueOf(databaseHelper
						.querySingle("clickSound"));
			}
			if (databaseHelper.getCount("beepSound") > 0) {
				beepSound = Integer.valueOf(databaseHelper
						.querySingle("beepSound"));
			}
			if (databaseHelper.getCount("allwaysOn") > 0) {
				allwaysOn = Integer.valueOf(databaseHelper
						.querySingle("allwaysOn"));
			}
			if (databaseHelper.getCount("deviceName") > 0) {
				connectedDeviceName = databaseHelper.querySingle("deviceName");
			}
			if (databaseHelper.getCount("deviceAddress") > 0) {
				deviceAddress = databaseHelper.querySingle("deviceAddress");
			}

		} catch (Exception e) {
			Toast.makeText(this, getString(R.string.can_not_load_data),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 保存当前连接的设备
	 */
	private void connectionSaveCurrent() {

		// Insert-or-update by key, the same pattern as the setting toggles, so each key holds the
		// latest connected device.
		if (databaseHelper.getCount("deviceName") <= 0) {
			databaseHelper.insertSingle("deviceName", connectedDeviceName);
		} else {
			databaseHelper.updateSingle("deviceName", connectedDeviceName);
		}
		if (databaseHelper.getCount("deviceAddress") <= 0) {
			databaseHelper.insertSingle("deviceAddress", deviceAddress);
		} else {
			databaseHelper.updateSingle("deviceAddress", deviceAddress);
		}
	}

	/**
	 * Exit confirmation and firmware-update confirmation ids; with ids 3 to 5 above they select
	 * the cases in onCreateDialog.
	 */
	private static final int DIALOG_YES_NO_MESSAGE = 1;
	private static final int PROGRAM_YES_NO_MESSAGE = 2;

	/**
	 * The Activity calls this only the first time each id is shown and reuses the dialog after
	 * that, so mProgressDialog is built once.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_YES_NO_MESSAGE:
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.alert_dialog_confirm)
					.setPositiveButton(R.string.alert_dialog_ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

									// Confirmed exit: flags the timer off, stops the service and
									// finishes.
									myTimer.isRunningFlg = false;
									if (mChatService != null)
										mChatService.stop();
									isConnected = false;
									finish();
								}
							})
					.setNegativeButton(R.string.alert_dialog_cancel,
							new DialogInterface.OnClickListener() {
								// The cancel button sets soundAdujsted, so the next tick re-reads
								// the music volume.
								public void onClick(DialogInterface dialog,
										int whichButton) {
									/* User clicked Cancel */
									soundAdujsted = true;
								}
							}).create();
			break;
		case PROGRAM_YES_NO_MESSAGE:
			dialog = new AlertDialog.Builder(this)
					.setIcon(R.drawable.alert_dialog_icon)
					.setTitle(R.string.alert_dialog_program)
					.setPositiveButton(R.string.alert_dialog_ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

									// 更新固件

									ProgramManager programManager = ProgramManager
											.getInstance();

									// Needs a found image still present on disk, then a connection
									// and no download already running. Each failed check shows its
									// own status instead of starting.
									if (hasFile
											&& ((updateFile != null && updateFile
													.exists()) || (updateFile == null))) {
										programManager.init(updateFile,
												mChatService);
										if (isConnected) {
											if (!programming) {

												Log.d("d", "restart ");
												if (programManager
														.startProgram()) {
													showDialog(DIALOG_PROGRESS);
													programming = true;
												} else {
													// 启动下载失败
													showStatus(getString(R.string.start_programming_failed));
												}
											}
										} else {
											// 没有连接
											showStatus(getString(R.string.status_not_connected));
										}
									} else {
										// 没有文件
										showStatus(getString(R.string.file_not_found));
									}
								}
							})
					.setNegativeButton(R.string.alert_dialog_cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							}).create();
			break;
		case DIALOG_PROGRESS:
			// Horizontal bar from 0 to MAX_PROGRESS, whose value each tick sets from
			// ProgramManager.
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIcon(R.drawable.alert_dialog_icon);
			mProgressDialog.setTitle(R.string.alert_dialog_warning);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setMax(MAX_PROGRESS);
			mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE,
					getText(R.string.alert_dialog_cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Cancel takes effect only while programming is true. It clears the
							// flag, so the next tick shows no success or failure dialog.
							if (programming) {
								ProgramManager programManager = ProgramManager
										.getInstance();
								programManager.cancelProgram();
								showStatus(getString(R.string.programming_canceled));
								programming = false;
							}
						}
					});
			dialog = mProgressDialog;
			break;
		case DIALOG_PROGRAM_SUCCESS:
			// The success and failure dialogs only inform; their OK buttons do nothing else.
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.programming_success)
					.setPositiveButton(R.string.alert_dialog_ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).create();
			break;
		case DIALOG_PROGRAM_FAILED:
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.programming_failed)
					.setPositiveButton(R.string.alert_dialog_ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).create();
			break;
		default:
			break;
		}
		return dialog;
	}

	/**
	 * Kept so onDestroy can tell whether the static XButton.delegate is still this instance's.
	 */
	XButtonDelegate xButtonDelegate;
}
