/*
 * Shows a tip dialog whose body is the honour_title string filled in with the given title, and
 * opens the achievement page when the user confirms.
 */
package com.galmeto.base.helper

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.quararen.prouter.PRouter
import com.galmeto.base.R
import com.galmeto.base.dialog.CommonTipDialog
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment

/**
 * desc : 弹窗辅助类
 */
object CommonTipDialogHelper {

    fun showYaMedalsDialog(context: Context, fm: FragmentManager,title:String) {
        CommonTipDialog.TipBuild()
                .setTittle("提示")
                .setContent(String.format(context.getString(R.string.honour_title),title))
                .setListener(object : BaseDialogFragment.BaseDialogListener {
                    override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                        // Only the positive click is handled. The route is opened with the context
                        // passed to showYaMedalsDialog, captured when the dialog was built.
                        PRouter.navigation(context, "/userCenter/myAchievement")
                    }
                }).build()
                .show(fm)
    }

}
