/*
 * Shows the outcome of grabbing a room red packet in a centered, fixed-size dialog. newInstance
 * stores the result code and the open result in the fragment arguments. onActivityCreated reads
 * them back and then calls init. init chooses the success or failure look and makes both buttons
 * dismiss the dialog. onCreateView inflates the layout and onStart sizes the window. init must run
 * after the view exists, because it uses requireView.
 */
package com.galmeto.module.redenvelopes

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.quararen.lib.rx.RxViewUtil
import com.quararen.renovace2.RenovaceCode
import com.quararen.ut.ViewUtil
import com.galmeto.base.bean.RoomRedpackOpenResult
import io.reactivex.functions.Consumer

/**
 * 抢红包结果
 */
class RedpackRoomOpenDialog : DialogFragment() {

    /**
     * Both stay null until onActivityCreated reads the arguments.
     */
    private var code: Int? = null
    private var openResult: RoomRedpackOpenResult? = null

    companion object {

        fun newInstance(code: Int, result: RoomRedpackOpenResult): RedpackRoomOpenDialog {
            return RedpackRoomOpenDialog().apply {
                val bundle = Bundle()
                bundle.putInt("code", code)
                bundle.putSerializable("open_result", result)
                arguments = bundle
            }
        }
    }

    private fun init() {
        // If openResult is null, the title and amount keep their layout defaults, but the buttons
        // are still wired.
        openResult?.let {
            val openedCode = RenovaceCode.OPENED
            // 抢到了红包
            if (code != null && code == openedCode && !it.coin.equals("0")) {
                requireView().findViewById<ImageView>(R.id.titleIv)
                    .setImageResource(R.drawable.redpack_open_dialog_title_success)
                requireView().findViewById<TextView>(R.id.moneyTv).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.moneyTv).text = it.coin.toString()
                requireView().findViewById<TextView>(R.id.desTv).text = "获得金币"
            } else {
                requireView().findViewById<ImageView>(R.id.titleIv)
                    .setImageResource(R.drawable.redpack_open_dialog_title_fail)
                requireView().findViewById<TextView>(R.id.moneyTv).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.desTv).text = "红包已被抢完\n下次努力吧"
            }
        }
        // Both the close button and the confirm button only dismiss the dialog.
        RxViewUtil.clicks(requireView().findViewById<ImageButton>(R.id.closeBtn), Consumer {
            this.dismiss()
        })

        RxViewUtil.clicks(requireView().findViewById<Button>(R.id.confirmBtn), Consumer {
            this.dismiss()
        })
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If the arguments are null, both fields stay null. If only the code key is absent, code
        // falls back to OPENED.
        openResult = arguments?.getSerializable("open_result") as RoomRedpackOpenResult?
        code = arguments?.getInt("code", RenovaceCode.OPENED)
        init()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached when the dialog is created.
        return Dialog(activity!!, R.style.TranslucentDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.redpack_room_open_dialog, container, false)

        return view
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart, so its attributes are changed here. The object is then
        // assigned back so the window applies the new center gravity and the 300 by 378 dp size.
        val attributes = dialog!!.window!!.attributes
        attributes.apply {
            gravity = Gravity.CENTER
            width = ViewUtil.dp2px(300.0f)
            height = ViewUtil.dp2px(378.0f)
        }
        dialog!!.window!!.attributes = attributes
    }
}
