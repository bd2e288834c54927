/*
 * Shows a fixed-size centred dialog where the user enters a red packet count and a total amount,
 * then sends the packet to the room identified by the auid and nick arguments. The text fields
 * drive the send button's enabled state, a click runs a chain of range and balance checks that
 * stops at the first failing one with a toast, and only a passing input reaches the repository
 * call. The request result goes back to the caller through the stored callback.
 */
package com.galmeto.module.redenvelopes

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import androidx.fragment.app.DialogFragment
import com.jakewharton.rxbinding2.widget.RxTextView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quararen.frame.mvvm.architecture.ReposityManager
import com.quararen.lib.rx.RxViewUtil
import com.quararen.toast.ToastUtil
import com.quararen.ut.ViewUtil
import com.galmeto.base.bean.RedpacketModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.redenvelopes.RedEnvelopesReposity
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer

@NBSInstrumented
class RedpackRoomSendDialog : DialogFragment() {

    /**
     * Receives this dialog and the created packet after a successful send; the dialog does not
     * dismiss itself, so the callback decides that.
     */
    private var sendCallback: ((DialogFragment, RedpacketModel)-> Unit)? = null

    companion object {
        /**
         * Puts auid and nick in the arguments bundle, under the same keys the lazy properties
         * below read.
         */
        fun newInstance(auid: String, nick: String, sendCallback: ((DialogFragment, RedpacketModel)-> Unit)?): RedpackRoomSendDialog {
            val redenveNewOpenDialog = RedpackRoomSendDialog()
            val bundle = Bundle()
            bundle.putString("auid",auid)
            bundle.putString("nick",nick)
            redenveNewOpenDialog.arguments = bundle

            redenveNewOpenDialog.setSendCallback(sendCallback)
            return redenveNewOpenDialog
        }

        // smallest amount allowed for a single red packet
        var minSingleAmount:Int = 100
    }

    private fun setSendCallback(sendCallback: ((DialogFragment, RedpacketModel)-> Unit)?) {
        this.sendCallback = sendCallback
    }


    /**
     * Read on first use, which requires the arguments bundle that newInstance sets.
     */
    private val auid: String? by lazy {
        arguments!!.getString("auid")
    }

    private val nick: String? by lazy {
        arguments!!.getString("nick")
    }

    /**
     * Wiring happens here rather than in onCreateView because init looks widgets up through view,
     * which exists only after onCreateView returns.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(activity!!, R.style.TranslucentDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Window features must be requested before the dialog's content is set, so this
            // happens ahead of the inflated view being attached.
            dialog!!.window!!.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        }
        return inflater.inflate(R.layout.redpack_room_send_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Sized in onStart because the dialog window is available by then; the layout gets 300 by
        // 378 dp regardless of its own measurements.
        val dialogWindow = this.dialog!!.window!!
        val lp = dialogWindow.attributes
        lp.gravity = Gravity.CENTER
        lp.width = ViewUtil.dp2px(300f)
        lp.height = ViewUtil.dp2px(378f)

        dialog!!.window!!.attributes = lp
    }

    @SuppressLint("CheckResult")
    private fun init(){
        // RxTextView emits the current text on subscribe, so combineLatest produces a value at
        // once and the button starts disabled while either field is empty.
        val ob1 = RxTextView.textChanges(view!!.findViewById<EditText>(R.id.redpackCountEt)).map { !TextUtils.isEmpty(it) }
        val ob2 = RxTextView.textChanges(view!!.findViewById<EditText>(R.id.redpackAmountEt)).map { !TextUtils.isEmpty(it) }
        Observable.combineLatest(
                ob1,
                ob2,
                BiFunction<Boolean, Boolean, Boolean> { t1, t2 -> t1 && t2 }
        ).subscribe {
            view!!.findViewById<Button>(R.id.sendBtn).isEnabled = it
        }

        RxViewUtil.clicks(view!!.findViewById<Button>(R.id.sendBtn), Consumer {
            // This parse only runs after the send button has been enabled by the non-empty check.
            // Digits beyond the Long range count as Long.MAX_VALUE, so the checks below still reject
            // them with a toast (an amount at the 10,000,000 ceiling) instead of throwing.
            val redpackCount = view!!.findViewById<EditText>(R.id.redpackCountEt).text.toString().trim().toLongOrNull() ?: Long.MAX_VALUE
            // Example: count 3 stops here; count 10 with amount 500 stops at the next check
            // instead.
            if (redpackCount < 5) {
                ToastUtil.show(activity, "红包个数最少5个")
                return@Consumer
            }
            val redpackAmount = view!!.findViewById<EditText>(R.id.redpackAmountEt).text.toString().trim().toLongOrNull() ?: Long.MAX_VALUE
            if (redpackAmount < 1000) {
                ToastUtil.show(activity, "红包金额最少1000")
                return@Consumer
            }
            if (redpackAmount  >  10000000){
                ToastUtil.show(activity, "红包金额不超过1千万~")
                return@Consumer
            }
            // A missing user counts as zero coins, so any amount fails the balance check.
            val userCoin = UserInfoManager.getUserInfo()?.coin ?: "0"
            if (redpackAmount > userCoin.toDouble()) {
                ToastUtil.show(activity, "金币不足，请先充值！")
                return@Consumer
            }
            // Integer division: amount 1000 over 20 packets gives 50, below the default 100, so it
            // is rejected; 1050 over 10 gives 105 and passes. minSingleAmount lives in the
            // companion, so a change affects every instance.
            if (redpackAmount / redpackCount  < minSingleAmount){
                ToastUtil.show(activity, "单个红包金额不能少于$minSingleAmount")
                return@Consumer
            }

            // Sends the parsed numbers, so surrounding spaces and leading zeros from the fields
            // are dropped.
            sendRoomRedPack(redpackAmount.toString(), redpackCount.toString())
        })
        RxViewUtil.clicks(view!!.findViewById<ImageButton>(R.id.closeBtn), Consumer{

            dismiss()
        })
    }

    @SuppressLint("CheckResult")
    private fun sendRoomRedPack(amount:String, count:String){
        // On failure the error message is shown as a toast, or an empty toast when the error has
        // no message.
        ReposityManager.getInstance().getReposity(RedEnvelopesReposity::class.java)
                .sendRoomRedPack(UserInfoManager.getUserId(), auid!!,nick!!, amount, count)
                .subscribe({
                    sendCallback?.invoke(this, it)

                }, { e ->
                    ToastUtil.show(activity, e.message ?: "")
                })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
