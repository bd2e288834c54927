/*
 * Draws onto a transparent overlay SurfaceView registered through attachOverlap. drawOverlay
 * clears the surface, optionally outlines a rectangle and scales overlayBitmap into it, while
 * clearOverlay only wipes the surface. Both do nothing until a surface is attached and valid,
 * drawOverlay also needs overlayBitmap set, and reset drops both references.
 */
package com.quararen.beautify

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.view.SurfaceView

object DrawOverlapHelper {

    private var borderPaint: Paint = Paint().apply {
        color = Color.rgb(240, 100, 100)
        strokeWidth = 10f
        style = Paint.Style.STROKE
    }

    var overlayBitmap: Bitmap? = null


    var overlaySurface: SurfaceView? = null
        private set

    fun attachOverlap(overlap: SurfaceView) {
        overlaySurface = overlap
    }

    fun reset() {
        overlayBitmap = null
        overlaySurface = null
    }

    //清空覆盖层画面
    fun clearOverlay(){
        if(overlaySurface?.holder?.surface?.isValid != true){
            return
        }
        // lockCanvas can return null, in which case nothing is cleared or posted.
        val canvas = overlaySurface!!.holder.lockCanvas()

        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            overlaySurface?.holder?.unlockCanvasAndPost(canvas)
        }
    }

    //绘制覆盖图像和矩形框
    fun drawOverlay(rect: Rect, drawRect: Boolean) {
        if (overlaySurface == null || overlayBitmap == null) {
            return
        }
        //判断surface是否被创建
        if (!overlaySurface!!.holder.surface.isValid) {
            return
        }
        //锁定SurfaceView画布
        val canvas = overlaySurface!!.holder.lockCanvas()
        if(canvas==null){
            return
        }

        // 设置混合模式为清空，不写的话，会和之前的绘制内容形成叠加
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        //绘制矩形方框
        if (drawRect) {
            canvas.drawRect(rect, borderPaint)
        }
        val w = overlayBitmap!!.width;
        val h = overlayBitmap!!.height;
        // The source rectangle is the whole bitmap, so it is stretched to fill rect, e.g. 100x50
        // into 200x200; drawn after the outline, it covers the inner half of the 10px stroke.
        canvas.drawBitmap(overlayBitmap!!, Rect(0,0,w,h), rect, borderPaint)
        //结束锁定画图，并提交修改
        overlaySurface!!.holder.unlockCanvasAndPost(canvas)
    }

}
