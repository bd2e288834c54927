/*
 * Loads raw sounds into one SoundPool of at most 10 streams and keeps, for each resource id, the
 * sound id from loading and the stream id of its latest play. intiResources must run before play,
 * and the other calls look up that record. Only the last stream of each resource is kept, so
 * pause, resume and stop reach just that one.
 */
package com.galmeto.base.helper.soundpool

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.util.Log
import androidx.annotation.RawRes
import java.util.HashMap

class SoundPoolManager {

    private val MAX_STREAMS = 10
    private val soundsMap: MutableMap<Int, SoundRes> = HashMap()
    private val soundPool: SoundPool = if (Build.VERSION.SDK_INT >= 21) {
        Log.e("SoundPool", "onFalling: SDK_INT>=21")
        SoundPool.Builder()
            .setMaxStreams(MAX_STREAMS)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build()
            ).build()
    } else {
        Log.e("SoundPool", "onFalling: SDK_INT<21")
        SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0)
    }

    fun intiResources(context: Context, @RawRes resId: Int) {
        // An id already in the map is not loaded again, so repeated init calls load each sound
        // once.
        if (!soundsMap.containsKey(resId)) {
            val load = soundPool.load(context, resId, 1)
            soundsMap[resId] = SoundRes(load)
        }
    }

    fun intiResources(context: Context, resIds: List<Int>) {
        for (resId in resIds) {
            intiResources(context, resId)
        }
    }

    fun pause(@RawRes resId: Int) {
        val soundRes = soundsMap[resId] ?: return
        // A streamId of 0 means there is no stream to act on, for example after stop.
        if (soundRes.streamId == 0)
            return
        soundPool.pause(soundRes.streamId)
    }

    fun play(
        @RawRes resId: Int,//资源文件
        leftVolume: Float = 1f,//左声道
        rightVolume: Float = 1f,//右声道
        priority: Int = 1,//优先级
        loop: Int = 0,//循环次数，0为一次，-1为无限次
        rate: Float = 1f//回放速度
    ): Int {
        // Returns -1 when the id was never loaded. Otherwise it returns SoundPool's stream id,
        // which is 0 if playback fails, and stores it so later pause, resume and stop act on this
        // stream.
        val soundRes = soundsMap[resId] ?: return -1
        return soundPool.play(
            soundRes.soundId,
            leftVolume,
            rightVolume,
            priority,
            loop,
            rate
        ).also {
            soundRes.streamId = it
        }
    }

    fun resume(@RawRes resId: Int) {
        val soundRes = soundsMap[resId] ?: return
        if (soundRes.streamId == 0)
            return
        soundPool.resume(soundRes.streamId)
    }

    fun stop(@RawRes resId: Int) {
        val soundRes = soundsMap[resId] ?: return
        if (soundRes.streamId == 0)
            return
        soundPool.stop(soundRes.streamId)
        // Resets to 0 so later pause, resume or stop calls skip the stopped stream.
        soundRes.streamId = 0
    }

    fun stopStreamId(streamId: Int) {
        soundPool.stop(streamId)
    }

    fun unload(@RawRes resId: Int) {
        val soundRes = soundsMap[resId] ?: return
        soundPool.unload(soundRes.soundId)
        soundsMap.remove(resId)
    }

    fun unload(resIds: List<Int>) {
        for (resId in resIds) {
            unload(resId)
        }
    }
}
