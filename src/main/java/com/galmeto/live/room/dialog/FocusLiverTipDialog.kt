/*
 * Shows a bottom dialog asking the user to follow a live room's host, with the avatar and name
 * taken from the LiveModel argument. Tapping follow sends the model to
 * FocusLiverTipViewModel.followHost; a non-null value on followLiveData closes the dialog and
 * hands that value to mDefaultListener as a positive click. Without a LiveModel the button only
 * dismisses.
 */
package com.galmeto.live.room.dialog

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.quararen.imageloader.ImageLoader
import com.galmeto.base.bean.LiveModel
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum
import com.galmeto.live.R
import de.hdodenhof.circleimageview.CircleImageView

class FocusLiverTipDialog : BaseDialogFragment() {

    init {
        applyGravityStyle(GravityEnum.Bottom)
        applyCancelable(true)
    }

    private lateinit var viewModel: FocusLiverTipViewModel

    private var liveModel: LiveModel? = null
    override fun createViewModelAndObserveLiveData() {
        viewModel = ViewModelProviders.of(this).get(FocusLiverTipViewModel::class.java)

        viewModel.followLiveData.observe(this, Observer {
            if (it != null) {
                // Dismisses before notifying, so the listener runs with the dialog already
                // closing.
                dismiss()
                mDefaultListener?.onDialogPositiveClick(this, it)
            }
        })
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_foucus_tip
    }

    override fun init() {
        arguments?.let {
            // Stays null when the argument is missing, which leaves the avatar and name unset.
            liveModel = it.getParcelable("liveModel")
        }

        liveModel?.apply {
            ImageLoader.with(context).e(host.avatar).placeholder(R.drawable.default_circle_small).c(R.drawable.default_circle_small)
                    .into(requireView().findViewById<CircleImageView>(R.id.headImg))
            requireView().findViewById<TextView>(R.id.tvName).text = host.username
        }

        requireView().findViewById<Button>(R.id.btFollow).setOnClickListener {
            if (liveModel == null) {
                dismiss()
            } else {
                // The null check above covers the !!, and nothing on screen changes until
                // followLiveData emits.
                viewModel.followHost(liveModel!!)
            }
        }
    }

    companion object {
        fun newInstance(liveModel: LiveModel): FocusLiverTipDialog {
            val b = Bundle()
            val dialog = FocusLiverTipDialog()
            b.putParcelable("liveModel", liveModel)
            dialog.arguments = b
            return dialog
        }
    }
}
