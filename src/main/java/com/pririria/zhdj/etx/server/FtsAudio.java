/*
 * Fetal-audio frame payload with TLV keys 0x81 for samples and 0x82 for the silence baseline. Init
 * resets the cursor and, when at least one TLV is present, reads a type short and a length short.
 * The samples stay null and the baseline stays 0.
 */
package com.pririria.zhdj.etx.server;

/**
 * 胎音数据
 */
public class FtsAudio extends FtsData {
	public static final int KEY_AutioData = 0x81;
	public static final int KEY_DataBaseLine = 0x82; 
	

	/**
	 * 胎音波形数据
	 */
	private short[] mAudioData = null;
	//静音段时候的基准线
	private short iBaseLine = 0;
	public static final int AUDIO_DATA_LEN  = 800;
	
	@Override
	public void Init(byte[] arrData, byte ntlvCount) {
		
		initStartIndex();
		
		if (ntlvCount > 0) {
		    short opType = ByteReader.readShort(arrData, mStartIndex, this);
		    int itlvLen = ByteReader.readShort(arrData, mStartIndex, this);
		}
	}

	public short[] getAudioData() {
		return mAudioData;
	}
	
	public short getAudioDataBaseLine() {
		return iBaseLine;
	}
	/**
	 * 将字节转换成short
	 * @param Hvalue
	 * @param Lvalue
	 * @return
	 */
	private short convertToshort(byte Hvalue, byte Lvalue) {
		byte byHigh = 0;
		int byLow = 0;
		// Keeps only the low four bits of the high byte and masks the low byte to stay unsigned.
		// For example, 0x12 and 0xFF give 0x2FF = 767.
		byHigh = (byte)(Hvalue & 0xf);
		byLow = Lvalue & 0xff;
		int iServerValue = ((byHigh << 8) | (byLow));
		return (short)iServerValue;
	}
}
