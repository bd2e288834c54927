package com.fenrinor.player.engine

import android.content.Context
import com.fenrinor.player.AbsPlayerEngine

object HappyEngineFactor {
    /** The IJK player is a native library not carried here: both types play through MediaPlayer. */
    @JvmStatic
    fun createEngine(context: Context, type: EngineType): AbsPlayerEngine {
        return MediaPlayerEngine(context)
    }
}
