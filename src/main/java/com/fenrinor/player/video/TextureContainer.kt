/*
 * Wraps a FrameLayout with a lazily created map of child lookups by id, so repeated findCachedView
 * calls skip findViewById until clearCache empties the map.
 */
package com.fenrinor.player.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class TextureContainer : FrameLayout {

    private var views: HashMap<Int, View>? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    fun findCachedView(viewId: Int): View? {
        if (views == null) {
            views = hashMapOf()
        }
        return views!![viewId] ?: findViewById<View>(viewId).also { views!![viewId] = it }
    }

    fun clearCache() {
        views?.clear()
    }
}
