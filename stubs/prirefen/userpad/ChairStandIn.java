/*
 * Stand-in for the massage chair at the far end of the Bluetooth serial link: the real chair can't
 * be had here. It plays the chair on Robolectric's one shared BluetoothSocket: it takes the key
 * frames that the tablet writes, keeps the chair's state, sends status frames and takes a firmware
 * image over XMODEM-CRC. Used by the start (UserPadStart) and the tests.
 */
package prirefen.userpad;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

public class ChairStandIn {
	static final int SOI = 0xF0, EOI = 0xF1, SOH = 0x01, EOT = 0x04, ACK = 0x06, NAK = 0x15;

	// The chair's state; power 0 off, 1 settling, 2 running
	public int power, program, technique, heat, speed, width, locate, strength, rollerEnable, roller,
			zero, airbagAuto, partHandShoulder, partBackWaist, partSeat, partLeg, runTime;
	public final ByteArrayOutputStream firmware = new ByteArrayOutputStream();
	public final ByteArrayOutputStream keys = new ByteArrayOutputStream();// every accepted key
	volatile boolean updating;
	volatile int link;// the connection that the chair answers on
	int beep, packetNumber;
	byte[] lastPacket;

	private OutputStream toTablet;

	/**
	 * Takes the socket that the tablet will get for this device, and answers on it. Once the
	 * tablet has closed that socket, the chair takes a new one, as a new connection gets.
	 */
	public synchronized void attach(BluetoothDevice device) throws IOException {
		BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.randomUUID());
		ShadowBluetoothSocket shadow = Shadow.extract(socket);
		InputStream fromTablet = shadow.getOutputStreamSink();
		toTablet = shadow.getInputStreamFeeder();
		int link = ++this.link;
		Thread reader = new Thread(() -> readLoop(link, fromTablet), "chair-reader");
		reader.setDaemon(true);
		reader.start();
		Thread ticker = new Thread(() -> tickLoop(link, device, socket), "chair-ticker");
		ticker.setDaemon(true);
		ticker.start();
	}

	/**
	 * The chair leaves: it stops answering.
	 */
	public synchronized void detach() {
		link++;
	}

	private void tickLoop(int link, BluetoothDevice device, BluetoothSocket socket) {
		boolean wasConnected = false;
		for (long tick = 1; link == this.link; tick++) {
			sleep(500);
			synchronized (this) {
				if (link != this.link)
					return;
				if (wasConnected && !socket.isConnected()) {
					ShadowBluetoothDevice.reset();
					try {
						attach(device);
					} catch (IOException e) {
					}
					return;
				}
				wasConnected = socket.isConnected();
				if (tick % 2 == 0 && power == 2 && runTime > 0 && --runTime == 0)
					powerOff();
				if (power != 0 && !updating)
					sendFrame();
			}
		}
	}

	private void readLoop(int link, InputStream in) {
		byte[] frame = new byte[5];
		while (link == this.link) {
			int b = read(in);
			if (updating) {
				receiveUpdate(b, in);
			} else if (b == 'u') {
				synchronized (this) {
					updating = true;
					firmware.reset();
					packetNumber = 1;
					send(new byte[] { 'C' });
				}
			} else if (b == SOI) {
				frame[0] = (byte) b;
				for (int i = 1; i < 5; i++)
					frame[i] = (byte) read(in);
				int id = frame[2];
				if ((frame[1] & 0xFF) == 0x83 && (frame[4] & 0xFF) == EOI
						&& frame[3] == (byte) (~((byte) 0x83 + id) & 0x7F))
					key(id);
			}
		}
	}

	private void receiveUpdate(int b, InputStream in) {
		if (b == EOT) {
			if (lastPacket != null) {
				int end = lastPacket.length;
				while (end > 0 && lastPacket[end - 1] == 0x1A)
					end--;
				firmware.write(lastPacket, 0, end);
				lastPacket = null;
			}
			send(new byte[] { ACK });
		} else if (b == 'b') {
			updating = false;
		} else if (b == SOH) {
			byte[] p = new byte[133];
			p[0] = SOH;
			for (int i = 1; i < 133; i++)
				p[i] = (byte) read(in);
			int crc = crc16(p, 3, 128);
			boolean good = (p[1] & 0xFF) == (packetNumber & 0xFF) && (p[2] & 0xFF) == 255 - (p[1] & 0xFF)
					&& (p[131] & 0xFF) == crc >> 8 && (p[132] & 0xFF) == (crc & 0xFF);
			if (good) {
				if (lastPacket != null)
					firmware.write(lastPacket, 0, 128);
				lastPacket = Arrays.copyOfRange(p, 3, 131);
				packetNumber++;
			}
			send(new byte[] { (byte) (good ? ACK : NAK) });
		}
	}

	/**
	 * CRC-16/XMODEM: polynomial 0x1021, start 0, bit by bit.
	 */
	static int crc16(byte[] data, int offset, int length) {
		int crc = 0;
		for (int i = offset; i < offset + length; i++) {
			crc ^= (data[i] & 0xFF) << 8;
			for (int k = 0; k < 8; k++)
				crc = ((crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1) & 0xFFFF;
		}
		return crc;
	}

	private synchronized void key(int id) {
		keys.write(id);
		beep = 1;
		if (id == 1) {
			if (power == 0)
				power = 1;
			else
				powerOff();
		} else if (id >= 16 && id <= 21) {
			program = id - 15;
			technique = 0;
			if (runTime == 0)
				runTime = 1200;
		} else if (id >= 32 && id <= 38 && id != 37) {
			technique = new int[] { 1, 2, 5, 4, 3, 0, 6 }[id - 32];
			program = 7;
		} else if (id == 39) {
			heat ^= 1;
		} else if (id >= 40 && id <= 42) {
			locate = new int[] { 2, 3, 1 }[id - 40];
		} else if (id >= 43 && id <= 45) {
			width = id - 42;
		} else if (id >= 46 && id <= 51) {
			speed = id - 45;
		} else if (id >= 52 && id <= 55) {
			rollerEnable = id == 55 ? 0 : 1;
			roller = id == 55 ? 0 : id - 51;
		} else if (id >= 59 && id <= 61) {
			zero = id - 59;
		} else if (id == 112) {
			zero = (zero + 1) % 3;
		} else if (id == 64) {
			partLeg ^= 1;
		} else if (id == 65) {
			partHandShoulder ^= 1;
		} else if (id == 66) {
			partBackWaist ^= 1;
		} else if (id == 67) {
			partSeat ^= 1;
		} else if (id == 68) {
			airbagAuto ^= 1;
		} else if (id >= 69 && id <= 74) {
			strength = id == 74 ? 0 : id - 68;
		} else if (id >= 80 && id <= 82) {
			runTime = (id - 79) * 600;
		}
		sendFrame();
	}

	private void powerOff() {
		power = program = technique = heat = speed = width = locate = strength = rollerEnable = roller = 0;
		zero = airbagAuto = partHandShoulder = partBackWaist = partSeat = partLeg = runTime = 0;
	}

	/**
	 * The status frame: SOI, 39 data bytes in the order of BluetoothTransfer's state fields, EOI.
	 */
	private void sendFrame() {
		byte[] f = new byte[41];
		f[0] = (byte) SOI;
		int[] data = { power, technique, program, heat, speed, width, 0, strength, locate, runTime / 128,
				runTime % 128, 0, rollerEnable, roller, airbagAuto, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				program >= 1 && program <= 6 ? 1 : 0, 0, 0, zero, 0, 0, 0, beep, 0, 0, partLeg, partBackWaist,
				partHandShoulder, partSeat };
		for (int i = 0; i < data.length; i++)
			f[i + 1] = (byte) data[i];
		f[40] = (byte) EOI;
		send(f);
		beep = 0;
		if (power == 1)
			power = 2;
	}

	private synchronized void send(byte[] bytes) {
		try {
			toTablet.write(bytes);
			toTablet.flush();
		} catch (IOException e) {
			// the tablet has stopped reading
		}
	}

	/**
	 * The next byte from the tablet. A pipe whose last writer thread has ended says "Pipe broken":
	 * wait and read again.
	 */
	private int read(InputStream in) {
		while (true) {
			try {
				int b = in.read();
				if (b >= 0)
					return b;
			} catch (IOException e) {
			}
			sleep(20);
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}

	@Override
	public synchronized String toString() {
		return "power " + power + " program " + program + " technique " + technique + " heat " + heat
				+ " speed " + speed + " width " + width + " locate " + locate + " strength " + strength
				+ " roller " + roller + " zero " + zero + " airbag " + partHandShoulder + partBackWaist + partSeat
				+ partLeg + (airbagAuto == 1 ? " auto" : "") + " time " + runTime + "s firmware " + firmware.size();
	}
}
