/*
 * Drives the whole program on Robolectric through the UserPadStart helpers, with a chair object
 * answering on the Bluetooth link, and checks both what the screen shows and what the chair
 * received. host creates the chair before each test, start launches the program, and tap performs
 * named steps one after another with a short run after each. Assertions read the chair's state
 * fields and its keys log, which holds each accepted key id in order, along with view visibility,
 * texts and XButton values. close deletes the firmware file, so no test sees a file left by
 * another.
 */
package prirefen.userpad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

/**
 * One test for each thing the program does, run as a user would: the program on Robolectric, the
 * chair stand-in on the Bluetooth link, taps where the views show.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	/**
	 * Firmware file path that the tests create, replace or turn into a directory to drive the
	 * model and update cases.
	 */
	static final File FIRMWARE = new File("/sdcard/RT8600.bin");
	ChairStandIn chair;
	AndroidUserPadV3Activity a;

	@Before
	public void host() throws Exception {
		chair = UserPadStart.host();
	}

	@After
	public void close() {
		FIRMWARE.delete();
		// Only a test that launched the program closes it.
		if (a != null)
			UserPadStart.close();
	}

	/** Starts the program and waits until the chair is connected. */
	void start() {
		a = UserPadStart.launch();
		UserPadStart.run(2);
	}

	void tap(String... steps) throws Exception {
		for (String step : steps) {
			a = UserPadStart.perform(a, step);
			// A run after each step, before the next step or any assertion looks at the result.
			UserPadStart.run(0.6);
		}
	}

	String status() {
		// Empty while the connect bar is hidden, so tests can compare against a fixed message.
		return a.findViewById(R.id.connect_view).getVisibility() == View.VISIBLE
				? UserPadStart.text(a, R.id.connect_text) : "";
	}

	boolean shows(int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	XButton button(int id) {
		return (XButton) a.findViewById(id);
	}

	String keys() {
		// Example: power on then off gives "[1, 1]".
		return Arrays.toString(chair.keys.toByteArray());
	}

	void powerOn() throws Exception {
		tap("power_button");
		// The extra run gives the chair's status frame time to update the power button and the
		// other views.
		UserPadStart.run(1);
	}

	@Test
	public void startLoadsSettingsAboutAndModel() throws Exception {
		// beepSound stored as "0" before launch shows up as s_prompt_button value 0, which shows
		// that start reads saved settings.
		new DatabaseHelper(RuntimeEnvironment.getApplication())
				.insertSingle("beepSound", "0");
		FIRMWARE.getParentFile().mkdirs();
		// With the file present, the model label reads the file's name without .bin.
		Files.write(FIRMWARE.toPath(), new byte[] { 1, 2, 3 });
		start();
		assertTrue(shows(R.id.menu_layout));
		for (int id : new int[] { R.id.auto_layout, R.id.manual_layout, R.id.setting_layout, R.id.about_layout })
			assertFalse(shows(id));
		assertEquals(0, button(R.id.s_prompt_button).value);
		assertTrue(UserPadStart.text(a, R.id.textView_about).startsWith("Massage chair remote"));
		assertEquals("RT8600", UserPadStart.text(a, R.id.chairSerialNumber));
	}

	@Test
	public void bluetoothListConnectsSavesAndReconnects() throws Exception {
		start();
		tap("setting_button", "s_bluetooth_button");
		ListView list = UserPadStart.find(a.deviceListPopupWindow, ListView.class);
		assertEquals("Chair\n" + UserPadStart.CHAIR_ADDRESS, list.getAdapter().getItem(0));
		// The first tap on row 0 leaves the not-connected message; only the second tap connects.
		tap("row:0");
		assertEquals("Chair not connected", status());
		tap("row:0");
		assertEquals("Chair connected", status());
		UserPadStart.run(1);
		assertEquals(View.INVISIBLE, a.deviceListPopupWindow.getVisibility());
		DatabaseHelper db = new DatabaseHelper(a);
		assertEquals("Chair", db.querySingle("deviceName"));
		assertEquals(UserPadStart.CHAIR_ADDRESS, db.querySingle("deviceAddress"));
		// After restart, the saved address alone brings the connection back, without the list.
		a = UserPadStart.restart();
		UserPadStart.run(2);
		assertEquals("Chair connected", status());
	}

	@Test
	public void noPairedDevice() throws Exception {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.emptySet());
		start();
		tap("setting_button", "s_bluetooth_button");
		ListView list = UserPadStart.find(a.deviceListPopupWindow, ListView.class);
		assertEquals(a.getString(R.string.none_paired), list.getAdapter().getItem(0));
	}

	@Test
	public void guardsRefuseKeysWhileNotConnectedOrOff() throws Exception {
		// Closes the socket the program will get for this device, so the first connect fails.
		UserPadStart.chairDevice.createRfcommSocketToServiceRecord(null).close();
		start();
		assertEquals("Unable to connect", status());
		tap("power_button");
		assertEquals("not connected", status());
		assertEquals(View.VISIBLE, a.deviceListPopupWindow.getVisibility());
		// reset and attach hand out a fresh socket, so row 0 now connects.
		ShadowBluetoothDevice.reset();
		chair.attach(UserPadStart.chairDevice);
		tap("row:0");
		tap("auto_button");
		assertEquals("Please turn the chair on first", status());
		assertTrue(shows(R.id.menu_layout));
		tap("setting_button", "s_time_setting_button", "option:0");
		assertEquals("Please turn the chair on first", status());
		// The menu_zero bubble works while the chair is off: option 1 sends key 60, which the
		// chair maps to zero = 60 - 59 = 1.
		tap("s_back_button", "menu_zero_button", "option:1");
		assertEquals("[60]", keys());
		assertEquals(1, chair.zero);
	}

	@Test
	public void powerTurnsTheChairOnAndOff() throws Exception {
		start();
		powerOn();
		// Power is 2 rather than 1 because key 1 sets 1 and the frame the chair sends at once
		// moves it to 2.
		assertEquals(2, chair.power);
		assertEquals(1, button(R.id.power_button).value);
		tap("power_button");
		assertEquals(0, chair.power);
		// The second key 1 finds power nonzero and clears every state field.
		assertEquals("[1, 1]", keys());
	}

	@Test
	public void screensAndTheExitQuestion() throws Exception {
		start();
		powerOn();
		String[][] screens = { { "auto_button", "a_back_button" }, { "manual_button", "m_back_button" },
				{ "setting_button", "s_back_button" }, { "about_button", "ab_back_button" } };
		int[] layouts = { R.id.auto_layout, R.id.manual_layout, R.id.setting_layout, R.id.about_layout };
		for (int i = 0; i < 4; i++) {
			tap(screens[i][0]);
			assertTrue(shows(layouts[i]) && !shows(R.id.menu_layout));
			// Screens with an even index leave through their own back button, the others through
			// the system back key.
			tap(i % 2 == 0 ? screens[i][1] : "back");
			assertTrue(shows(R.id.menu_layout) && !shows(layouts[i]));
		}
		tap("back");
		assertEquals(a.getString(R.string.alert_dialog_confirm), title());
		// cancel closes the exit question, back shows it again, and ok finishes the activity.
		tap("cancel", "back", "ok");
		assertTrue(a.isFinishing());
	}

	String title() {
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? shadowOf(d).getTitle().toString() : "";
	}

	@Test
	public void autoProgramsAirbagAndHeat() throws Exception {
		start();
		powerOn();
		tap("relax_button");
		assertEquals(3, chair.program);
		tap("auto_button", "a_lower_body_auto_button", "a_airbag_auto_button", "a_heat_button");
		// Traced through the chair: 18 sets program 3, 21 sets program 6, 68 toggles airbagAuto
		// and 39 toggles heat; the leading 1 is the power key.
		assertEquals("[1, 18, 21, 68, 39]", keys());
		assertEquals(6, chair.program);
		assertEquals(1, chair.airbagAuto);
		assertEquals(1, chair.heat);
		UserPadStart.run(1);
		// After a status frame, the button for program 6 is marked and the relax button, program
		// 3, no longer is.
		assertEquals(1, button(R.id.a_lower_body_auto_button).value);
		assertEquals(0, button(R.id.a_relax_button).value);
	}

	@Test
	public void manualTechniquesHeatAndLegJog() throws Exception {
		start();
		powerOn();
		tap("manual_button", "m_knead_button", "m_shiatu_button", "m_heat_button", "m_leg_strech_button",
				"m_leg_shrink_button");
		// 32 maps to technique 1 and 34 to technique 5; the two leg keys add ids 108 to 111, which
		// the chair records without changing any state.
		assertEquals("[1, 32, 34, 39, 108, 109, 110, 111]", keys());
		assertEquals(5, chair.technique);
		UserPadStart.run(1);
		assertEquals(1, button(R.id.m_shiatu_button).value);
		assertEquals(0, button(R.id.m_knead_button).value);
	}

	@Test
	public void jogKeysStartAndStopAndShoulderNeedsAdjustment() throws Exception {
		start();
		// With the chair off, back_up sends two ids and shoulder_up sends none.
		tap("back_up_button", "shoulder_up_button");
		assertEquals("[100, 101]", keys());
		View leg = a.findViewById(R.id.leg_up_button).findViewById(R.id.back_layout);
		int[] at = new int[2];
		leg.getLocationInWindow(at);
		long t = SystemClock.uptimeMillis();
		View root = leg.getRootView();
		// Presses on leg_up, slides 50 pixels up off the button and lifts there; the chair still
		// gets 104 and then 105.
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, at[0] + 10, at[1] - 40, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, at[0] + 10, at[1] - 40, 0));
		UserPadStart.run(0.6);
		assertEquals("[100, 101, 104, 105]", keys());
		powerOn();
		tap("relax_button");
		// While program 3 runs, the chair's frames set the shoulder-adjust byte to 1, after which
		// shoulder_up sends 96 and 97.
		UserPadStart.run(1);
		tap("shoulder_up_button");
		assertEquals("[100, 101, 104, 105, 1, 18, 96, 97]", keys());
	}

	@Test
	public void bubblesPickOneOrSeveralAndClose() throws Exception {
		start();
		powerOn();
		// Speed 3 can only come from key 48 (48 - 45 = 3); the pick-one bubble closes after the
		// pick.
		tap("manual_button", "m_velocity_button", "option:2");
		assertEquals(3, chair.speed);
		XButton velocity = button(R.id.m_velocity_button);
		assertFalse(velocity.popOverController.isShowing);
		assertEquals(1, velocity.buttonGroup.get(2).value);
		assertEquals(0, velocity.buttonGroup.get(1).value);
		// The pick-several bubble stays open after both picks, which toggle partHandShoulder by
		// key 65 and partLeg by key 64.
		tap("m_airpart_button", "option:0", "option:3");
		assertEquals(1, chair.partHandShoulder);
		assertEquals(1, chair.partLeg);
		XButton parts = button(R.id.m_airpart_button);
		assertTrue(parts.popOverController.isShowing);
		// m_back closes the open bubble and keeps the manual screen shown.
		tap("m_back_button");
		assertFalse(parts.popOverController.isShowing);
		assertTrue(shows(R.id.manual_layout));
		tap("manual_zero_button", "option:2");
		assertEquals(2, chair.zero);
		UserPadStart.run(1);
		// The button's background follows the zero value reported in the next status frame.
		assertEquals(R.drawable.a3r002, shadowOf(button(R.id.manual_zero_button).getBackground()).getCreatedFromResId());
	}

	@Test
	public void chairStatusShowsOnScreen() throws Exception {
		start();
		assertEquals(a.getString(R.string.hint_start), UserPadStart.text(a, R.id.hint_text));
		assertTrue(shows(R.id.power_mask_view));
		powerOn();
		// Key 20 sets program 5 and, with no time left, runTime 1200 s, shown as "20 min".
		tap("upper_body_auto_button");
		UserPadStart.run(1);
		assertFalse(shows(R.id.power_mask_view));
		assertEquals("20 min", UserPadStart.text(a, R.id.timeView));
		assertEquals(1, button(R.id.upper_body_auto_button).value);
		assertEquals(1, button(R.id.a_upper_body_auto_button).value);
		assertTrue(UserPadStart.text(a, R.id.debug_text).contains("程序 5"));
		ShadowSoundPool pool = shadowOf(soundManager().mSoundPool);
		// The key's frame carries buzzer mode 1, after which the b1 sound has been played.
		assertTrue(pool.wasResourcePlayed(R.raw.b1));
	}

	SoundManager soundManager() {
		return ReflectionHelpers.getField(a, "soundManager");
	}

	@Test
	public void settingsAreSavedAndMusicPlays() throws Exception {
		start();
		tap("setting_button", "s_click_sound_button", "s_prompt_button", "allways_on_button");
		// After restart, the three settings read 0 and the keep-screen-on flag is off, so the taps
		// were stored.
		a = UserPadStart.restart();
		UserPadStart.run(1);
		assertEquals(0, button(R.id.s_click_sound_button).value);
		assertEquals(0, button(R.id.s_prompt_button).value);
		assertEquals(0, button(R.id.allways_on_button).value);
		assertEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		tap("setting_button", "music_play_button");
		// Read by reflection, so the name must match the activity's field.
		MediaPlayer player = ReflectionHelpers.getField(a, "mMediaPlayer");
		assertTrue(player.isPlaying());
		tap("music_play_button");
		assertFalse(player.isPlaying());
	}

	@Test
	public void aboutOpensTheVendorPage() throws Exception {
		start();
		tap("about_button", "h_about_button");
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		assertEquals("http://www.massagevendor.example", it.getDataString());
	}

	@Test
	public void firmwareUpdateSendsTheFile() throws Exception {
		byte[] image = new byte[300];
		new Random(7).nextBytes(image);
		// With a last byte other than 0x1A, the chair, which strips trailing 0x1A from the last
		// packet, keeps every byte of each image.
		image[255] = 7;
		image[299] = 7;
		FIRMWARE.getParentFile().mkdirs();
		// 256 bytes: exactly two full 128-byte packets.
		Files.write(FIRMWARE.toPath(), Arrays.copyOf(image, 256));
		start();
		tap("setting_button", "program_button");
		assertEquals(a.getString(R.string.alert_dialog_program), title());
		tap("ok");
		UserPadStart.run(3);
		assertEquals(a.getString(R.string.programming_success), title());
		assertArrayEquals(Arrays.copyOf(image, 256), chair.firmware.toByteArray());
		// the next file is sent whole, though the last one ended on a packet boundary
		Files.write(FIRMWARE.toPath(), image);
		tap("ok", "program_button", "ok");
		UserPadStart.run(3);
		assertEquals(a.getString(R.string.programming_success), title());
		assertArrayEquals(image, chair.firmware.toByteArray());
		// a file that cannot be opened starts no update, not even of the last file
		FIRMWARE.delete();
		// A directory at the file's path cannot be opened as a file.
		FIRMWARE.mkdir();
		tap("ok", "program_button", "ok");
		assertEquals(a.getString(R.string.start_programming_failed), status());
		FIRMWARE.delete();
		Files.write(FIRMWARE.toPath(), image);
		// cancel right after the update starts ends it with programming_canceled.
		tap("program_button", "ok", "cancel");
		assertEquals(a.getString(R.string.programming_canceled), status());
	}

	@Test
	public void firmwareUpdateWithoutFile() throws Exception {
		start();
		// With no file at all, the update stops at file_not_found.
		tap("setting_button", "program_button", "ok");
		assertEquals(a.getString(R.string.file_not_found), status());
	}

	@Test
	public void volumeKeysSetTheSoundVolume() throws Exception {
		start();
		AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
		// Music volume 3, so the click after the volume step plays at 3 divided by the stream's
		// maximum.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
		tap("volume", "setting_button");
		ShadowSoundPool pool = shadowOf(soundManager().mSoundPool);
		float volume = pool.getResourcePlaybacks(R.raw.sound_view_clicked).get(0).leftVolume;
		assertEquals(3f / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume, 0);
	}
}
