/*
 * Shows a centered dialog with applyCancelable(false) and no view model; the close image is the
 * only control this code wires to dismiss it.
 */
package com.galmeto.live.room.dialog

import android.view.View
import android.widget.ImageView
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum
import com.galmeto.live.R

class DialogTaskHost : BaseDialogFragment() {
    init {
        applyGravityStyle(GravityEnum.Center)
        applyCancelable(false)
    }

    override fun createViewModelAndObserveLiveData() {
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_host_task
    }

    override fun init() {
        // requireView throws if the view does not exist yet, so this needs init to run after the
        // view is created.
        requireView().findViewById<ImageView>(R.id.close).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        dismiss()
                    }

                }
        )
    }
}
