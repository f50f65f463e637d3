/*
 * Keeps one Bluetooth RFCOMM link to the chair and sorts its incoming bytes into status frames or,
 * while programming, into a byte queue. connect stops any earlier threads and starts a
 * ConnectThread; when the socket connects, that thread calls connected, which starts a
 * ConnectedThread that reads until the socket fails or is canceled. Each state change goes through
 * setState, which posts MESSAGE_STATE_CHANGE to mHandler, so the handler must be set before
 * connect is called. Key frames and XMODEM data both leave through sendDataForXmodem, and only
 * while the state is 3.
 */
package prirefen.userpad;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the serial (RFCOMM) link to the chair: one thread connects, another reads the chair's
 * status frames. States: 0 none, 1 listening, 2 connecting, 3 connected.
 */
public class BluetoothChatService {
	// 串口服务的UUID
	private static final UUID SERIAL_UUID = UUID
			.fromString("00001101-0000-1000-8000-00805F9B34FB");
	/**
	 * Data bytes of one status frame, between SOI and EOI.
	 */
	static final int FRAME_DATA_SIZE = 39;

	public Handler mHandler;
	/**
	 * decode fills these fields only while readFlg is set, but inString is refreshed with every
	 * frame, so the hex text can be newer than the decoded fields.
	 */
	public BluetoothTransfer recievedState = new BluetoothTransfer();// 最后解析的按摩椅状态
	/**
	 * frameReceived writes only nBuzzerMode here, and only when a frame carries a nonzero value.
	 */
	public BluetoothTransfer currentState = new BluetoothTransfer();// 界面使用的状态
	public volatile boolean readFlg = false;// 置位后解析下一帧
	/**
	 * While true, the reader thread skips frame parsing and queues every byte it receives, for
	 * getReceivedData.
	 */
	public volatile boolean isProgramming = false;// 下载程序时数据进入XMODEM队列

	private int mState = 0;
	private ConnectThread mConnectThread;
	private ConnectedThread mConnectedThread;
	/**
	 * Filled by the reader thread and drained by getReceivedData; it is unbounded, so offer never
	 * blocks the reader.
	 */
	final LinkedBlockingQueue<Byte> xmodemQueue = new LinkedBlockingQueue<Byte>();

	public BluetoothChatService(Context context, Handler handler) {
		mHandler = handler;
	}

	public synchronized int getState() {
		return mState;
	}

	private synchronized void setState(int state) {
		mState = state;
		mHandler.obtainMessage(Const.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
	}

	public synchronized void connect(BluetoothDevice device) {
		// Closes the socket of any earlier attempt or connection before a new one starts.
		stopThreads();
		mConnectThread = new ConnectThread(device);
		mConnectThread.start();
		// connect and connected both lock this object, so even a ConnectThread that succeeds at
		// once waits here, and state 3 comes after state 2.
		setState(2);
	}

	private synchronized void connected(BluetoothSocket socket) {
		// The ConnectThread returns right after this call, and its socket now belongs to the
		// ConnectedThread, so the reference is dropped without cancel.
		mConnectThread = null;
		mConnectedThread = new ConnectedThread(socket);
		mConnectedThread.start();
		mHandler.obtainMessage(Const.MESSAGE_DEVICE_NAME).sendToTarget();
		setState(3);
	}

	public synchronized void stop() {
		stopThreads();
		setState(0);
	}

	/**
	 * Not synchronized itself; both callers, connect and stop, already hold the lock.
	 */
	private void stopThreads() {
		if (mConnectThread != null) {
			mConnectThread.cancel();
			mConnectThread = null;
		}
		if (mConnectedThread != null) {
			mConnectedThread.cancel();
			mConnectedThread = null;
		}
	}

	/**
	 * 连接失败或断开
	 */
	private synchronized void connectionFailed() {
		// Called from a worker thread that returns right after, so the references are dropped
		// without closing anything here.
		mConnectThread = null;
		mConnectedThread = null;
		setState(0);
		mHandler.obtainMessage(Const.MESSAGE_TOAST, Const.TOAST).sendToTarget();
	}

	/**
	 * 发送按键命令
	 */
	public void write(int message) {
		// Wraps one key id in a five-byte frame; key 0x20 becomes F0 83 20 5C F1.
		sendDataForXmodem(new ClsUnit().getData((byte) message));
	}

	public void sendDataForXmodem(byte[] data) {
		ConnectedThread r;
		// Only the state check and the read of mConnectedThread hold the lock; the write runs
		// outside it, so a slow socket does not block connect, stop or getState.
		synchronized (this) {
			// Outside state 3 the data is dropped without any error to the caller.
			if (mState != 3)
				return;
			r = mConnectedThread;
		}
		r.write(data);
	}

	/**
	 * The next byte received while programming, or -1 when none came within 3 s.
	 */
	public int getReceivedData() {
		try {
			// Blocks the caller for up to 3 s; the reader adds bytes only while isProgramming is
			// true.
			Byte b = xmodemQueue.poll(3, TimeUnit.SECONDS);
			return b == null ? -1 : b;
		} catch (InterruptedException e) {
			return -1;
		}
	}

	public void clearReadBlock() {
		// Discards queued bytes, so the next getReceivedData sees only bytes that arrive
		// afterwards.
		xmodemQueue.clear();
	}

	/**
	 * Decodes the data bytes of a frame into state, one field each in the order BluetoothTransfer
	 * declares them; timeSecond takes two bytes, seconds / 128 then seconds % 128.
	 */
	static void decode(byte[] f, BluetoothTransfer s) {
		int i = 0;
		s.nChairRunState = f[i++];
		s.nMaunalSubMode = f[i++];
		s.nBackSubRunMode = f[i++];
		s.bKeyWaistHeat = f[i++];
		s.nCurKneadKnockSpeed = f[i++];
		s.nKeyKneadWidth = f[i++];
		s.nKeySeatVibrateStrength = f[i++];
		s.airBagStrength = f[i++];
		s.nKeyBackLocate = f[i++];
		// Example: bytes 9 and 48 give 9 * 128 + 48 = 1200 s.
		s.timeSecond = f[i++] * 128;
		s.timeSecond += f[i++];
		s.bValveFlag = f[i++];
		s.bRollerEnable = f[i++];
		s.nRollerPWM = f[i++];
		s.airbagAuto = f[i++];
		s.airbagHand = f[i++];
		s.airbagSeat = f[i++];
		s.airbagThigh = f[i++];
		s.airbagLeg = f[i++];
		s.airbagFoot = f[i++];
		s.airbagNeck = f[i++];
		s.airbagBackWaist = f[i++];
		s.airbagShoulder = f[i++];
		s.WalkMotorPosition = f[i++];
		s.bodyDetect = f[i++];
		s.bShoulderAdjust = f[i++];
		s.bDetectResult = f[i++];
		s.nFinalWalkMotorLocate = f[i++];
		s.zeroLocate = f[i++];
		s.nCurLegPadMotorState = f[i++];
		s.nCurBackPadMotorState = f[i++];
		s.bZLBMotorRunFlag = f[i++];
		s.nBuzzerMode = f[i++];
		s.bMP3_AD_Enable = f[i++];
		s.nAvrADResult = f[i++];
		s.airBagFunPartLeg = f[i++];
		s.airBagFunPartBackWaist = f[i++];
		s.airBagFunPartHandShoulder = f[i++];
		s.airBagFunPartSeat = f[i++];
	}

	/**
	 * Takes one frame: keeps it, shows it in hex and decodes it when the screen asked for it.
	 */
	void frameReceived(byte[] frame) {
		synchronized (BluetoothTransfer.bluetoothReadLock) {
			BluetoothTransfer.messageBuffer = frame;
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : frame) {
			hex.append(String.format("%02X", b));
		}
		recievedState.inString = hex.toString();
		// readFlg is a one-shot request: one frame is decoded for each time it is set, then it is
		// cleared here.
		if (readFlg) {
			decode(frame, recievedState);
			// A zero leaves currentState's buzzer mode as it was.
			if (recievedState.nBuzzerMode != 0) {
				currentState.nBuzzerMode = recievedState.nBuzzerMode;
			}
			readFlg = false;
		}
	}

	private class ConnectThread extends Thread {
		private final BluetoothDevice mmDevice;
		private BluetoothSocket mmSocket;

		ConnectThread(BluetoothDevice device) {
			mmDevice = device;
		}

		public void run() {
			try {
				mmSocket = mmDevice.createRfcommSocketToServiceRecord(SERIAL_UUID);
				mmSocket.connect();
			} catch (IOException e) {
				// Closes the half-open socket before the failure is reported.
				cancel();
				connectionFailed();
				return;
			}
			connected(mmSocket);
		}

		void cancel() {
			try {
				if (mmSocket != null)
					mmSocket.close();
			} catch (IOException e) {
			}
		}
	}

	private class ConnectedThread extends Thread {
		private final BluetoothSocket mmSocket;
		private InputStream mmInStream;
		private OutputStream mmOutStream;
		private volatile boolean canceled = false;

		ConnectedThread(BluetoothSocket socket) {
			mmSocket = socket;
			try {
				mmInStream = socket.getInputStream();
				mmOutStream = socket.getOutputStream();
			} catch (IOException e) {
			}
		}

		public void run() {
			byte[] buffer = new byte[1024];
			byte[] frame = new byte[FRAME_DATA_SIZE];
			// Number of data bytes gathered for the current frame, or -1 while waiting for the
			// next SOI.
			int length = -1;// -1: 等待SOI
			while (true) {
				int bytes;
				try {
					bytes = mmInStream.read(buffer);
				} catch (IOException e) {
					bytes = -1;
				}
				// cancel closes the socket, which makes read fail; this check keeps a deliberate
				// stop from being reported as a lost link.
				if (canceled)
					return;
				if (bytes < 0) {
					connectionFailed();
					return;
				}
				for (int i = 0; i < bytes; i++) {
					// Checked for each byte, so a switch in mid-buffer sends the rest of that
					// buffer to the queue; length keeps its value until framing resumes.
					if (isProgramming) {
						xmodemQueue.offer(buffer[i]);
						continue;
					}
					int b = buffer[i] & 0xFF;
					// An SOI anywhere restarts the frame and drops a partial one; a data byte
					// equal to SOI or EOI is taken as a marker.
					if (b == BluetoothTransfer.SOI) {
						length = 0;
					} else if (b == BluetoothTransfer.EOI) {
						// Only an EOI after exactly 39 data bytes passes on a frame, and as a
						// clone, since the frame buffer is reused for the next one. Example: SOI,
						// 39 bytes, EOI gives one frame; SOI, 40 bytes, EOI gives none.
						if (length == FRAME_DATA_SIZE)
							frameReceived(frame.clone());
						length = -1;
					} else if (length >= 0 && length < FRAME_DATA_SIZE) {
						frame[length++] = buffer[i];
					} else {
						length = -1;
					}
				}
			}
		}

		void write(byte[] data) {
			try {
				// Write errors are swallowed here; a broken link is reported by the reader when
				// its read fails.
				mmOutStream.write(data);
				mmOutStream.flush();
			} catch (IOException e) {
			}
		}

		void cancel() {
			// Set before the close, so the reader, woken by its failing read, sees the flag and
			// returns quietly.
			canceled = true;
			try {
				mmSocket.close();
			} catch (IOException e) {
			}
		}
	}
}
