/*
 * Declares an abstract renderer bound to a GLSurfaceView that ties pausing, resuming and releasing
 * to a host lifecycle, while subclasses supply texture, drawing, filter and panel work. As a
 * LifecycleObserver, its annotated handlers map ON_PAUSE to pauseRender, ON_RESUME to resumeRender
 * and ON_DESTROY to release.
 */
package com.quararen.beautify

import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * 渲染的基类，提供渲染相关的基本方法
 *
 * @param context Context
 * @param glSurfaceView GLSurfaceView
 */
abstract class BaseRender(
    context: Context,
    glSurfaceView: GLSurfaceView
) : LifecycleObserver {

    var context: Context? = context

    var glSurfaceView: GLSurfaceView? = glSurfaceView

    /**
     * Optional frame listener taking raw bytes plus width and height; onDestroy clears it before
     * calling release(), while onBitmapCallback is left set.
     */
    var onFrameData: ((data: ByteArray, w: Int, h: Int) -> Unit)? = null

    var onBitmapCallback: ((bmp: Bitmap) -> Unit)? = null

    /**
     * 先做参数设置，最后才做初始化
     */
    abstract fun prepareRender()

    abstract fun setStickerEnabled(enabled: Boolean)

    abstract fun setBeautifyEnabled(enabled: Boolean)

    /**
     * 创建纹理
     */
    abstract fun createTextures()

    /**
     * 绘制当前帧
     */
    abstract fun drawFrame()

    abstract fun destroyTextures()

    abstract fun releaseTextures()

    /**
     * 当界面或者Fragment销毁时，需要调用该方法
     */
    abstract fun release()

    abstract fun pauseRender()

    abstract fun resumeRender()

    /**
     * 展示美颜板
     */
    abstract fun showPanel(fragmentManager: FragmentManager)

    /**
    美颜美型 调节界面
     */
    abstract fun hidePanel(fragmentManager: FragmentManager)

    /**
     * 美颜等级
     */
    abstract fun setFilterLevel(i: Int)

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        onFrameData = null
        release()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(){
        pauseRender()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onResume(){
        resumeRender()
    }
}
