/*
 * The start: runs the program on its Android host, Robolectric, with the chair stand-in
 * (ChairStandIn) at the far end of the Bluetooth link, and performs a user's taps:
 *
 *   mvn -q test -Dtest=UserPadStart -Dtaps="power_button wait:2 auto_button a_relax_button"
 *
 * Steps: a view id name taps that view; option:N taps option N of the open bubble; row:N row N of
 * the device list; ok and cancel press the showing dialog's buttons; back and volume press those
 * keys; restart closes the program and starts it again on the same app data; wait:S runs S seconds.
 * It prints one line after each step, then writes target/screen.png and the firmware that the
 * chair received to target/chair-firmware.bin. The screen (landscape tablet) is set in
 * robolectric.properties. The tests use its helpers.
 */
package prirefen.userpad;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserPadStart {
	static final String CHAIR_ADDRESS = "00:11:22:33:44:55";
	static ChairStandIn chair;
	static BluetoothDevice chairDevice;
	static ActivityController<AndroidUserPadV3Activity> controller;

	@Test
	public void start() throws IOException {
		host();
		AndroidUserPadV3Activity activity = launch();
		run(2);
		System.out.println(line(activity, "start"));
		for (String step : System.getProperty("taps", "").trim().split("\\s+")) {
			if (step.isEmpty())
				continue;
			activity = perform(activity, step);
			run(1);
			System.out.println(line(activity, step));
		}
		View root = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		if (chair.firmware.size() > 0)
			Files.write(Paths.get("target/chair-firmware.bin"), chair.firmware.toByteArray());
		close();
	}

	/**
	 * What Android gives the program: Bluetooth on with one paired device, "Chair", wired to a new
	 * chair stand-in, and media that can play.
	 */
	static ChairStandIn host() throws IOException {
		if (chair != null)
			chair.detach();
		ShadowBluetoothDevice.reset();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1600, 0));
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		chairDevice = adapter.getRemoteDevice(CHAIR_ADDRESS);
		shadowOf(chairDevice).setName("Chair");
		shadowOf(adapter).setBondedDevices(Collections.singleton(chairDevice));
		chair = new ChairStandIn();
		chair.attach(chairDevice);
		return chair;
	}

	static AndroidUserPadV3Activity launch() {
		controller = Robolectric.buildActivity(AndroidUserPadV3Activity.class).setup();
		return controller.get();
	}

	/**
	 * Closes the program and starts it again on the same app data.
	 */
	static AndroidUserPadV3Activity restart() {
		close();
		run(1);
		return launch();
	}

	static void close() {
		controller.pause().stop().destroy();
	}

	/**
	 * Runs the main looper for some seconds of real time, its clock moving on with them.
	 */
	static void run(double seconds) {
		for (long n = Math.round(seconds * 20); n > 0; n--) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/**
	 * A finger down and up on the middle of the view, where it shows on the screen; an XButton
	 * takes it on its back_layout.
	 */
	static void tap(View view) {
		if (view instanceof XButton)
			view = view.findViewById(R.id.back_layout);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
	}

	static void press(AndroidUserPadV3Activity activity, int keyCode) {
		View decor = activity.getWindow().getDecorView();
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	static AndroidUserPadV3Activity perform(AndroidUserPadV3Activity activity, String step) throws IOException {
		String[] s = step.split(":");
		if (s[0].equals("wait")) {
			run(Double.parseDouble(s[1]));
		} else if (s[0].equals("option")) {
			tap(PopOverController.currentPop.senderButton.buttonGroup.get(Integer.parseInt(s[1])));
		} else if (s[0].equals("row")) {
			tap(find(activity.deviceListPopupWindow, ListView.class).getChildAt(Integer.parseInt(s[1])));
		} else if (s[0].equals("ok") || s[0].equals("cancel")) {
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(
					s[0].equals("ok") ? Dialog.BUTTON_POSITIVE : Dialog.BUTTON_NEGATIVE).performClick();
		} else if (s[0].equals("back")) {
			press(activity, KeyEvent.KEYCODE_BACK);
		} else if (s[0].equals("volume")) {
			press(activity, KeyEvent.KEYCODE_VOLUME_UP);
		} else if (s[0].equals("restart")) {
			return restart();
		} else {
			tap(activity.findViewById(activity.getResources().getIdentifier(step, "id", activity.getPackageName())));
		}
		return activity;
	}

	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view))
			return type.cast(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return null;
	}

	static String line(AndroidUserPadV3Activity a, String step) {
		StringBuilder b = new StringBuilder(step).append(" | screen");
		for (int id : new int[] { R.id.menu_layout, R.id.auto_layout, R.id.manual_layout, R.id.setting_layout,
				R.id.about_layout })
			if (a.findViewById(id).getVisibility() == View.VISIBLE)
				b.append(' ').append(a.getResources().getResourceEntryName(id));
		if (a.deviceListPopupWindow != null && a.deviceListPopupWindow.getVisibility() == View.VISIBLE)
			b.append(" + device list");
		if (PopOverController.currentPop != null && PopOverController.currentPop.isShowing)
			b.append(" + bubble");
		if (a.findViewById(R.id.connect_view).getVisibility() == View.VISIBLE)
			b.append(" | status ").append(text(a, R.id.connect_text));
		if (a.findViewById(R.id.power_mask_view).getVisibility() == View.VISIBLE)
			b.append(" | hint ").append(text(a, R.id.hint_text));
		b.append(" | minutes ").append(text(a, R.id.timeView));
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing())
			b.append(" | dialog ").append(((ShadowDialog) Shadow.extract(dialog)).getTitle());
		return b.append(" | chair ").append(chair).toString();
	}

	static String text(AndroidUserPadV3Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
