/*
 * Plays gift SVGA animations from URLs one at a time, in a single view added to viewGroup. The
 * first URL attaches the view and starts parsing. URLs that arrive while isPlaying is true wait in
 * animaList. Each finished or failed animation calls checkQueen, which plays the next URL, or
 * detaches the view and clears isPlaying once the queue is empty. As a lifecycle observer, it
 * drops pending URLs on ON_DESTROY.
 */
package com.galmeto.base.helper

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.quararen.ut.AppCache
import com.galmeto.base.R
import java.net.URL
import java.util.LinkedList

/**
 * desc   : 礼物动画辅助类
 */

class OutGiftAniHelper(val viewGroup: ViewGroup) : LifecycleObserver {

    /**
     * Set when the first URL starts and cleared only when checkQueen finds the queue empty. This
     * flag decides whether a new URL is queued or played at once.
     */
    private var isPlaying: Boolean = false

    private val svgView by lazy {
        // Inflated with viewGroup for layout params but not attached, since attachToRoot is false.
        // onNewAnima adds it.
        LayoutInflater.from(AppCache.getContext()).inflate(R.layout.layout_out_git, viewGroup, false) as SVGAImageView
    }


    private val parser by lazy {
        SVGAParser(AppCache.getContext())
    }

    /**
     * Queue of waiting URLs: add appends at the tail and pop takes from the head.
     */
    private val animaList: LinkedList<String> = LinkedList<String>()


    private fun checkQueen() {
        if (animaList.isEmpty()) {
            viewGroup.removeView(svgView)
            isPlaying = false
        } else {
            // Example: with the queue [A, B], A plays now, and B waits for A's onFinished.
            val pop = animaList.pop()
            next(pop)
        }

    }


    /**
     * Parsing completes asynchronously. Both the end of playback and a parse error lead back to
     * checkQueen, which keeps the chain moving.
     */
    private fun next(url: String) {
        parser.b(URL(url), object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                val drawable = SVGADrawable(videoItem)
                svgView.b(1)
                svgView.setImageDrawable(drawable)
                svgView.h()
                svgView.a(true)
                svgView.a(object : SVGACallback {
                    override fun onPause() {

                    }

                    override fun onFinished() {
                        checkQueen()
                    }

                    override fun onRepeat() {

                    }

                    override fun onStep(frame: Int, percentage: Double) {

                    }

                })
            }

            // A URL that fails to parse is skipped, and the queue continues.
            override fun onError() {
                checkQueen()
            }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Current playback and the view are left alone. If an animation is still running, its
        // onFinished later finds the queue empty and detaches the view.
        animaList.clear()
        isPlaying = false
    }


    fun onNewAnima(url: String) {
        if (TextUtils.isEmpty(url)) {
            return
        }

        if (isPlaying) {
            animaList.add(url)
        } else {
            // The view can still be attached after onDestroy cleared isPlaying. Removing it first
            // avoids adding a child that already has a parent.
            viewGroup.removeView(svgView)
            viewGroup.addView(svgView)
            isPlaying = true
            next(url)
        }


    }


}
