/*
 * Probes whether audio recording works by opening an AudioRecord with the shared static settings,
 * starting it and reading one buffer; only a positive read counts as success. The static fields
 * are public and mutable, so a change by any caller affects later probes, and bufferSize is
 * recomputed on each call.
 */
package com.galmeto.moudule.user.voice;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class AudioPermissionCheckUtils {
    private static final String TAG = "AudioPermissionCheckUtils";


    public static int audioSource = MediaRecorder.AudioSource.MIC;
    public static int sampleRate = 44100;
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    public static int bufferSize = 0;


    public static boolean canRecordAudio(Context context) {
        bufferSize = 0;
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        //通过AudioRecord创建录音实例
        AudioRecord audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);

        // A failed start is caught rather than thrown, leaving the recording-state check below to
        // reject it.
        try {
            //启动录音
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }


        //判断是否在录音
        if (audioRecord.getRecordingState()  !=  AudioRecord.RECORDSTATE_RECORDING
                && audioRecord.getRecordingState()  !=  AudioRecord.RECORDSTATE_STOPPED) {
            return false;
        }
        byte []  buffer = new byte[1024];
        int  length = audioRecord.read(buffer,  0,  buffer.length);
        // read returns a negative error code, or 0 when nothing arrives, so only a positive byte
        // count passes.
        if (length == AudioRecord.ERROR_INVALID_OPERATION || length <= 0) {
            audioRecord.release();
            return false;
        }
        audioRecord.stop();
        audioRecord.release();
        return true;
    }
}
