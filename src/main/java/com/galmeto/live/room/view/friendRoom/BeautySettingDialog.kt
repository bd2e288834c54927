/*
 * Bottom-anchored dialog offering a beauty entry and a camera toggle, set up through two flags
 * before it is shown. cameraOpen and beautyVisible are read only in init, so changing them after
 * the view is built does not affect it. Every user action dismisses the dialog and reports through
 * callBack, which must be assigned before any click.
 */
package com.galmeto.live.room.view.friendRoom

import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.view.View
import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.live.R

class BeautySettingDialog : BaseDialogFragment() {

    /**
     * Written by both setCameraOpen and setCameraFlag; true makes the checkbox start checked.
     */
    private var cameraOpen = false

    private var beautyVisible = true

    init {
        applyGravityStyle(GravityEnum.Bottom)
        beautyVisible = true
    }

    fun isCameraOpen() = cameraOpen

    fun isBeautyVisible() = beautyVisible

    fun setCameraOpen(boolean: Boolean) {
        cameraOpen = boolean
    }

    fun setBeautyVisible(boolean: Boolean) {
        beautyVisible = boolean
    }

    override fun getViewLayoutId(): Int {
        return R.layout.beauty_friend_dialog
    }

    override fun init() {
        if (cameraOpen) {
            // Checked here, before the listener near the end of init is attached, so this initial
            // state does not fire onCameraChanged.
            requireView().findViewById<CheckBox>(R.id.cbCamera).isChecked = true
            requireView().findViewById<TextView>(R.id.tvCamera).text = "打开摄像头"
        }

        if (beautyVisible) {
            requireView().findViewById<LinearLayout>(R.id.llBeauty).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.llBeauty).visibility = View.GONE
        }

        requireView().findViewById<LinearLayout>(R.id.llBeauty).setOnClickListener {
            dismiss()
            // The click reaches onBeautyClick only when the beauty module reports it is
            // initialised; otherwise a toast is shown after the dialog has already closed.
            if (EnvironmentConfig.IS_BEAUTY_INIT) {
                callBack.onBeautyClick()
            } else {
                ToastUtil.show(AppCache.getContext(), "暂未开放，敬请期待")
            }
        }

        requireView().findViewById<CheckBox>(R.id.cbCamera).setOnCheckedChangeListener { _, b ->
            dismiss()
            requireView().findViewById<TextView>(R.id.tvCamera).text = if (b) "打开摄像头" else "关闭摄像头"
            // a checked box means the camera is switched off
            callBack.onCameraChanged(!b)
        }

        // The icon follows the same flag the click handler checks, so the enabled drawable shows
        // exactly when a click would reach onBeautyClick.
        if (EnvironmentConfig.IS_BEAUTY_INIT) {
            requireView().findViewById<ImageView>(R.id.ivBeauty)
                .setImageResource(R.drawable.live_up_btn_beauty)
        } else {
            requireView().findViewById<ImageView>(R.id.ivBeauty)
                .setImageResource(R.drawable.live_up_btn_beauty_n)
        }


    }

    fun setCameraFlag(boolean: Boolean) {
        cameraOpen = boolean
    }

    interface Callback {
        fun onBeautyClick()

        fun onCameraChanged(isOpen: Boolean)
    }

    /**
     * Lateinit: a click before this is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var callBack: BeautySettingDialog.Callback

    /** Spacing between the items of a beauty panel's row. */
    class BeautyItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        /**
         * Half the spacing on each side puts neighbours a full space apart: space 10 gives 5 and
         * 5, so gaps are 10 and the outer edges 5. Integer division drops one from odd values, so
         * 7 gives 3 per side.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.left = space / 2
            outRect.right = space / 2
        }
    }
}
