/*
 * TOCO waveform payload with TLV keys for packet number, TOCO value, battery and signal quality.
 * Init resets the cursor and, when TLVs are present, reads one type short and one length short.
 * The value fields keep their defaults: iTOCO is 0xff (255), and battery and WLAN are UnKnown.
 */
package com.pririria.zhdj.etx.server;

/**
 * TOCO波形Data
 */
public class FtsToco extends FtsData {
	
	//数据包序列号
	public static final int KEY_DataNum = 0x80;
	//TOCO波形数据
	public static final int KEY_TOCO = 0x81;
	//电池电量
	public static final int KEY_Battery = 0x82;
	//信号强度
	public static final int KEY_SignalQuality = 0x83;
	
	//数据包序列号
	private int iDataNum = 0;
	
	//TOCO数据
	private int iTOCO = 0xff;
	//电池电量
	private EProbeBatterySignal eBattery = EProbeBatterySignal.UnKnown;
	//信号质量
	private EProbeWlanSignal eWlanSignal =  EProbeWlanSignal.UnKnown;
	
	@Override
	public void Init(byte[] arrData, byte ntlvCount) {

		initStartIndex();
		
		if (ntlvCount > 0) {
			
			int opType = ByteReader.readShort(arrData, mStartIndex, this);
			int itlvLen = ByteReader.readShort(arrData, mStartIndex, this);

		}
	}
	
	/**
	 * 获取电池状态信息
	 * @return
	 */
	public EProbeBatterySignal getBatteryElectricity()
	{
		return eBattery;
	}
	
	/**
	 * 获取TOCO数据
	 * @return
	 */
	public int getToco() {
		return iTOCO;
	}

	/**
	 * 获取WIFI信号状态
	 * @return
	 */
	public EProbeWlanSignal getTocoWlanSignal() {
		return eWlanSignal;
	}
}
