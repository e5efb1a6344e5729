/*
 * Holds one measured sound sample's volume and frequency as two public fields.
 */
package com.ralrelix.smart.soundanalysis.domain;

public class Sound {
    // 音量
    public double mVolume;
    // 频率
    public double mFrequency;
}
