package com.quararen.beautify

import android.content.Context
import android.graphics.PixelFormat
import android.opengl.GLSurfaceView

/**
 * 美颜美型渲染帮助类
 */
object BeautyRenderFactory {

    /**
     * 创建美颜渲染
     * @param context Context
     * @param glSurfaceView GLSurfaceView
     * @param dialogAdapter 调节界面适配器
     */
    fun createRender(
        context: Context,
        glSurfaceView: GLSurfaceView,
        dialogAdapter: StDialogAdapter,
    ): BaseRender? = STRender(context, glSurfaceView, dialogAdapter = dialogAdapter)

    /**
     * 创建美颜渲染
     *
     * @param context Context
     * @param glSurfaceView GLSurfaceView
     * @param surfaceViewOverlap StOverlap：覆盖渲染层 SurfaceView
     * @param dialogAdapter 调节界面适配器
     */
    fun createOverlapRender(
        context: Context,
        glSurfaceView: GLSurfaceView,
        surfaceViewOverlap: StOverlap,
        dialogAdapter: StDialogAdapter,
    ): BaseRender? {
        // The overlay is registered globally before the render is built, so only one overlay is
        // active at a time.
        DrawOverlapHelper.attachOverlap(surfaceViewOverlap)
        // Draws this surface above the GL surface so the overlay stays visible.
        surfaceViewOverlap.setZOrderOnTop(true)
        surfaceViewOverlap.setZOrderMediaOverlay(true)
        // Translucent format lets the camera image show through areas that are cleared.
        surfaceViewOverlap.holder.setFormat(PixelFormat.TRANSLUCENT)
        return STRender(context, glSurfaceView, dialogAdapter = dialogAdapter)
    }
}
