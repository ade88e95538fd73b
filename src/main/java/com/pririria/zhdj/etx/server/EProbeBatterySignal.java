/*
 * Probe battery level from four bars down to zero, plus UnKnown.
 */
package com.pririria.zhdj.etx.server;

public enum EProbeBatterySignal {
	Battery_four,
	Battery_three,
	Battery_two,
	Battery_one,
	Battery_zero,
	UnKnown,
}
