package com.pririria.zhdj.etx.server;

/**
 * 同步应答数据
 */
public class FtsSync extends FtsData {
	//同步数据
	public static final int KEY_SYNC = 0x81;//129
	//软件版本号
	public static final int KEY_SoftVer = 0x82;
	////MAC地址
	public static final int KEY_MAC = 0x83;
	//同步理由
	public static final int KEY_SYNCREASON = 0x84;
	
	//探头类型：US探头／TOCO探头 
	public enum EProbeType{
		US_PROBE,
		TOCO_PROBE,
	}
	
	// Beat to beat ／平均值
	public enum EFhrWaveType{
		TYPE_BeatTOBeat,//beat to beat
		TYPE_Average,//平均值
	}
	
	public enum ESyncReason{
		Time_Sync,//同步时间
		Set_Sync,//设置同步
	}
	
	//探头类型：US探头／TOCO探头
	private EProbeType eProbeType = EProbeType.US_PROBE;
	/**
	 * 软件版本号
	 */
	private String strSoftVer = "";
	//逻辑口同源ID：　一胎/二胎／三胎
	private byte uSSource = 0x00;
	/**
	 * 音量级别
	 */
	private byte AudioVolume = 0;
	/**
	 * TOCO基准水平
	 */
	private byte TocoBaseLine = 0;
	/**
	 * 窗口ID
	 */
	private byte WindowID = 0;
	/**
	 * MAC地址
	 */
	private byte[] arrMacAdress = new byte[6];
	/**
	 * 是否开启音频输出
	 */
	private boolean bAudioSwitch = false;
	/**
	 * fhr 波形类型:B2B/Average
	 */
	private EFhrWaveType eWaveType = EFhrWaveType.TYPE_BeatTOBeat;
	/**
	 * SVN版本号
	 */
	private int  iSvnVer = 0;
	/**
	 * 同步原因
	 */
	private ESyncReason eSyncReason = ESyncReason.Time_Sync;
	
	/**
	 * The probe type is fixed here. There is no no-argument constructor, so the caller must choose
	 * US or TOCO.
	 */
	public FtsSync(EProbeType probeType){
		eProbeType = probeType;
	}
	
	
	@Override
	public void Init(byte[] arrData, byte ntlvCount) {
		
		// The offset is reset so every Init parses from the start of arrData.
		initStartIndex();
		
		// ntlvCount is a signed byte, so counts above 127 arrive negative and skip this block.
		if (ntlvCount > 0) {
			int opType = ByteReader.readShort(arrData, mStartIndex, this);
			int itlvLen = ByteReader.readShort(arrData, mStartIndex, this);
		}
	}

	/**
	 * 获取当前的音频数据是否开始播放
	 * @return
	 */
	public boolean getAudioSwitch() {
		return bAudioSwitch;
	}
	
	/**
	 * 获取音频输出音量
	 * @return
	 */
	public byte getAudioVolume() {
		return AudioVolume;
	}
	
	/**
	 * 获取wave波形的类型
	 * @return
	 */
	public EFhrWaveType getFhrWaveType() {
		return eWaveType;
	}
	
	/**
	 * 获取Mac地址
	 * @return
	 */
	public byte[] getMacAdress() {
		// Returns the internal 6-byte array, so writes through it change this object.
		return arrMacAdress;
	}
	
	/**
	 * 获取软件升级的版本
	 * @return
	 */
	public String getSoftWaveVersion() {
		// Starts as an empty string, never null.
		return strSoftVer;
	}
	
	/**
	 * 获取SVN版本信息
	 * @return
	 */
	public int getSvnVersion() {
		return iSvnVer;
	}
	
	/**
	 * 获取同步原因
	 * @return
	 */
	public ESyncReason getSyncReason() {
		
		return eSyncReason;
	}
	
	/**
	 * 获取TOCO基准水平
	 * @return
	 */
	public byte getTocoBaseLine() {
		return TocoBaseLine;
	}
	
	/**
	 * 获取当前的探头类型US／TOCO
	 * @return
	 */
	public EUSProbeType getUsProbeType() {
		// uSSource starts at 0x00, and FtsUtils maps it.
		return FtsUtils.getUSProbeType(uSSource);
	}
	
	/**
	 * 获取窗口ID
	 * @return
	 */
	public byte getWindowID() {
		return WindowID;
	}
}
