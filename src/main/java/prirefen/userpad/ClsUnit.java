/*
 * Builds the five-byte command frame SOI, VOI, id, checksum, EOI for a one-byte command id.
 */
package prirefen.userpad;

public class ClsUnit {
	/***************************************
	 * 上下位机指令开始标记
	 */
	public final byte SOI = (byte)0xF0; 
	/***************************************
	 * 上下位机指令结束标记
	 */
	public final byte EOI = (byte)0xF1; 

	public final byte VOI = (byte)0x83; 

	public ClsUnit(){

	}
	
	public byte[] getData(byte id){
		byte frame[] = new byte[5];
		frame[0] = SOI;
		frame[1] = VOI;
		frame[2] = id;
		// The checksum keeps the low seven bits of the inverted sum: for id 0x05, -125 + 5 = -120,
		// inverted gives 119, and masking gives 0x77.
		frame[3] = (byte)((~(frame[1] + frame[2])) & 0x7F);
		frame[4] = EOI;
		return frame;

	}
	
}
