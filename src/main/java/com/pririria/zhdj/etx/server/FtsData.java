/*
 * Abstract base for the payload parsers of device frames. Each subclass implements Init to read
 * TLV blocks from frame data, passing itself to ByteReader as the PositionUpdater for its
 * inherited mStartIndex cursor. ByteToint reads a value whose width follows the TLV length. The
 * two lookup helpers turn raw status codes into battery and WLAN signal levels, and any unmatched
 * code falls back to UnKnown.
 */
package com.pririria.zhdj.etx.server;

/**
 * 解析设备的返回值
 */
abstract public class FtsData extends BaseBean {
	/**
	 * 初始化
	 * @param arrData
	 * @param ntlvCount
	 */
	abstract public void Init(byte[] arrData, byte ntlvCount);

	/**
	 * 获取数据，获取字节对应的int数据
	 * @param arrData
	 * @param offset
	 * @param iTlvLen
	 * @param indexUpdater
	 * @return
	 */
	protected int ByteToint(byte[] arrData, int offset,int iTlvLen,PositionUpdater indexUpdater) {
		int iDataValue = 0;
		// A length of 1 reads one byte masked to 0–255, so 0xFF gives 255 rather than -1. A length
		// of 2 reads a short, and a length of 4 reads an int.
		switch (iTlvLen) {

		case 1:
			iDataValue = ByteReader
					.readByte(arrData, offset, indexUpdater) & 0xff;
			break;
		case 2:
			iDataValue = ByteReader.readShort(arrData, offset,
					indexUpdater);
			break;
		case 4:
			iDataValue = ByteReader.readInt(arrData, offset,
					indexUpdater);
			break;
		// Any other length, including 0 or 3, is still read as a four-byte int.
		default:
			iDataValue = ByteReader.readInt(arrData, offset,
					indexUpdater);
			break;
		}
		return iDataValue;
	}
	
	/**
	 * 获取电池状态信息
	 * @param iBatteryVal
	 * @return
	 */
	protected EProbeBatterySignal getBatteryElectricity(int iBatteryVal)
	{
		// Codes 128 to 132 map to zero through four bars; for example, 130 gives Battery_two. A
		// raw byte widened with its sign, such as -128, matches nothing and stays UnKnown.
		EProbeBatterySignal Batteryelectricity = EProbeBatterySignal.UnKnown;
		//电池余量：0格
		if (iBatteryVal == 128 ) {
			Batteryelectricity = EProbeBatterySignal.Battery_zero;
		}else if (iBatteryVal == 129){//电池余量：1格
			Batteryelectricity = EProbeBatterySignal.Battery_one;
		}else if (iBatteryVal == 130){//电池余量：2格
			Batteryelectricity = EProbeBatterySignal.Battery_two;
		}else if (iBatteryVal == 131){//电池余量：3格
			Batteryelectricity = EProbeBatterySignal.Battery_three;
		}else if (iBatteryVal == 132){//电池余量：4格
			Batteryelectricity = EProbeBatterySignal.Battery_four;
		}
		return Batteryelectricity;
	}

	/**
	 * 获取WIFI信号状态
	 * @param iSignalStrength
	 * @return
	 */
	protected EProbeWlanSignal getProbeWlanSignal(
			int iSignalStrength) {
		// Codes 0x80 to 0x83 map to zero through three bars; for example, 0x82 gives Wlan_two.
		// Other values, including a sign-extended byte, give UnKnown.
		EProbeWlanSignal signalQuality = EProbeWlanSignal.UnKnown;
		
		if (iSignalStrength == 0x80) {
			signalQuality = EProbeWlanSignal.Wlan_zero;
		}else if (iSignalStrength == 0x81) {
			signalQuality = EProbeWlanSignal.Wlan_one;
		}else if (iSignalStrength == 0x82) {
			signalQuality = EProbeWlanSignal.Wlan_two;
		}else if (iSignalStrength == 0x83) {
			signalQuality = EProbeWlanSignal.Wlan_three;
		}				
		return signalQuality;
	}

}
