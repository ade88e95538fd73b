/*
 * A single shared instance holds the probe connection settings. These are the probe's IP address
 * and UDP receive port, plus the TCP, UDP broadcast and UDP server ports, which start at 5521,
 * 6000 and 6001. setCurProbeIPAddress stores the address and port together and raises
 * mNewAddressParseFlag. The flag stays true until ResetNewAddressParseFlag clears it, so callers
 * can poll getNewAddressParseFlag to notice a new address.
 */
package com.pririria.zhdj.etx.server;

public class Fts6CommunicationStatus {
	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static Fts6CommunicationStatus mFts6CommunicationStatus = new Fts6CommunicationStatus();
	/**
	 * Stays null until setCurProbeIPAddress is called.
	 */
	private byte[] mCurProbeIPAddress = null;
	private short mCurProbeIPRevPort = 0;
	private boolean mNewAddressParseFlag = false;
	
	//tcp连接服务器端口号
	private short mTcpServerPort = 5521;
	
	//UDP广播服务端口号
	private short mUdpBroadcastServerPort = 6000;

	//UDP通信服务器端口号
	private short mUdpServerPort = 6001;
	
	/**
	 * 获取单例
	 * @return
	 */
	static public Fts6CommunicationStatus getInstance() {
		return mFts6CommunicationStatus;
	}
	
	public void ResetNewAddressParseFlag() {
		mNewAddressParseFlag = false;
	}
	
	
	/**
	 * 获取当前的探头的IP地址
	 * @return 返回字节数组，为空表示当前没有设置
	 */
	public byte[] getCurProbeIPAddress() {
		return mCurProbeIPAddress;
	}
	
	/**
	 * 获取当前的探头的Udp端口号
	 * @return 
	 */
	public short getCurProbeIPRevPort() {
		return mCurProbeIPRevPort;
	}
	
	
	/**
	 * 获取新的Ip地址是否有解析
	 * @return 
	 */
	public boolean getNewAddressParseFlag() {
		return mNewAddressParseFlag;
	}
	
	public short getTcpServerPort() {
		return mTcpServerPort;
	}
		
	public short getUdpBroadcastPort() {
		return mUdpBroadcastServerPort;
	}
	
	public short getUdpServerPort() {
		return mUdpServerPort;
	}
	
	/**
	 * 设置探头的IP地址
	 * @param objIPAddress 设置IP地址
	 * @param nUdpPort		UDP端口号
	 */
	public void setCurProbeIPAddress(byte[] objIPAddress, short nUdpPort){
		// The array is kept as passed, without copying, so later changes by the caller are visible
		// through the getter.
		mCurProbeIPAddress = objIPAddress;
		mCurProbeIPRevPort = nUdpPort;
		mNewAddressParseFlag = true;
	}

	
	
	public void setTcpServerPort(short nTcpServerPort) {
		mTcpServerPort = nTcpServerPort;
	}
		
	public void setUdpBroadcastPort(short nUdpBroadCastPort) {
		mUdpBroadcastServerPort = nUdpBroadCastPort;
	}
	
	public void setUdpServerPort(short nUdpServerPort) {
		mUdpServerPort = nUdpServerPort;
	}
}
