package com.fenrinor.player.video.transparent

import android.graphics.SurfaceTexture
import android.view.Surface

/**
 * Stand-in for the transparent video's GL renderer (it mixed each frame's colour half with its
 * alpha half), a renderer, which is not rebuilt here: it hands the player a surface over the
 * view's texture, so frames show as decoded.
 */
class MxRenderer {
    interface OnSurfacePrepareListener {
        fun onSurfacePrepared(surface: Surface)
    }

    private var listener: OnSurfacePrepareListener? = null

    fun setOnSurfacePrepareListener(listener: OnSurfacePrepareListener) {
        this.listener = listener
    }

    fun onSurfaceAvailable(texture: SurfaceTexture) {
        listener?.onSurfacePrepared(Surface(texture))
    }
}
