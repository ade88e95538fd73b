// Stand-in for the LuckCome monitor vendor's decoded sample (com.luckcome.lmtpdecorder, vendor code, not a registry artifact)
package com.luckcome.lmtpdecorder;

/**
 * One 250 ms sample: fetal heart rates, contraction (toco) and movement waves, status bytes and
 * the hand-marked (beatZd) and automatic (beatBd) movement flags.
 */
public class TimeData {
    public int heartRate;
    public int heartRate2;
    public int tocoWave;
    public int afmWave;
    public int status1;
    public int status2;
    public int beatZd;
    public int beatBd;

    public TimeData() {
    }

    public TimeData(int heartRate, int tocoWave) {
        this.heartRate = heartRate;
        this.tocoWave = tocoWave;
    }
}
