/*
 * Binds live-room cards into a grid and plays a muted live preview in each card whose item is
 * pushing and not secret. Each preview uses one TXLivePlayer per layout position, kept in
 * playerHashMap. As a lifecycle observer, the adapter pauses every player on ON_STOP and resumes
 * them on ON_RESUME. For list types other than 0 and 1, a scroll listener resumes players within a
 * nine-position window starting at the first child when scrolling stops, and pauses the rest.
 * setNewData stops and discards every player before new data is bound. LivePlayListener switches
 * between cover and video as playback events arrive.
 */
package com.talbevia.live.activity.main.homepage.adapter

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.talbevia.live.R
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.imageloader.ImageLoader
import com.quararen.imageloader.config.DiskCacheStrategy
import com.quararen.logger.LogUtil
import com.quararen.ut.AppCache
import com.galmeto.base.bean.LiveModel
import com.galmeto.base.bean.event.MessageEvent
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.utils.ScreenUtils
import com.galmeto.base.widget.SqareFrameLayout
import com.galmeto.base.widget.SquareImageView
import com.galmeto.base.widget.SquareRoundImageView
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXLivePlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import org.greenrobot.eventbus.EventBus

class HotAnchorAdapter : BaseLiveOptionAdapter<Any, Any>(R.layout.item_hot_anchor, ArrayList()),LifecycleObserver {

    /**
     * Set once a scroll listener has been attached, so addScrollListener attaches only one;
     * setScrollListenerAdded lets callers clear it.
     */
    private var scrollListenerAdded = false
    /**
     * 列表类型
     */
    var listType = 0

    /**
     * listType drives several branches: 0 enables the large first-three-card layout, 0 and 1 get
     * no scroll listener, and 2 shifts keys by one when reading data.
     */
    fun setViewType(type: Int) {
        listType = type
    }


    private var playDisabled = false
    fun isPlayDisabled() = playDisabled

    fun setPlayDisabled(disabled: Boolean) {
        playDisabled = disabled
    }

    fun isScrollListenerAdded()=scrollListenerAdded

    fun setScrollListenerAdded(added: Boolean) {
        scrollListenerAdded = added
    }
    //恢复播放的起始索引
    var playStartPosition = 0
    /**
     * Keys are holder layout positions taken in convert, not data indices. The annotation silences
     * the lint hint to use SparseArray for Int keys.
     */
    @SuppressLint("UseSparseArrays")
    val playerHashMap = HashMap<Int, TXLivePlayer>() //其中Key为列表的位置

    /**
     * 更新播放和暂停播放
     */
    fun updatePlayback() {
        val iterator = playerHashMap.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val key = entry.key
            val player2 = entry.value
            // The window is inclusive, so it covers nine positions: with playStartPosition 4, keys
            // 4 through 12 are considered for resuming and every other key is paused.
            if (key in playStartPosition..(playStartPosition + 8)) {
                //恢复播放
                LogUtil.d("playOnly key2 " + "从此索引开始恢复播放 $playStartPosition -type- $listType")
                // In listType 2, layout positions run one ahead of data, so key 5 reads data[4].
                val index = if (listType == 2) key - 1 else key
                // Keys whose mapped index is past the end of data are neither resumed nor paused.
                if (data.size > index) {
                    val model = data[index]
                    // Inside the window only pushing items are resumed; other players keep their
                    // current state.
                    if (model.is_push == 1) {
                        LogUtil.d("playOnly key3 恢复播放 " + model.host.username)
                        player2.resume()
                    }
                }
            } else {
                //暂停播放
                player2.pause()
            }
        }
    }

    /**
     * 页面不可见时暂停预览,ON_STOP时触发
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun pause() {
        LogUtil.d("HotAnchorAdapter--pause size ${playerHashMap.size}-- $listType")
        // Pauses every player regardless of the scroll window.
        for (entry in playerHashMap.entries) {
            entry.value.pause()
            LogUtil.d("HotAnchorAdapter--pauseing" )
        }
    }
    /**
     * 页面可见时恢复预览,ON_RESUME时触发
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        LogUtil.d("HotAnchorAdapter--resume size ${playerHashMap.size}-- $listType")
        for (entry in playerHashMap.entries) {
            // Resumes all players, including ones updatePlayback had paused outside the window.
            entry.value.resume()
            LogUtil.d("HotAnchorAdapter--resumeing" )
        }
    }

    override fun setNewData(data: MutableList<LiveModel>?) {
        LogUtil.d("setNewData--> 列表重新刷新了  ${data?.size}")
        // Each old player is stopped and loses its listener before the map is cleared. The
        // listener looks views up by position, which will hold other items after the refresh, and
        // convert will create fresh players.
        for (entry in playerHashMap.entries) {
            entry.value.stopPlay(true)
            entry.value.setPlayListener(null)
            LogUtil.d("HotAnchorAdapter--resumeing")
        }
        playerHashMap.clear()
        super.setNewData(data)
    }

    override fun convert(helper: BaseViewHolder, item: LiveModel) {
        super.convert(helper, item)

        // Used both as the player map key and for the position<=2 large-card check.
        val position = helper.layoutPosition

        val itemView = helper.itemView

        val itemHot = helper.getView<SqareFrameLayout>(R.id.item_hot)
        val ivCover = helper.getView<SquareRoundImageView>(R.id.ivCover)
        val ivGoldCover = helper.getView<SquareImageView>(R.id.ivGoldCover)
        val flBottom = helper.getView<FrameLayout>(R.id.flBottom)
        val ivAnchorType = helper.getView<ImageView>(R.id.ivAnchorType)
        val ivActiveType = helper.getView<ImageView>(R.id.ivActiveType)
        val videoView = helper.getView<TXCloudVideoView>(R.id.videoView)

        val layoutParamsFlBottom = flBottom.layoutParams as FrameLayout.LayoutParams

        val layoutParamsIvAnchorType = ivAnchorType.layoutParams as FrameLayout.LayoutParams

        // Positions 0 to 2 of list type 0 use the non-square gold layout only when both
        // ConstantCacha flags allow it. That layout hides the bottom bar and sets margins in raw
        // pixels.
        if (ConstantCacha.isXBCharge && !ConstantCacha.isReCharge && position<=2&& listType==0) {
            itemHot.isSqareView(false)
            flBottom.visibility = View.GONE
            ivCover.isSquareView(false)
            ivGoldCover.isSqareView(false)
           layoutParamsFlBottom.apply {
                bottomMargin = 100
                rightMargin = 15
                leftMargin = 15
            }


            layoutParamsIvAnchorType.apply {
                topMargin = 50
                rightMargin = 50
            }
            ivGoldCover.visibility = View.VISIBLE

        } else {
            // Resets every property the other branch changes, since recycled holders would
            // otherwise keep the large layout.
            ivGoldCover.visibility = View.GONE
            itemHot.isSqareView(true)
            flBottom.visibility = View.VISIBLE
            ivCover.isSquareView(true)
            ivGoldCover.isSqareView(true)
            layoutParamsFlBottom.apply {
                bottomMargin = 0
                rightMargin = 0
                leftMargin = 0
            }

           layoutParamsIvAnchorType.apply {
                topMargin = 20
                rightMargin = 20
            }
        }
        // Reassigning the params makes the margin changes apply.
        flBottom.layoutParams = layoutParamsFlBottom
        ivAnchorType.layoutParams = layoutParamsIvAnchorType

        val host = item.host

        if (item.is_push == 1 && !item.isSecret) {
            // Reuses the player already stored for this position, or creates one.
            val player = getOrCreatePlayer(position)
            videoView.visibility = View.VISIBLE
            val wd = ScreenUtils.getScreenWidth(itemView.context)
            // Half the screen width minus 20dp, with height 1.3 times that. For example, a 1080px
            // screen at density 3 gives (1080-60)/2 = 510 wide and 663 high.
            val width = (wd - ScreenUtils.dip2px(itemView.context,20f))/2f
            videoView.layoutParams.width = width.toInt()
            videoView.layoutParams.height = (width * 1.3).toInt()
            player.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN)
            // Any exception during player setup is logged, and binding goes on to load the cover.
            try {
                player.setPlayerView(videoView)
                player.setMute(true)
                val smallSteamurl = item.smallSteamurl
                // Needs at least two stream URLs and plays the second. With fewer, the player is
                // attached to the view but never started.
                if (smallSteamurl != null && smallSteamurl.size > 1) {
                    val liveUrl = smallSteamurl[1]
                    // A new listener is installed on each bind and replaces the previous one for
                    // this player.
                    player.setPlayListener(LivePlayListener(position))
                    player.startPlay(liveUrl, TXLiveConstants.PLAY_TYPE_LIVE_FLV)
                }
            } catch (e: Exception) {
                LogUtil.d("播放器设置异常!")
                e.printStackTrace()
            }

        } else {
            videoView.visibility = View.GONE
            ivCover.visibility = View.VISIBLE
        }

        // The cover shows in both branches; LivePlayListener hides it once PLAY_EVT_PLAY_BEGIN
        // arrives.
        ivCover.visibility = View.VISIBLE

        ImageLoader.with(mContext).e(host!!.avatar).a(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_square_middle)
                .c(R.drawable.default_square_middle)
                .into(ivCover)

        if (item.isSecret) {
            itemView.findViewById<View>(R.id.ivLock).visibility = View.VISIBLE
        } else {
            itemView.findViewById<View>(R.id.ivLock).visibility = View.GONE
        }
        itemView.findViewById<TextView>(R.id.tvAnchorName).text = host.username

        // TextUtils.isEmpty treats null as empty, so a null or empty address shows the fixed
        // fallback text.
        itemView.findViewById<TextView>(R.id.tvAnchorLocation).text = if (TextUtils.isEmpty(item.lbs!!.address)) "来自火星" else item.lbs!!.address

        itemView.findViewById<View>(R.id.ivPk).visibility = if (item.is_on_pk == 1) View.VISIBLE else View.GONE //是否是PK
        // The activity badge appears only outside the large-card case: is_activity 1, position
        // above 2 and listType not 0.
        itemView.findViewById<View>(R.id.ivActiveType).visibility = if (item.is_activity == 1 && position > 2 && listType!=0) View.VISIBLE else View.GONE //是否是活动
        // The typeface is created from the asset on every bind.
        val typeface = Typeface.createFromAsset(mContext!!.assets, "DINCond-Bold.otf")
        val tvOnlineNumber = itemView.findViewById<TextView>(R.id.tvOnlineNumber)
        tvOnlineNumber.typeface = typeface
        tvOnlineNumber.text = item.watchCount
        itemView.requestLayout()

        // Called on every bind because recyclerView may still be null during early binds; once
        // attached, the flag makes later calls return at once.
        addScrollListener()
        LogUtil.d("直播间最下部所有 " + host.username + " --- " + item.is_push+"--"+position)
    }


    fun addScrollListener() {
        // List types 0 and 1 never get scroll-driven pause and resume.
        if (scrollListenerAdded || listType == 0||listType==1) return
        if (recyclerView == null) {
            LogUtil.d( "recyclerView == null")
            return
        }

        scrollListenerAdded = true
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                LogUtil.d("ScrollListener onScrollStateChanged---> $newState--$listType")

                // Dragging and settling are ignored; only the idle state recomputes the window.
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING//拖动
                    ,
                    RecyclerView.SCROLL_STATE_SETTLING -> return
                    RecyclerView.SCROLL_STATE_IDLE//静止
                    -> {

                        val layoutManager = recyclerView.layoutManager!!
                        // If there are no children, the previous start position is kept, but
                        // updatePlayback still runs.
                        val firstChild = layoutManager.getChildAt(0)
                        if (firstChild != null) {
                            playStartPosition = layoutManager.getPosition(firstChild)
                            LogUtil.d("ScrollListener playStartPosition---> $playStartPosition--$listType")
                        }
                        updatePlayback()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            }
        })
    }


    /**
     * Creates the player lazily with the context from AppCache. Entries stay in the map until
     * setNewData clears them.
     */
    fun getOrCreatePlayer(position: Int): TXLivePlayer {
        val value = playerHashMap[position]
        LogUtil.d("getPlayer--> position $position")
        LogUtil.d("getPlayer--> Player $value")
        LogUtil.d("getPlayer--> playerhashMap.size ${playerHashMap.size}")
        if (value == null) {
            LogUtil.d("getPlayer--> value == null")
            val livePlay = TXLivePlayer(AppCache.getContext()!!)
            playerHashMap.put(position, livePlay)
            return livePlay
        }
        return value
    }


    /**
     * Writes the same flag as setPlayDisabled, inverted.
     */
    fun setPlayEnabled(playEnabled: Boolean) {
        playDisabled = !playEnabled
    }

    /**
     * The position is fixed when the listener is created. Views are looked up again on each event,
     * so they can be null, hence the safe calls below.
     */
    inner class LivePlayListener(var position: Int) : ITXLivePlayListener {

        override fun onPlayEvent(event: Int, param: Bundle?) {
            val list = recyclerView
            var ivCover: View? = null
            var videoView: View? = null
            var livePlayer: TXLivePlayer? = null
            if ( list!= null) {
                ivCover = getViewByPosition(position, R.id.ivCover)
                videoView = getViewByPosition(position, R.id.videoView)
                // Fetches the player stored for the same position from the map.
                livePlayer = getOrCreatePlayer(position)
            }

            LogUtil.d("PlayEvent--> $listType--$event")
            when (event) {
                //开始播放
                TXLiveConstants.PLAY_EVT_PLAY_BEGIN -> {
                    //显示视频图
                    ivCover?.visibility = View.GONE
                    videoView?.visibility = View.VISIBLE
                    LogUtil.d("PlayEvent--> 开始播放")
                }

                //网络断连
                TXLiveConstants.PLAY_WARNING_RECONNECT -> {
                    // A reconnect warning only swaps back to the cover and leaves the player
                    // running.
                    showPlaceholder(ivCover, videoView, livePlayer)
                    LogUtil.d("PlayEvent--> 网络断连 ")
                }

                //断网
                TXLiveConstants.PLAY_ERR_NET_DISCONNECT -> {
                    // A network disconnect also stops the player after showing the cover.
                    showPlaceholder(ivCover, videoView, livePlayer)
                    livePlayer?.stopPlay(true)
                    LogUtil.d("PlayEvent--> 断网 ")
                }

                PLAY_EVT_PLAY_END_CODE     //视频播放结束
                -> {
                    //显示封面图
                    ivCover?.visibility = View.VISIBLE
                    //显示视频图
                    videoView?.visibility = View.GONE
                    livePlayer?.stopPlay(true)
                    // At stream end, posts a "refresh" MessageEvent on the default EventBus for
                    // subscribers elsewhere.
                    EventBus.getDefault().post(MessageEvent("refresh"))
                    LogUtil.d("PlayEvent--> 播放结束 ")
                }

                TXLiveConstants.PLAY_EVT_PLAY_LOADING -> {
                    LogUtil.d("PlayEvent--> 视频播放loading ")
                }
            }
        }
        /**
         * 显示占位图预览
         * */
        private fun showPlaceholder( ivCover:View?,videoView:View?,livePlayer:TXLivePlayer?){
            //显示封面图
            ivCover?.visibility = View.VISIBLE
            //显示视频图
            videoView?.visibility = View.GONE
        }

        override fun onNetStatus(status: Bundle?) {

        }
    }

    private companion object {
        /**
         * Alias of the SDK's play-end constant, used as a when branch above.
         */
        const val PLAY_EVT_PLAY_END_CODE = TXLiveConstants.PLAY_EVT_PLAY_END
    }

}
