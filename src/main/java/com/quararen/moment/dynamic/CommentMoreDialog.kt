/*
 * Bottom menu for one comment that offers cancel, copy and, for the comment's author only, delete.
 * newInstance stores the comment in the arguments and init reads it back before wiring the
 * buttons, so the dialog has to be built through newInstance. Delete does no work itself: it
 * passes the comment to callback, which the host sets, and then closes.
 */
package com.quararen.moment.dynamic

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.quararen.moment.R
import com.quararen.toast.ToastUtil
import com.galmeto.base.bean.AbsComment
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.helper.UserInfoManager

class CommentMoreDialog : BaseDialogFragment() {
    /**
     * Set only from the arguments in init, so reading it before init throws.
     */
    private lateinit var absComment: AbsComment
    private var viewModel: DynamicVm? = null
    /**
     * Set by the host. If it is null, delete just closes the dialog.
     */
    var callback: Callback? = null

    interface Callback {
        fun onCommentDelete(absComment: AbsComment)
    }

    companion object {
        fun newInstance(absComment: AbsComment): CommentMoreDialog {
            val instance = CommentMoreDialog()
            val args = Bundle()
            // This key must match the one init reads.
            args.putParcelable("absComment", absComment)
            instance.arguments = args
            return instance
        }
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_comment_more
    }

    override fun init() {
        arguments?.let {
            // The !! throws if the bundle has no comment under this key.
            absComment = it.getParcelable<AbsComment>("absComment")!!
        }

        view!!.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }

        view!!.findViewById<TextView>(R.id.tvCopy).setOnClickListener {
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Label", absComment.content)
            clipboard.primaryClip = clip
            ToastUtil.show(context, "已复制到剪切板")
            dismiss()
        }

        view!!.findViewById<TextView>(R.id.tvDelete).setOnClickListener {
            callback?.onCommentDelete(absComment)
            dismiss()
        }

        // Only the comment's author can delete it
        if (absComment.nickname == UserInfoManager.getUserName()) {
            // Delete and its divider are only ever made visible here. The match is on nickname
            // text, so any user with the same nickname also sees delete.
            view!!.findViewById<TextView>(R.id.tvDelete).visibility = View.VISIBLE
            view!!.findViewById<View>(R.id.view_devi).visibility = View.VISIBLE
        }
    }
}
