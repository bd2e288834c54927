/*
 * Video player for list items that owns no engine of its own. Every instance shares the single
 * engine held by ListEngineManager and can reach it only while it is the manager's current player.
 * startPlay claims the engine, which stops whichever item held it. It then wires the surface, tag,
 * listener, controller and this player's settings before setting up and starting playback.
 * releasePlayer hands the shared engine back only if this instance still holds it.
 */
package com.fenrinor.player.video.list

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import com.fenrinor.player.AbsPlayerEngine
import com.fenrinor.player.PlayerConfig
import com.fenrinor.player.R
import com.fenrinor.player.video.AbsVideoPlayer

/**
 * ListView项内播放器
 */
@Suppress("MemberVisibilityCanBePrivate")
open class HappyListVideoPlayer : AbsVideoPlayer {

    constructor(context: Context) : this(context,null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /** 组名，通过参数group设置 **/
    private var groupName = "default"

    /**
     * Returns null for every item that is not the current player, so engine calls made by any
     * other item do nothing.
     */
    override fun getPlayEngine(): AbsPlayerEngine? {
        return if (ListEngineManager.currentPlayer == this) {
            ListEngineManager.getEngine()
        } else {
            null
        }
    }

    fun restartPlay(){
        startPlay()
    }

    override fun startPlay() {
        getOrientationDetector()?.setEnabled(true)
        getPlayUri() ?: return

        // The next attachPlayer runs this callback to unhook this item's listener and controller.
        // It runs before currentPlayer changes, so getPlayEngine still returns the engine at that
        // point.
        ListEngineManager.attachPlayer(this) {
            getPlayEngine()?.updateListener(getListener(), false)
            getController()?.let { it -> attachController(it, false) }
        }

        this.getPlayEngine()?.setSurface(getSurface()!!)
        this.getPlayEngine()?.setTag(getPlayTag());
        getPlayEngine()?.updateListener(getListener(), true)
        getController()?.let { attachController(it, true) }

        //应用当前播放器的配置到引擎
        getPlayEngine()?.applyConfig(getPlayEngine()?.getPlayerConfig()!!.apply {
            // Copies this item's three settings onto the engine's config object before reapplying
            // it, so items sharing one engine can still use different settings.
            withHardwareDecode(this@HappyListVideoPlayer.getHardwareDecode())
            withLooping(this@HappyListVideoPlayer.getLooping())
            withCacheEnabled(this@HappyListVideoPlayer.getCacheEnabled())
        })

        getPlayEngine()?.setUp(getPlayUri()!!, getHeaders(), false)
        getPlayEngine()?.startPlay()
    }

    override fun releasePlayer() {
        super.releasePlayer()
        if (getPlayEngine() != null) {
            ListEngineManager.release()
        }
    }

    override fun getPlayerConfig(): PlayerConfig {
        return getPlayEngine()?.getPlayerConfig() ?: ListEngineManager.getPlayerConfig()
    }

    override fun initAttrs(ta: TypedArray) {
        super.initAttrs(ta)
        groupName = ta.getString(R.styleable.happyVideo_group) ?: "default"
    }

    private var viewCache: HashMap<Int, View>? = null
    override fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        return viewCache!![viewId] ?: findViewById<View>(viewId).also { viewCache!![viewId] = it }
    }

    override fun clearCache() {
        viewCache?.clear()
    }
}
