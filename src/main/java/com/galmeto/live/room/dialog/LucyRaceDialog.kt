/*
 * Shows a centered, cancelable dialog with three image buttons. One opens PublishRaceDialog, one
 * opens a web dialog at WebUrlConfig.BOOM_LIST for the current room, and one just closes the
 * dialog. Each button dismisses this dialog, and onStart removes the background dim.
 */
package com.galmeto.live.room.dialog

import android.widget.ImageView

import com.galmeto.base.bean.WebTransportModel
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum
import com.galmeto.base.env.WebUrlConfig
import com.galmeto.live.R
import com.galmeto.live.room.BaseLiveRoomActivity

import web.WebDialogFragment

class LucyRaceDialog():BaseDialogFragment() {
    init {
        applyCancelable(true)
        applyGravityStyle(GravityEnum.Center)
    }

    var listener:(()-> Unit)? = null


    override fun getViewLayoutId(): Int {
        return R.layout.race_dialog
    }

    override fun createViewModelAndObserveLiveData() {
    }

    override fun init() {
        // The next dialog goes on the parent fragment manager, so it stays open after this one is
        // dismissed.
        view!!.findViewById<ImageView>(R.id.ivStart).setOnClickListener {
            //弹出发起抢银币弹窗
            PublishRaceDialog().show(parentFragmentManager)
            dismiss()
        }

        view!!.findViewById<ImageView>(R.id.ivRecord).setOnClickListener {
            //弹出抢银币记录
            WebDialogFragment.newInstance().apply {
                setTransportModel(WebTransportModel().apply {
                    url = WebUrlConfig.BOOM_LIST
                    auid = BaseLiveRoomActivity.roomId
                })
            }.show(parentFragmentManager)
            dismiss()
        }

        view!!.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Both dialog and window are non-null only after the dialog is created, which has happened
        // by onStart.
        val window = dialog!!.window!!
        val attributes = window.attributes
        attributes.dimAmount = 0.0f
        // Assigning attributes back is what applies the zero dim to the window.
        window.attributes = attributes
    }
}
