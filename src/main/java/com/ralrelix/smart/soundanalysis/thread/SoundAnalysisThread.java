/*
 * Records mono 16-bit PCM at 8000 Hz in a loop and, at most every 200 ms, turns the latest read
 * into a Sound with a VoiceUtil volume and a zero-crossing frequency. close() only clears a flag;
 * the loop notices after its current blocking read, then stops and releases the recorder.
 */
package com.ralrelix.smart.soundanalysis.thread;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import com.ralrelix.smart.soundanalysis.domain.Sound;
import com.ralrelix.smart.soundanalysis.utils.VoiceUtil;

/**
 * 麦克风声音分析：AudioRecord 录音，每 200 ms 发出一条 what = 1 的消息，obj 为 Sound（音量与频率）。
 * 需要 RECORD_AUDIO 权限，没有时录音无法初始化，线程直接结束。
 */
public class SoundAnalysisThread extends Thread {
    private static final int SAMPLE_RATE = 8000;
    private static final int SOUND_MESSAGE = 1;
    private static final long INTERVAL = 200;
    private final Handler mHandler;
    private volatile boolean mRunning = true;

    public SoundAnalysisThread(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void run() {
        int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record;
        try {
            // Size is at least 1024 bytes because getMinBufferSize returns a negative error code
            // for an unsupported format.
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 1024));
        } catch (RuntimeException e) {
            return;
        }
        try {
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                return;
            }
            record.startRecording();
            byte[] buffer = new byte[Math.max(size, 1024)];
            long last = 0;
            while (mRunning) {
                int read = record.read(buffer, 0, buffer.length);
                long now = System.currentTimeMillis();
                // Only messages are throttled, not reads: with a 1024-byte buffer (512 samples, 64
                // ms) reads return about every 64 ms, so a message goes out about every 256 ms.
                // last starts at 0, so the first read always sends.
                if (read > 0 && now - last >= INTERVAL) {
                    last = now;
                    Sound sound = new Sound();
                    sound.mVolume = VoiceUtil.getVolume(buffer, read);
                    sound.mFrequency = frequency(buffer, read);
                    mHandler.obtainMessage(SOUND_MESSAGE, sound).sendToTarget();
                }
            }
            record.stop();
        } finally {
            // Also runs on the early return when the recorder did not initialize.
            record.release();
        }
    }

    /**
     * Frequency estimate from the zero crossings of the 16-bit little-endian samples.
     */
    private static double frequency(byte[] buffer, int read) {
        int samples = read / 2;
        int crossings = 0;
        short previous = 0;
        for (int i = 0; i < samples; i++) {
            // The low byte is masked to 0..255 and the high byte keeps its sign through the shift,
            // giving the signed sample.
            short s = (short) ((buffer[2 * i] & 0xFF) | (buffer[2 * i + 1] << 8));
            if (i > 0 && (previous < 0) != (s < 0)) {
                crossings++;
            }
            previous = s;
        }
        // Each cycle crosses zero twice: 512 samples with 128 crossings give 128 * 8000 / 1024 =
        // 1000 Hz. samples is 0 when only one byte was read.
        return samples == 0 ? 0 : crossings * SAMPLE_RATE / (2.0 * samples);
    }

    /**
     * Stops the loop; the recorder is stopped and released by the thread itself. Safe to call
     * more than once.
     */
    public void close() {
        mRunning = false;
    }
}
