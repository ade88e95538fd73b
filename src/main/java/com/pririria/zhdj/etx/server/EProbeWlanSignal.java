/*
 * Probe WLAN signal level from three bars down to zero, plus UnKnown.
 */
package com.pririria.zhdj.etx.server;

public enum EProbeWlanSignal {
	Wlan_three,
	Wlan_two,
	Wlan_one,
	Wlan_zero,
	UnKnown,
}
