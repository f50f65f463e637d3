/*
 * Checks single rules apart from the screens: the key frame format, ProgramManager's XMODEM
 * sending against a link that answers in place of a socket, XButton stepping and bubble picks,
 * DatabaseHelper, and BluetoothChatService's frame parser on a Robolectric socket. Each test
 * builds its own objects. The bubble tests record picks through the static XButton.delegate, so
 * the test that needs no delegate sets it to null.
 */
package prirefen.userpad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rules that the program rests on: key frames, XMODEM framing, button states, the settings
 * store and the status frames.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void keyFrameHasMarkersAndCheckByte() {
		// Check byte is ~(0x83 + id) & 0x7F on bytes: for id 0x20, (byte) 0x83 + 0x20 = -93, and
		// ~(-93) = 92 = 0x5C.
		assertArrayEquals(new byte[] { (byte) 0xF0, (byte) 0x83, 0x20, 0x5C, (byte) 0xF1 },
				new ClsUnit().getData((byte) 0x20));
	}

	/** A link that answers XMODEM like a chair; it refuses the first packet as often as told. */
	static class XmodemLink extends BluetoothChatService {
		final List<byte[]> sent = new ArrayList<byte[]>();
		int naks;

		XmodemLink(int naks) {
			// No handler is needed: the overriding send never reaches setState.
			super(null, null);
			this.naks = naks;
		}

		@Override
		public void sendDataForXmodem(byte[] data) {
			sent.add(data.clone());
			// 'u' is answered with 'C', SOH with NAK while naks lasts and with ACK after, EOT with
			// ACK; anything else gets no reply.
			if (data[0] == 'u')
				xmodemQueue.add((byte) 'C');
			else if (data[0] == ProgramManager.XMODEM_SOH)
				xmodemQueue.add(naks-- > 0 ? ProgramManager.XMODEM_NAK : ProgramManager.XMODEM_ACK);
			else if (data[0] == ProgramManager.XMODEM_EOT)
				xmodemQueue.add(ProgramManager.XMODEM_ACK);
		}
	}

	XmodemLink transfer(byte[] file, int naks) throws Exception {
		File f = File.createTempFile("firmware", ".bin");
		Files.write(f.toPath(), file);
		XmodemLink link = new XmodemLink(naks);
		ProgramManager manager = new ProgramManager();
		manager.mHandler = new Handler(Looper.getMainLooper());
		manager.init(f, link);
		assertTrue(manager.startProgram());
		// Waits up to 100 × 100 ms = 10 s for downloadProgramIsRun to clear.
		for (int i = 0; i < 100 && manager.downloadProgramIsRun; i++)
			Thread.sleep(100);
		assertTrue(manager.success);
		f.delete();
		return link;
	}

	@Test
	public void xmodemNumbersPadsWrapsAndResends() throws Exception {
		// 32777 bytes: 256 full packets and a 257th holding 9 bytes.
		byte[] file = new byte[256 * 128 + 9];
		System.arraycopy("123456789".getBytes(), 0, file, 256 * 128, 9);
		List<byte[]> sent = transfer(file, 1).sent;
		assertEquals(1 + 258 + 2, sent.size());// u, packet 1 twice, 256 more, EOT, b
		assertEquals('u', sent.get(0)[0]);
		// The refused packet 1 is sent again unchanged.
		assertArrayEquals(sent.get(1), sent.get(2));
		// Packet numbers start at 1, and the next byte holds 255 minus the number, here 254.
		assertEquals(1, sent.get(1)[1]);
		assertEquals((byte) 254, sent.get(1)[2]);
		assertEquals(0, sent.get(257)[1]);// packet 256
		assertEquals((byte) 255, sent.get(257)[2]);
		byte[] last = sent.get(258);// packet 257: 9 bytes, then padding
		// Packet 257 carries 257 & 0xFF = 1: the number wraps.
		assertEquals(1, last[1]);
		// Data starts at byte 3, so the ninth byte, '9', is at 11 and 0x1A padding fills 12 to
		// 130.
		assertEquals('9', last[11]);
		assertEquals(0x1A, last[12]);
		assertEquals(0x1A, last[130]);
		// Bytes 131 and 132 hold the CRC, high byte first.
		assertEquals((byte) 0xE4, last[131]);
		assertEquals((byte) 0x47, last[132]);
		assertEquals(ProgramManager.XMODEM_EOT, sent.get(259)[0]);
		assertEquals('b', sent.get(260)[0]);
	}

	@Test
	public void xmodemSendsNoEmptyLastPacket() throws Exception {
		// 256 bytes end on a packet boundary, so EOT follows packet 2 directly.
		List<byte[]> sent = transfer(new byte[256], 0).sent;
		assertEquals(5, sent.size());// u, 2 packets, EOT, b
		assertEquals(ProgramManager.XMODEM_EOT, sent.get(3)[0]);
	}

	static void tap(XButton button) {
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
		button.findViewById(R.id.back_layout).dispatchTouchEvent(down);
		MotionEvent up = MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0);
		button.findViewById(R.id.back_layout).dispatchTouchEvent(up);
	}

	XButton button(int type, int images) {
		XButton b = new XButton(context);
		b.xButtonType = type;
		for (int i = 0; i < images; i++)
			b.imageGroup.add(R.drawable.a1a001 + i);
		return b;
	}

	final List<Integer> messages = new ArrayList<Integer>();

	/** A bubble of children under a parent button, picks recorded. */
	XButton bubble(int parentType, int parentImages, int childType, int children) {
		// The delegate is static, so it stays in place until another test replaces it.
		XButton.delegate = new XButtonDelegate() {
			public void sendMessage(XButton sender) {
				messages.add(sender.messageId);
			}

			public void playSound() {
			}

			public void popOverClick(XButton sender) {
			}
		};
		XButton parent = button(parentType, parentImages);
		parent.popOverController = new PopOverController(context, null, parent, new Rect(), null, null, null);
		for (int i = 0; i < children; i++) {
			XButton child = button(childType, 2);
			child.parentButton = parent;
			child.buttonIndex = i;
			// messageId 40 + index lets the recorded messages name each pick.
			child.messageId = 40 + i;
			parent.buttonGroup.add(child);
		}
		return parent;
	}

	@Test
	public void buttonStepsThroughItsImagesAndCapsAtTheLast() {
		// Clears any delegate left by an earlier test.
		XButton.delegate = null;
		XButton b = button(6, 2);
		tap(b);
		assertEquals(1, b.value);
		tap(b);
		// A tap on the last image wraps back to 0.
		assertEquals(0, b.value);
		b.setValueForState(2);
		// A state past the last image is capped: 2 becomes 1 with two images.
		assertEquals(1, b.value);
	}

	@Test
	public void bubblePickOneMarksOnlyThePick() {
		XButton parent = bubble(2, 3, 1, 3);
		tap(parent.buttonGroup.get(1));
		tap(parent.buttonGroup.get(2));
		assertEquals(Arrays.asList(41, 42), messages);
		assertEquals(0, parent.buttonGroup.get(1).value);
		assertEquals(1, parent.buttonGroup.get(2).value);
		// The parent's value follows the index of the last pick.
		assertEquals(2, parent.value);
	}

	@Test
	public void bubblePickSeveralTogglesEachAndMarksTheParent() {
		XButton parent = bubble(3, 2, 4, 2);
		tap(parent.buttonGroup.get(0));
		tap(parent.buttonGroup.get(1));
		tap(parent.buttonGroup.get(0));
		// The parent stays at 1 while any child is on.
		assertEquals(1, parent.value);
		assertEquals(0, parent.buttonGroup.get(0).value);
		assertEquals(1, parent.buttonGroup.get(1).value);
		tap(parent.buttonGroup.get(1));
		// Only when no child is on does the parent drop back to 0.
		assertEquals(0, parent.value);
		assertEquals(Arrays.asList(40, 41, 40, 41), messages);
	}

	@Test
	public void databaseInsertsUpdatesAndQueries() throws Exception {
		DatabaseHelper db = new DatabaseHelper(context);
		// A missing key counts 0, and querySingle throws for it.
		assertEquals(0, db.getCount("beepSound"));
		try {
			db.querySingle("beepSound");
			fail();
		} catch (Exception e) {
		}
		db.insertSingle("beepSound", "0");
		// updateSingle changes the row rather than adding one, so the count stays 1.
		db.updateSingle("beepSound", "1");
		assertEquals(1, db.getCount("beepSound"));
		assertEquals("1", db.querySingle("beepSound"));
	}

	void waitFor(BluetoothChatService service, boolean readFlg) throws InterruptedException {
		// Polls up to 40 × 50 ms = 2 s and returns quietly on timeout, leaving the outcome to the
		// caller's assertion.
		for (int i = 0; i < 40 && service.readFlg != readFlg; i++)
			Thread.sleep(50);
	}

	@Test
	public void statusFramesAreCheckedAndDecoded() throws Exception {
		ShadowBluetoothDevice.reset();
		BluetoothDevice chair = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
		// The socket the service will get for this device; its input feeder plays the chair's
		// side.
		ShadowBluetoothSocket socket = Shadow.extract(chair.createRfcommSocketToServiceRecord(null));
		BluetoothChatService service = new BluetoothChatService(context, new Handler(Looper.getMainLooper()));
		service.connect(chair);
		for (int i = 0; i < 40 && service.getState() != 3; i++)
			Thread.sleep(50);
		OutputStream feed = socket.getInputStreamFeeder();
		byte[] frame = new byte[41];
		frame[0] = (byte) 0xF0;
		frame[1] = 2;// running
		frame[10] = 9;// 9 * 128 + 48 = 1200 s
		frame[11] = 48;
		// Frame byte 33 is data byte 32, nBuzzerMode.
		frame[33] = 3;// one beep
		frame[40] = (byte) 0xF1;
		service.readFlg = true;
		feed.write(Arrays.copyOfRange(frame, 1, 41));// no SOI
		feed.write(frame, 0, 40);// one data byte too many
		feed.write(0);
		feed.write(0xF1);
		feed.write(frame, 0, 30);// cut off by the next SOI
		feed.flush();
		waitFor(service, false);
		// None of the malformed pieces made a frame, so readFlg is still set after the 2 s wait.
		assertTrue(service.readFlg);
		// This frame's SOI drops the 29-byte fragment before it, and the full frame is decoded.
		feed.write(frame);
		feed.flush();
		waitFor(service, false);
		assertFalse(service.readFlg);
		assertEquals(2, service.recievedState.nChairRunState);
		assertEquals(1200, service.recievedState.timeSecond);
		// A nonzero buzzer mode is copied to currentState.
		assertEquals(3, service.currentState.nBuzzerMode);
		service.isProgramming = true;
		// With isProgramming set, the byte skips framing and lands in the queue.
		feed.write('C');
		feed.flush();
		assertEquals('C', service.getReceivedData());
		// Nothing more arrives, so the poll times out after 3 s.
		assertEquals(-1, service.getReceivedData());
		service.stop();
	}
}
