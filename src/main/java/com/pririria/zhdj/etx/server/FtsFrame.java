package com.pririria.zhdj.etx.server;

/**
 * 帧格式
 * 帧长度	2B		帧数据的长度
 * US 源	1B		区分胎音或胎心源
 * 窗口ID源	1B	窗口ID源
 * 帧类型	2B	
 * 校验码	2B
 * 版本号	1B	表示单片机软件的版本号
 * TLV个数	1B	表示本帧数据包含TLV块的个数。
 * TLV块	N	TLV块数据的长度,表示的TLV块格式与个数
 * 
 */
public class FtsFrame extends BaseBean {
	 
	//帧类型，US通道
	public static final int PROBE_FRAMETYPE_US = 0x3E9;
	//帧类型，TOCO通道
	public static final int PROBE_FRAMETYPE_TOCO = 0x3EC;
	//广播帧类型
	public static final int PROBE_FRAMETYPE_UDP_IP_BROADCAST = 0x450;
	//同步応答帧类型
	public static final int PROBE_FRAMETYPE_US_SYNC = 0x3F4;
	/**
	 * TOCO frame types are the matching US type + 3: 0x3EC for 0x3E9 and 0x3F5 for 0x3F4.
	 */
	public static final int PROBE_FRAMETYPE_TOCO_SYNC = 0x3F5;//TCOC同步応答帧类型
	//探头未插上耳带，上报的数据帧类型
	public static final int PROBE_FRAMETYPE_PROBESEAT = 0x3F0;
	// 胎音数据帧类型
	public static final int PROBE_FRAMETYPE_AUDIO_DATA = 0x3F9;
	//握手应答包
	public static final int PROBE_FRAMETYPE_HANDSHAKE = 0x3F6;
	//探头插入到耳带
	public static final int PROBE_FRAMETYPE_PROBE_IN_SEAT_DATA = 0x3F7;
	
	/**
	 * 帧长度
	 */
	private short frameLen;

	/**
	 * 胎音或胎心源
	 */
	private byte uSSource;

	/**
	 * 窗口I源
	 */
    private byte WindowSource;
    
	/**
	 * 帧类型
	 */
    private short frameType;
    /**
     * 校验码
     */
    private short validateCode;
    /**
     * 版本号
     */
    private byte versionNum;

    /**
     * tlv个数
     */
    private byte TlvCount;
    
    /**
     * 数据
     */
    private byte[] data;

    
    
    public FtsFrame() {
	}

	/**
	 * 将付帧化成对象
	 * 
	 * @param buff
	 */
	public FtsFrame(byte[] buff) {

		// A new frame starts with offset 0, so parsing begins at buff[0].
		Init(buff);
	}

	/**
	 * 初始化
	 * 
	 * @param buff
	 */
	public void Init(byte[] buff) {
		// 帧长度
		frameLen = ByteReader.readShort(buff, mStartIndex, this);
		//胎音或胎心
		uSSource = ByteReader.readByte(buff, mStartIndex, this);
		//窗口ID
		WindowSource = ByteReader.readByte(buff, mStartIndex, this);
		
		// 帧类型
		frameType = ByteReader.readShort(buff, mStartIndex, this);
		// 校验码
		validateCode = ByteReader.readShort(buff, mStartIndex, this);
		// 版本号
		versionNum = ByteReader.readByte(buff, mStartIndex, this);
		// tlv个数
		TlvCount = ByteReader.readByte(buff, mStartIndex, this);
		// 数据
		data = ByteReader.readBytes(buff, mStartIndex, buff.length - mStartIndex, this);
	}

	
	/**
	 * 获取帧数据
	 * @return
	 */
	public byte[] getData() {
		return data;
	}

	/**
	 * 获取帧长度
	 * @return
	 */
	public short getFrameLen() {
		return frameLen;
	}

	/**
	 * 获取帧类型
	 * @return
	 */
	public int getFrameType() {
		// The short is widened with sign, so types above 0x7FFF come back negative. All listed
		// types fit.
		return frameType;
	}

	/**
	 * 获取数据集个数
	 * @return
	 */
	public byte getTlvCount() {
		return TlvCount;
	}

	/**
	 * 获取胎音源
	 * @return
	 */
	public EUSProbeType getUsSource() {
		
		return FtsUtils.getUSProbeType(uSSource);
	}

	/**
	 * 校验码
	 * @return
	 */
	public short getValidateCode() {
		return validateCode;
	}

	/**
	 * 获取单片机版本号
	 * @return
	 */
	public int getVersionNum() {
		// The byte is widened with sign, so version 0x80 reads as -128.
		return versionNum;
	}

	/**
	 * 设置数据
	 * @param data
	 */
	public void setData(byte[] data) {
		this.data = data;
	}

	/**
	 * 设置帧长度
	 * @param frameLen
	 */
	public void setFrameLen(short frameLen) {
		this.frameLen = frameLen;
	}

	
	/**
	 * 设置帧类型
	 * @param frameType
	 */
	public void setFrameType(short frameType) {
		this.frameType = frameType;
	}

	/**
	 * 设置数据集个数
	 * @param tlvCount
	 */
	public void setTlvCount(byte tlvCount) {
		TlvCount = tlvCount;
	}

	/**
	 * 设置源
	 * @param probeType
	 */
	public void setUsSource(EUSProbeType probeType) {
		// Stored as the raw source byte produced by FtsUtils.
		uSSource = FtsUtils.getUsSource(probeType);
	}

	/**
	 * 设置校验码
	 * @param validateCode
	 */
	public void setValidateCode(short validateCode) {
		this.validateCode = validateCode;
	}

	/**
	 * 设置单片机版本号
	 * @param versionNum
	 */
	public void setVersionNum(byte versionNum) {
		this.versionNum = versionNum;
	}
}
