/*
 * Replaces the default smooth scroll with a scroller whose speed depends on screen density.
 */
package com.quararen.game.luckypan.view

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical LinearLayoutManager whose smooth scrolls run slowly, so the broadcast list glides
 * from one line to the next.
 */
class ScrollSpeedLinearLayoutManger(context: Context?) : LinearLayoutManager(context) {
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            // Time per pixel is 200 ms per inch divided by the screen dpi; at 400 dpi a pixel
            // takes 0.5 ms, so a 100-pixel line scrolls in about 50 ms.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
                MILLIS_PER_INCH / displayMetrics.densityDpi
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    companion object {
        private const val MILLIS_PER_INCH = 200f
    }
}
