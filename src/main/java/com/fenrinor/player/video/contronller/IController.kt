/*
 * Player controller contract: it supplies its view, hears player status, resets, and binds to or
 * detaches from a player.
 */
package com.fenrinor.player.video.contronller

import android.view.View
import com.fenrinor.player.PlayerStatusListener
import com.fenrinor.player.video.IVideoPlayer

interface IController : PlayerStatusListener {
    fun getView(): View
    fun reset()
    fun detach()
    fun attach(player: IVideoPlayer) {}
}
