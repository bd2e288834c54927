/*
 * Binds a full-screen video feed on top of VerticalAdapter. Each row gets a SmallVideoCtroller
 * bound to its item, an optional cover view supplied by subclasses, and a gesture detector that
 * drives the shared LifecycleVideoView. The item count is the real size while more pages may still
 * load. Once loadMoreEnd fires, the count becomes Int.MAX_VALUE so the list wraps endlessly, and
 * setNewData switches it back.
 */
package com.galmeto.base.videolsit

import android.annotation.SuppressLint
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.fenrinor.player.video.LifecycleVideoView
import com.galmeto.base.R
import com.galmeto.base.bean.PlayAble

@SuppressLint("ClickableViewAccessibility")
open class CommonVideoAdapter<T : PlayAble>(private val videoPlayer: LifecycleVideoView) :
    VerticalAdapter<T>(R.layout.item_album_video) {
    /**
     * Cleared by loadMoreEnd and set again by setNewData; while it is true and load-more is
     * enabled, the list stays finite so the load-more footer can still trigger.
     */
    private var nextLoad = true
    var isNeedNotMaxItem = false
    override fun getItemCount(): Int {
        if (isNeedNotMaxItem || data.isEmpty()) {
            // With isNeedNotMaxItem set, or nothing loaded, the list never wraps.
            return data.size
        } else {
            if (nextLoad && isLoadMoreEnable) {
                return data.size
            }
        }
        // Reached only after loading has ended or when load-more is off; VerticalAdapter maps each
        // position back with a modulo, so with 5 items position 12 shows item 2.
        return Int.MAX_VALUE
    }


    override fun loadMoreEnd(gone: Boolean) {
        nextLoad = false;
        super.loadMoreEnd(gone);
    }

    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder? {
        val baseViewHolder = super.onCreateDefViewHolder(parent, viewType)
        // Subclasses return a cover view from getCoverLayout; it is added once per created holder,
        // so it stays in place across every rebind of that holder.
        val coverLayout = getCoverLayout(parent)
        if (coverLayout != null) {
            baseViewHolder.itemView.findViewById<FrameLayout>(R.id.flCoverContent)
                .addView(coverLayout)
            baseViewHolder.itemView.findViewById<FrameLayout>(R.id.flCoverContent).visibility =
                View.VISIBLE
        }

        return baseViewHolder
    }

    open fun getCoverLayout(parent: ViewGroup?): View? {
        return null
    }


    override fun setNewData(data: MutableList<T>?) {
        super.setNewData(data)
        nextLoad = true
    }

    override fun convert(helper: BaseViewHolder, item: T) {
        Log.d("SmallVideoCtroller", "position" + data.indexOf(item))
        helper.itemView.findViewById<SmallVideoCtroller>(R.id.smallVideoCtroller).convet(item)
        val detector =
            GestureDetector(mContext, MyOnGestureListener(helper, item))

        // Returning true consumes every touch on the row, so the row's own click handling never
        // sees it and the detector alone decides what a tap does.
        helper.itemView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                detector.onTouchEvent(event)
                return true
            }
        })
    }

    open fun doubleClickCall(helper: BaseViewHolder, item: T): Boolean {
        return false;
    }


    inner class MyOnGestureListener(val helper: BaseViewHolder, val item: T) :
        GestureDetector.SimpleOnGestureListener() {


        /**
         * Fires only after the double-tap timeout, so a double tap never also toggles playback. A
         * playing video pauses; otherwise prepareAsync is called only if the player reports it has
         * started, so a player that was never started is left alone.
         */
        override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
            if (videoPlayer.isPlaying) {
                videoPlayer.pause()
            } else {
                if(videoPlayer.isStarted) {
                    videoPlayer.prepareAsync()
                }
            }
            return true
        }

        /**
         * The result of doubleClickCall tells the detector whether the double tap was handled; the
         * default implementation returns false.
         */
        override fun onDoubleTap(e: MotionEvent?): Boolean {
            return doubleClickCall(helper, item);
        }
    }

}
