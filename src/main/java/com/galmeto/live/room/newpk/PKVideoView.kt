/*
 * Plays two live FLV streams side by side for a PK match, one in each video view of the inflated
 * pk_video layout. Construction inflates the layout and builds both players already bound to those
 * views. playPk takes stream urls from a supplied PkStartNewBean or fetches them from
 * RoomReposity; selectFlvUrls then picks one url per stream and orders the pair, and playUrls
 * starts each side that has a url. View lookups go through a lazily filled id-to-view cache, and
 * stopPlayers stops both players and destroys both video views.
 */
package com.galmeto.live.room.newpk

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.quararen.frame.mvvm.architecture.ReposityManager
import com.quararen.logger.LogUtil
import com.quararen.toast.ToastUtil
import com.galmeto.base.bean.PkStartNewBean
import com.galmeto.base.service.room.RoomReposity
import com.galmeto.live.R
import com.galmeto.live.room.BaseLiveRoomActivity
import com.tencent.rtmp.TXLivePlayConfig
import com.tencent.rtmp.TXLivePlayer
import com.tencent.rtmp.ui.TXCloudVideoView

class PKVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * These players are replaced in initPlayers before the constructor returns; only the
     * replacements are bound to the video views.
     */
    var leftPlayer: TXLivePlayer = TXLivePlayer(context)
    var rightPlayer: TXLivePlayer = TXLivePlayer(context)


    /**
     * Runs after the property initializers above it, so the players built in initPlayers are the
     * ones kept.
     */
    init {
        initView()
    }

    @SuppressLint("CheckResult")
    fun playPk(liverId: String, bean: PkStartNewBean?) {

        LogUtil.d("pkview_play")

        if (bean != null) {

            // bean.suid is what selectFlvUrls compares with the current room id to choose the
            // sides.
            selectFlvUrls(bean.suid, bean.splayUrl, bean.rplayUrl)

        } else {

            // The fetch is asynchronous; a failure only shows the error message as a toast and
            // starts nothing.
            ReposityManager.getInstance().getReposity(RoomReposity::class.java)
                    .getPKsteamurl(liverId)
                    .subscribe({
                        // The fetched urls are played only if BaseLiveRoomActivity.roomId still
                        // equals liverId when the response arrives; otherwise the result is
                        // dropped.
                        if (BaseLiveRoomActivity.roomId.equals(liverId)) {

                            selectFlvUrls(it.suid, it.splayUrl, it.rplayUrl)
                        }
                    }, {
                        ToastUtil.show(context, it.message)
                    })
        }

    }

    // Takes the last flv url of each stream; the current room's stream goes on the left.
    private fun selectFlvUrls(liverId: String, leftUrls: List<String>, rightUrls: List<String>) {
        val leftFlvUrl: String
        val rightFlvUrl: String
        // Example: with roomId "100" and suid "100", the flv url from splayUrl goes left; with
        // suid "200", the one from rplayUrl goes left and splayUrl's goes right.
        if (liverId.equals(BaseLiveRoomActivity.roomId)) {
            var fUrl: String = ""
            // The loop keeps overwriting, so the last url containing "flv" wins: ["a.m3u8",
            // "b.flv", "c.flv"] gives "c.flv". With no match the result stays empty and playUrls
            // skips that side.
            for (url in leftUrls) {
                if (url.contains("flv")) {
                    fUrl = url
                }
            }
            leftFlvUrl = fUrl

            var r: String = ""
            for (url in rightUrls) {
                if (url.contains("flv")) {
                    r = url
                }
            }
            rightFlvUrl = r

        } else {
            var fUrl: String = ""
            for (url in leftUrls) {
                if (url.contains("flv")) {
                    fUrl = url
                }
            }
            rightFlvUrl = fUrl

            var r: String = ""
            for (url in rightUrls) {
                if (url.contains("flv")) {
                    r = url
                }
            }
            leftFlvUrl = r
        }
        playUrls(leftFlvUrl, rightFlvUrl)
    }


    fun playUrls(leftUrl: String, rightUrl: String) {

        // An empty url leaves that player untouched, so whatever it was playing before keeps
        // running.
        if (!TextUtils.isEmpty(leftUrl)) {

            leftPlayer.startPlay(leftUrl, TXLivePlayer.PLAY_TYPE_LIVE_FLV)
        }
        if (!TextUtils.isEmpty(rightUrl)) {

            rightPlayer.startPlay(rightUrl, TXLivePlayer.PLAY_TYPE_LIVE_FLV)
        }
    }

    /**
     * Created on first lookup. A null entry is stored, but it does not stop the next lookup from
     * searching again.
     */
    private var childViewCache: HashMap<Int, View?>? = null


    fun findCachedView(resID: Int): View? {
        if (null == childViewCache) {
            childViewCache = HashMap()
        }

        var v = childViewCache!![resID]

        // A missing key or a stored null both lead to a fresh findViewById.
        if (null == v) {
            v = findViewById(resID)
            childViewCache!![resID] = v
        }

        return v
    }

    /**
     * After clearing, every lookup goes back to findViewById.
     */
    fun clearViewCache() {
        childViewCache?.clear()
    }

    fun stopPlayers() {

        leftPlayer.stopPlay(true)
        rightPlayer.stopPlay(true)

        (findCachedView(R.id.videoLeft) as TXCloudVideoView).onDestroy()
        (findCachedView(R.id.videoRight) as TXCloudVideoView).onDestroy()
    }


    fun reset() {

    }

    fun release() {

    }

    private fun initPlayers() {

        LogUtil.d("pkview_initPlayer")

        // Each player renders into its own video view. Cache time adjusts automatically between
        // the 1.0 and 5.0 bounds. The right player gets identical settings.
        leftPlayer = TXLivePlayer(context).apply {
            this.setPlayerView(findCachedView(R.id.videoLeft) as TXCloudVideoView)
            this.setRenderRotation(0)
            this.setRenderMode(0)
            val config = TXLivePlayConfig()
            config.isAutoAdjustCacheTime = true
            config.minAutoAdjustCacheTime = 1.0f
            config.maxAutoAdjustCacheTime = 5.0f
            this.config = config
        }
        rightPlayer = TXLivePlayer(context).apply {
            this.setPlayerView(findCachedView(R.id.videoRight) as TXCloudVideoView)
            this.setRenderRotation(0)
            this.setRenderMode(0)
            val config = TXLivePlayConfig()
            config.isAutoAdjustCacheTime = true
            config.minAutoAdjustCacheTime = 1.0f
            config.maxAutoAdjustCacheTime = 5.0f
            this.config = config
        }


    }

    private fun initView() {
        // Attaching to this view must come before initPlayers, because findCachedView looks the
        // video views up among this view's children.
        LayoutInflater.from(context).inflate(R.layout.pk_video, this, true)
        initPlayers()

    }
}
