/*
 * Fetal heart rate waveform payload with TLV keys 0x80 to 0x85 for packet number, FHR, AFM,
 * battery, signal state and US signal quality. Init resets the cursor and, when TLVs are present,
 * reads one type short and one length short. The getters return the current field values: 0xff for
 * FHR and AFM, and UnKnown for every level. getUsSignall turns a raw quality code into an
 * EUsSignal.
 */
package com.pririria.zhdj.etx.server;

/**
 * 胎心波形Data
 */
public class FtsUs extends FtsData {
	
	//波形数据包序列号
	public static final int KEY_DataNum = 0x80;
	//Fhr波形数据
	public static final int KEY_FHR = 0x81;
	//AFM波形数据
	public static final int KEY_AFM = 0x82;
	//电池电量
	public static final int KEY_Battery = 0x83;
	//US信号状态
	public static final int KEY_SignalQuality = 0x84;
	//US信号质量
	public static final int KEY_US_SignalQuality = 0x85;
	
	//US信号质量
	public enum EUsSignal
	{
		Us_good,
		Us_Better,
		Us_Poor,
		UnKnown,
	}
	//波形数据包序列号
	private int iDataNum = 0;
	
	//Fhr波形数据
	private int iFhr = 0xff;
	
	//AFM波形数据
	private int iAfm = 0xff;
	private EProbeBatterySignal eBattery = EProbeBatterySignal.UnKnown;
	private EProbeWlanSignal eWlanSignal =  EProbeWlanSignal.UnKnown;
	private EUsSignal eUsSignal =  EUsSignal.UnKnown;
	
	@Override
	public void Init(byte[] arrData, byte ntlvCount) {
		initStartIndex();
		
		if (ntlvCount > 0) {
			int opType = ByteReader.readShort(arrData, mStartIndex, this);
			int itlvLen = ByteReader.readShort(arrData, mStartIndex, this);
		}
	}

	/**
	 * 获取AFM数据
	 * @return
	 */
	public int getAfm() {
		return iAfm;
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
	 * 获取FHR数据
	 * @return
	 */
	public int getFhr() {
		return iFhr;
	}

	

	/**
	 * 获取US信号状态信息
	 * @return
	 */
	public EUsSignal getUsSignal() {

		return eUsSignal;
	}
	/**
	 * 获取US信号质量
	 * @param iUsSignal
	 * @return
	 */
	protected   EUsSignal getUsSignall(int iUsSignal)
	{
		// 0x80 gives Us_Poor, 0x81 gives Us_Better, and 0x82 (130) gives Us_good. Every other
		// value, including a sign-extended byte such as -128, stays UnKnown.
		EUsSignal signalQuality = EUsSignal.UnKnown   ;
		if(iUsSignal == 0x80)
		{
			signalQuality=EUsSignal.Us_Poor;
		}
		else if(iUsSignal==0x81)
		{
			signalQuality=EUsSignal.Us_Better;
		}
		else if(iUsSignal==0x82)
		{
			signalQuality=EUsSignal.Us_good;
		}
		return signalQuality;
		
	}
	/**
	 * 获取WIFI信号状态
	 * @return
	 */
	public EProbeWlanSignal getWlanSignal() {
		return eWlanSignal;
	}
}
