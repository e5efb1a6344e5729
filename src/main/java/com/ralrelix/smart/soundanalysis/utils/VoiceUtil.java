package com.ralrelix.smart.soundanalysis.utils;

public class VoiceUtil {




    /*** 获取音量大小 */
    public static double getVolume(byte[] audioData, int readsize) {
        // Sums squared signed bytes over the readsize bytes read; each square is at most 16384 for -128.
        int sum = 0;
        for (int j = 0; j < readsize; j++) {
            sum += audioData[j] * audioData[j];
        }
        return (float)sum/readsize;

    }

}
