/*
 * Shows the linked guests' avatars and one button whose label and click action depend on whether
 * the signed-in user is among them. setMemberList replaces the list and rebuilds the avatar row.
 * Both the label and the click use isLinked, so they agree after each update. Clicks do nothing
 * until setCallback gives a callback.
 */
package com.galmeto.live.room.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.galmeto.base.bean.LinkMicInfoBean
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.live.R
import com.quararen.imageloader.ImageLoader

/**
 * The room's link-mic entry: the guests now linked with the anchor (their avatars) and one
 * button that asks to link, or, for a viewer already linked, ends the link.
 */
class LinkMicStateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface OnLinkMicCallback {
        fun onApplyLinkMic()
        fun onCancelLinkMic()
    }

    private var callback: OnLinkMicCallback? = null
    private var members: List<LinkMicInfoBean> = emptyList()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_link_mic_state, this, true)
        findViewById<TextView>(R.id.tvLinkMic).setOnClickListener {
            if (isLinked()) callback?.onCancelLinkMic() else callback?.onApplyLinkMic()
        }
        showState()
    }

    fun setCallback(callback: OnLinkMicCallback?) {
        this.callback = callback
    }

    fun setMemberList(members: List<LinkMicInfoBean>?) {
        // A null list counts as empty, which removes every avatar and shows the apply label.
        this.members = members ?: emptyList()
        val avatars = findViewById<LinearLayout>(R.id.llLinkMembers)
        avatars.removeAllViews()
        val size = resources.getDimensionPixelSize(R.dimen.link_mic_avatar)
        for (member in this.members) {
            val avatar = ImageView(context)
            avatar.setImageResource(R.drawable.link_mic_avatar_placeholder)
            avatars.addView(avatar, LayoutParams(size, size))
            // Each avatar shows the placeholder first and loads an image only when the member has
            // a non-empty avatar.
            if (!member.avatar.isNullOrEmpty()) {
                ImageLoader.with(context).e(member.avatar).into(avatar)
            }
        }
        showState()
    }

    private fun isLinked(): Boolean {
        // The user id becomes a string to match uid, e.g. user 42 is linked when some member's uid
        // is "42".
        val self = UserInfoManager.getUserId().toString()
        return members.any { it.uid == self }
    }

    private fun showState() {
        findViewById<TextView>(R.id.tvLinkMic).setText(if (isLinked()) R.string.link_mic_cancel else R.string.link_mic_apply)
    }
}
