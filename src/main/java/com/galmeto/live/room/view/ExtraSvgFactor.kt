/*
 * Plays level-up SVGA animations one at a time in a single container held by the companion object.
 * init sets the container, and showUpgrade either starts playing or, while playing is set, appends
 * the level to the waiting list. Each finish or parse error removes the view and starts the oldest
 * waiting level. clear empties the queue and the container, so init must run again before new
 * animations show.
 */
package com.galmeto.live.room.view

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * The room's extra full-screen animations (the level-up one) played in the room's gift animation
 * container; one at a time, later ones wait in order.
 */
class ExtraSvgFactor {
    companion object {
        private var container: ViewGroup? = null
        private val waiting = ArrayList<Int>()
        private var playing = false

        /** The container the animations play in (the room's svgContainer). */
        @JvmStatic
        fun init(view: View?) {
            container = view as? ViewGroup
        }

        /** Plays the level-up animation for [level] (assets upgrade_<level>.svga). */
        @JvmStatic
        fun showUpgrade(level: Int) {
            // Levels shown with no container are dropped, not queued.
            if (container == null) {
                return
            }
            if (playing) {
                waiting.add(level)
                return
            }
            play(level)
        }

        @JvmStatic
        fun clear() {
            waiting.clear()
            playing = false
            container?.removeAllViews()
            container = null
        }

        private fun play(level: Int) {
            val parent = container ?: return
            playing = true
            val view = SVGAImageView(parent.context)
            parent.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // The asset name comes from the level, e.g. level 5 loads upgrade_5.svga.
            SVGAParser(parent.context).b("upgrade_$level.svga", object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    view.b(1)
                    view.setImageDrawable(SVGADrawable(videoItem))
                    view.a(true)
                    view.a(object : SVGACallback {
                        override fun onPause() {}
                        override fun onFinished() = next(parent, view)
                        override fun onRepeat() {}
                        override fun onStep(frame: Int, percentage: Double) {}
                    })
                    view.h()
                }

                override fun onError() = next(parent, view)
            })
        }

        private fun next(parent: ViewGroup, view: View) {
            parent.removeView(view)
            playing = false
            // Queued levels start only if the container is still the one this view played in, so a
            // view that finishes after clear or a new init starts nothing. removeAt(0) takes the
            // oldest level first.
            if (container === parent && waiting.isNotEmpty()) {
                play(waiting.removeAt(0))
            }
        }
    }
}
