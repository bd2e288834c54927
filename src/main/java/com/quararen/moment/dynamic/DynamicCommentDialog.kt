/*
 * Full-height dialog that hosts DynamicCommentFragment. init reads authid and type from the
 * arguments, adds the fragment into fmRoot and relays its callbacks: closeCallback dismisses this
 * dialog and countChangeCallback forwards to listener. A tap on rlRoot also dismisses.
 */
package com.quararen.moment.dynamic

import android.os.Bundle
import android.widget.LinearLayout
import com.quararen.moment.R
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum
import com.galmeto.emoji.EmotionAdapter

class DynamicCommentDialog : BaseDialogFragment() {
    /**
     * Receives the count and position from the fragment unchanged. If it is null, count changes
     * are dropped.
     */
    var listener: ((Int, Int) -> Unit)? = null
    private var authid = "0"
    private var type: String = "1"

    init {
        applyGravityStyle(GravityEnum.HeightFullScreen)
        applyCancelable(true)

        // 设置dialog弹出|消失的动画
        setAnimationStyle(R.style.anim_chat_link_pup)
    }

    companion object {
        fun newInstance(authid: String, type: String): DynamicCommentDialog {
            val instance = DynamicCommentDialog()
            val args = Bundle()
            args.putString("authid", authid)
            args.putString("type", type)
            instance.arguments = args
            return instance
        }
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_comment
    }

    override fun init() {
        arguments?.let {
            // The defaults "0" and "1" apply when a key is missing.
            authid = it.getString("authid", "0")
            type = it.getString("type", "1")
        }
        val fragment = DynamicCommentFragment.newInstance(authid, type)
        fragment.closeCallback = {
            dismiss()
        }
        fragment.countChangeCallback = { count, position ->
            listener?.invoke(count, position)
        }
        val transaction = childFragmentManager.beginTransaction()
        transaction.addToBackStack("")
        transaction.add(R.id.fmRoot, fragment, "dynamicCommentFragment").show(fragment)
        // commitAllowingStateLoss lets the add go ahead even after state is saved, but the add may
        // then be lost on restore.
        transaction.commitAllowingStateLoss()
        view!!.findViewById<LinearLayout>(R.id.rlRoot).setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroyView() {
        // Resets the shared static EmotionAdapter.nightMode flag when this view is torn down.
        EmotionAdapter.nightMode = false
        super.onDestroyView()
    }
}
