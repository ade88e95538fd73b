package com.pririria.zhdj.etx.server;

/**
 * The US source byte is the fetus channel: 0, 1, 2 for US_1..US_3; anything else is unknown.
 */
public class FtsUtils {
	private static final byte SOURCE_UNKNOWN = (byte) 0xff;

	public static EUSProbeType getUSProbeType(byte source) {
		switch (source) {
			case 0:
				return EUSProbeType.US_1;
			case 1:
				return EUSProbeType.US_2;
			case 2:
				return EUSProbeType.US_3;
			default:
				return EUSProbeType.US_Unknow;
		}
	}

	public static byte getUsSource(EUSProbeType type) {
		switch (type) {
			case US_1:
				return 0;
			case US_2:
				return 1;
			case US_3:
				return 2;
			default:
				return SOURCE_UNKNOWN;
		}
	}
}
