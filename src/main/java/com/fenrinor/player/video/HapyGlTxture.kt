package com.fenrinor.player.video

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.TextureView
import com.fenrinor.player.video.transparent.MxRenderer

/**
 * Stand-in for the player's OpenGL texture view, a renderer, which is not rebuilt here: a plain
 * TextureView that hands its surface to the renderer when it is ready and draws nothing itself.
 * The GL settings (render mode, EGL config, kept context) are taken and not used.
 */
class HapyGlTxture(context: Context) : TextureView(context), TextureView.SurfaceTextureListener {
    private var renderer: MxRenderer? = null

    init {
        surfaceTextureListener = this
    }

    fun setRenderMode(renderMode: Int) {
    }

    fun setEGLConfigChooser(red: Int, green: Int, blue: Int, alpha: Int, depth: Int, stencil: Int) {
    }

    fun setPreserveEGLContextOnPause(preserve: Boolean) {
    }

    fun setRenderer(renderer: MxRenderer) {
        this.renderer = renderer
    }

    /** The size of one half of the frame, which the view is shown at. */
    fun setVideoSize(width: Int, height: Int) {
        surfaceTexture?.setDefaultBufferSize(width, height)
        requestLayout()
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        renderer?.onSurfaceAvailable(surface)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }
}
