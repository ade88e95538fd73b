/*
 * Broadcast reply payload exposing a probe IP address and UDP port. Init resets the cursor and, if
 * any TLV is present, reads one type short and one length short. The address stays null and the
 * port stays 0.
 */
package com.pririria.zhdj.etx.server;

/**
 * 广播应答帧，返回FTS6的IP地址和UDP端口号
 * 
 * 
 */
public class FtsBroadcast extends FtsData {
	/**
	 * IP地址
	 */
	private final static int KEY_IP_ADDRESS = 0x81;
	
	/**
	 * 数据的字节数组，含返回的ip地址
	 */
	private byte[] arrIPAddress = null;
	
	/**
	 * Udp端口号
	 */
	private short udpPort = 0;
	
	public FtsBroadcast(){
	}
	

	@Override
	public void Init(byte[] arrData, byte ntlvCount) {
		
		initStartIndex();
		
		if (ntlvCount > 0 ) {
			int opType = ByteReader.readShort(arrData, mStartIndex, this);
			int itlvLen = ByteReader.readShort(arrData, mStartIndex, this);
		}
		
	}

	/**
	 * 获取广播付帧返回的FTS6的IP地址
	 * @return
	 */
	public byte[] getProbeIPAddress() {
		return arrIPAddress;
	}
	
	
	/**
	 * 获取广播付帧返回的FTS6的UDP端口号
	 * @return
	 */
	public short getProbeUdpPort() {
		return udpPort;
	}
	
}
