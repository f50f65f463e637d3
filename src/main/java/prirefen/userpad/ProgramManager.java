/*
 * Sends a binary file over a Bluetooth link as 133-byte XMODEM-CRC style packets. init reads and
 * frames the whole file into memory. startProgram then runs a worker thread that steps through a
 * state machine: send 'u', wait for 'C', send each packet and wait for ACK or NAK, send EOT, wait
 * for ACK, then send 'b'. mHandler must be set before init or startProgram, because errors are
 * posted to it as message 3. The worker and the caller share the public flags
 * downloadProgramIsRun, success and errorCode.
 */
package prirefen.userpad;

import android.os.Handler;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ProgramManager {
	public static final int PACKET_SIZE = 133;// 每一包数据的长度
	public static final byte XMODEM_SOH = 0x01;// 一个数据包的起始标志
	public static final byte XMODEM_EOT = 0x04;// 发送文件结束标志
	public static final byte XMODEM_ACK = 0x06;// 响应
	public static final byte XMODEM_NAK = 0x15;// 未响应
	public static final byte XMODEM_CAN = 0x18;// 取消发送
	public static final byte XMODEM_NCG = 0x43;// 开启通讯
	public static final int XMODEM_DATA_SIZE = 128;// 数据报文长度

	private static ProgramManager instance;// 单例模式
	public int downloadStep = 0;// 数据传输总步骤

	/**
	 * Zero-based index into fileBuffer of the packet in flight. Packet numbers are one higher.
	 */
	private int sequenceNumber = 0;
	/**
	 * Packet count set by init, used as the divisor in getProgress.
	 */
	private int TotleSequenceNumber = 0;
	private File binFile;
	private boolean receivedError = false;
	public boolean success = false;
	private BufferedInputStream inputStream;
	private byte[] data;// 当前要发送的数据包
	public boolean downloadProgramIsRun = false;// 下载循环是否允许
	public BluetoothChatService chatService;// 蓝牙连接服务

	private boolean flag_init = false;
	public Handler mHandler;
	private boolean isFileEnd;// 是否是文件结尾
	private int emptyPacketNumber;// 记录是那一包中读出文件结尾
	/**
	 * Number of the packet in which end of file was read, which is the last packet in the buffer.
	 */
	private int fileEndIndex;

	private static byte[] byteTable;
	private long timeINT1 = 0;
	private long timeINT2 = 0;
	private long timeSum = 0;
	private long timeCount = 0;
	/**
	 * Set by cancelProgram so that the worker sends EOT after leaving its loop.
	 */
	private boolean sendEOT = false;
	/**
	 * Framed packets, where index n holds packet number n+1.
	 */
	private ArrayList<byte[]> fileBuffer;
	public final static int MESSAGE_WRITE = 3;
	public int errorCode = 0;// 错误代码,0为无错误，1为文件没法找到，2为文件无法读取，3为执行程序时文件未初始化，4为文件或蓝牙服务为空，8为数据包获取失败

	public static ProgramManager getInstance() {
		if (instance == null) {
			instance = new ProgramManager();
		}
		return instance;
	}

	// 启动下载
	public boolean startProgram() {
		// Resetting these lets a new start reuse the packets framed by an earlier init.
		boolean res = true;
		downloadStep = 0;
		sequenceNumber = 0;
		receivedError = false;
		success = false;
		if (!flag_init) {
			errorCode = 3;
			mHandler.obtainMessage(MESSAGE_WRITE, -1, -1, "" + errorCode)
					.sendToTarget();
			Log.d("d", "errorCode:" + errorCode);
			res = false;
		} else {
			downloadProgramIsRun = true;
			chatService.isProgramming = true;
			Thread downloadProgramThread = new Thread() {
				@Override
				public void run() {
					mHandler.obtainMessage(MESSAGE_WRITE, -1, -1, "run")
							.sendToTarget();
					Log.d("d", "run");
					byteTable = new byte[256];
					for (int i = 0; i < 256; i++) {
						byteTable[i] = (byte) i;
					}
					// Drains pending received data, then pauses one second before sending 'u'.
					clearReadBlock();
					try {
						sleep(1000);
					} catch (InterruptedException e) {
					}
					// A state machine, one step per pass. It stops when downloadProgramIsRun is
					// cleared, which cancelProgram or step 7 does, or when step 2 finds no packet.
					while (downloadProgramIsRun && !receivedError) {
						Log.d("d", downloadStep + "");
						switch (downloadStep) {
						case 0:// 发送u开始发送程序
							BluetoothChatService_sendU();
							downloadStep++;
							break;
						case 1:// 等待C回应
							if (BluetoothChatService_getXMODEM_NCG()) {
								downloadStep++;
							}
							break;
						case 2:// 检验是否传送完毕，若完毕则结束传送
							// A file whose length is a multiple of 128 ends with an all-padding
							// packet, which is never sent. Example: a 256-byte file frames packets
							// 1 and 2 full and packet 3 empty. After packet 2 is acknowledged
							// sequenceNumber is 2, and 3 == 2+1 goes straight to EOT.
							if (emptyPacketNumber == (sequenceNumber + 1)) {
								downloadStep = 5;
							} else {
								try {
									// An index past the buffer sets code 8, and the loop ends at
									// its next check.
									data = fileBuffer.get(sequenceNumber);
								} catch (Exception e) {
									errorCode = 8;
									receivedError = true;
								}
								downloadStep++;
							}
							break;
						case 3:// 发送数据
							BluetoothChatService_sendData(data);
							downloadStep++;
							break;
						case 4:// 等待ACK回应,ACK为响应，NAK为未响应
							// Logs the running average of earlier ACK waits. timeINT2 holds the
							// previous wait, measured around getACK below.
							float avr = 0;
							if (timeCount != 0) {
								avr = timeSum / timeCount;
							}
							Log.d("d", "等待ACK" + sequenceNumber + " last time "
									+ timeINT2 + " avr:" + avr);
							timeINT1 = System.currentTimeMillis();
							timeSum = timeSum + timeINT2;
							timeCount++;
							int back = BluetoothChatService_getACK();
							if (back == XMODEM_ACK) {
								// Once the packet holding the file end is acknowledged, the next
								// step is EOT. Example: a 300-byte file gives packets 1, 2 and 3
								// (44 bytes plus padding) with fileEndIndex 3, so the ACK at
								// sequenceNumber 2 moves on.
								if (checkFileEnd()) {
									downloadStep++;
								} else {
									downloadStep = 2;
								}
								sequenceNumber++;
							} else if (back == XMODEM_NAK) {
								downloadStep = 3;// 响应错误则继续重复发送当前数据包
							} else {
								downloadStep = 7;// 未知回应，直接退出
							}
							timeINT2 = System.currentTimeMillis() - timeINT1;
							break;
						case 5:// 结束传送
							sendEOT();
							downloadStep++;
							break;
						case 6:// 接受结束标识符
							// Waits for the ACK to EOT, then sends 'b', marks success and moves to
							// step 7.
							if (BluetoothChatService_getACK() == XMODEM_ACK) {
								sendB();
								downloadStep++;
								success = true;
							}
							break;
						case 7:// 结束
							downloadProgramIsRun = false;
							break;
						default:
							downloadStep = 0;
							break;
						}
					}
					// Runs only when cancelProgram stopped the loop and set sendEOT. Clearing the
					// flag makes the EOT go once.
					if (sendEOT) {
						sendEOT();
						sendEOT = false;
					}
					chatService.isProgramming = false;
					downloadProgramIsRun = false;
				}
			};
			downloadProgramThread.start();
		}
		return res;
	}

	/**
	 * Stops the worker at its next loop check. EOT is queued only if a download was running.
	 */
	public void cancelProgram() {
		if (downloadProgramIsRun) {
			sendEOT = true;
			downloadProgramIsRun = false;
		}
		if (chatService != null)
			chatService.isProgramming = false;
		downloadProgramIsRun = false;

	}

	private void sendEOT() {
		// EOT is sent as a full-size packet with every other byte zero, not as a single byte.
		byte[] packet = new byte[PACKET_SIZE];
		packet[0] = XMODEM_EOT;
		BluetoothChatService_sendData(packet);
	}

	private boolean checkFileEnd() {
		return fileEndIndex == (sequenceNumber + 1);
	}

	private byte[] packetData(int seq) {
		byte[] packet = new byte[PACKET_SIZE];
		packet[0] = XMODEM_SOH;
		// The block number wraps modulo 256 and is followed by its complement, so packet 256
		// carries 0 and 255.
		int i = seq % 256;
		packet[1] = (byte) i;
		packet[2] = (byte) (255 - i);
		int k = 3;
		while (k < 131) {
			try {
				int j = this.inputStream.read();
				// At end of file the loop stops with k on the first unfilled byte. If k is still
				// 3, the packet holds no data.
				if (j == -1) {
					fileEndIndex = seq;
					isFileEnd = true;
					break;
				}
				packet[k] = (byte) j;
			} catch (IOException e) {
				errorCode = 2;
				mHandler.obtainMessage(MESSAGE_WRITE, -1, -1, "" + errorCode)
						.sendToTarget();
				Log.d("d", "errorCode:" + errorCode);
			}
			k = k + 1;
		}
		if (k == 3) {
			emptyPacketNumber = seq;
		}
		// Unused data bytes are padded with 0x1A up to index 130.
		for (; k < 131; k++) {
			packet[k] = (byte) 0x1A;
		}

		// The CRC covers only the 128 data bytes and is stored high byte first.
		i = CRC_calc(packet);
		packet[131] = (byte) ((i & 0xFF00) >> 8);
		packet[132] = (byte) (i & 0xFF);
		return packet;
	}

	/**
	 * Byte-wise CRC-16 with polynomial 0x1021 starting from 0, over indices 3 to 130. Each step
	 * swaps crc's two bytes, xors in one data byte and folds it back with three shift-xors,
	 * masking to 16 bits.
	 */
	public int CRC_calc(byte[] buf) {
		int crc = 0;
		int crch = 0;
		int crcl = 0;
		for (int i = 3; i < 131; i++) {
			crch = crc >> 8;
			crcl = crc << 8;
			crc = ((crch | crcl) & 0xFFFF);
			try {
				crc = ((crc ^ (buf[i] & 0xFF)) & 0xFFFF);
			} catch (Exception e) {
				break;
			}
			crc = ((crc ^ (crc & 0xFF) >> 4) & 0xFFFF);
			crc = ((crc ^ crc << 12) & 0xFFFF);
			crc = ((crc ^ ((crc & 0xFF) << 5)) & 0xFFFF);
		}
		return crc;
	}

	/**
	 * Reads and frames the whole file into memory up front, numbering packets from 1. A read error
	 * (code 2) stops framing early and leaves the manager not ready.
	 */
	public void init(File file, BluetoothChatService bcs) {
		// Cleared first, so after a failed init startProgram refuses with code 3.
		flag_init = false;
		errorCode = 0;
		if (file != null && bcs != null) {
			setBinFile(file);
			chatService = bcs;
			try {
				inputStream = new BufferedInputStream(new FileInputStream(
						binFile));
				int k = 0;
				isFileEnd = false;
				emptyPacketNumber = 0;
				fileBuffer = new ArrayList<byte[]>();
				// Framing ends once a packet reaches end of file or a read fails.
				while ((!isFileEnd) && (errorCode != 2)) {
					fileBuffer.add(packetData(k + 1));
					k++;
				}
				TotleSequenceNumber = fileBuffer.size();
				Log.d("d", "TotleSequenceNumber:" + TotleSequenceNumber
						+ " isFileEnd:" + fileEndIndex);
				inputStream.close();
			} catch (Exception e) {
				errorCode = 1;
				mHandler.obtainMessage(MESSAGE_WRITE, -1, -1,
						errorCode + binFile.getAbsolutePath()).sendToTarget();
				Log.d("d", "errorCode:" + errorCode);
				return;
			}
			flag_init = errorCode != 2;
		} else {
			errorCode = 4;
			mHandler.obtainMessage(MESSAGE_WRITE, -1, -1, "" + errorCode)
					.sendToTarget();
			Log.d("d", "errorCode:" + errorCode);
		}
	}

	private void setBinFile(File binFile) {
		this.binFile = binFile;
	}

	/**
	 * Percentage of packets acknowledged so far. Integer division means 2 of 3 reads as 66.
	 */
	public int getProgress() {
		return sequenceNumber * 100 / TotleSequenceNumber;
	}

	private void BluetoothChatService_sendU() {
		byte[] packet = new byte[1];
		packet[0] = 'u';
		chatService.sendDataForXmodem(packet);
	}

	private void sendB() {
		byte[] packet = new byte[1];
		packet[0] = 'b';
		chatService.sendDataForXmodem(packet);
	}

	/**
	 * True only when the received value equals 'C' (0x43).
	 */
	private boolean BluetoothChatService_getXMODEM_NCG() {
		return chatService.getReceivedData() == XMODEM_NCG;
	}

	private void BluetoothChatService_sendData(byte[] packet) {
		Log.d("data", "B sendData " + packet[0]);
		chatService.sendDataForXmodem(packet);
	}

	private int BluetoothChatService_getACK() {
		return chatService.getReceivedData();
	}

	public void clearReadBlock() {
		chatService.clearReadBlock();
	}
}
