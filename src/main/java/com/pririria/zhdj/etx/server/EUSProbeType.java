/*
 * Ultrasound source of a frame, US_1 to US_3, or US_Unknow.
 */
package com.pririria.zhdj.etx.server;

public enum EUSProbeType {
	US_1,
	US_2,
	US_3,
	US_Unknow,
}
