/*
 * A LinearSmoothScroller whose snap preferences of -1 (SNAP_TO_START) align the target's top or
 * left edge with the list start. It is shared as one instance built from the cached application
 * context.
 */
package com.galmeto.base.widget

import android.content.Context

import androidx.recyclerview.widget.LinearSmoothScroller

import com.quararen.ut.AppCache

class TopSmoothScroller(context: Context?) : LinearSmoothScroller(context) {

    companion object {

        fun get(): TopSmoothScroller {
            return Holder.scroller
        }
    }

    /**
     * The holder object is created on first use of get(), so the scroller is built lazily and only
     * once.
     */
    private object Holder {
        val scroller = TopSmoothScroller(AppCache.getContext())
    }

    override fun getVerticalSnapPreference(): Int {
        return -1
    }

    override fun getHorizontalSnapPreference(): Int {
        return -1
    }
}
