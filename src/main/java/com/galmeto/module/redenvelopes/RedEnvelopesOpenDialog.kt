/*
 * Shows a dialog for a red envelope carried by an IM message. The header is filled from the
 * RedEnvelopesInfo when the dialog is built. show() sizes the window and queries whether the
 * envelope can still be claimed, and a tap on the open button calls receiveGroupRed while the
 * button spins. Errors from the status query and both outcomes of the receive call end in
 * handleOpenResult. It switches between the open view, the result view and a description text,
 * writes a status into the message's custom int and invokes the change callback. The animator
 * field is shared state: startOpenAnimation sets it and stopOpenAnimation cancels it.
 */
package com.galmeto.module.redenvelopes

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.request.RequestOptions
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quararen.frame.mvvm.architecture.ReposityManager
import com.quararen.prouter.PRouter
import com.quararen.renovace2.RenovaceException
import com.quararen.toast.ToastUtil
import com.quararen.ut.ViewUtil
import com.quararen.widget.GlideImageView
import com.quararen.widget.util.DecelerateAccelerateInterpolator
import com.galmeto.base.bean.RedEnvelopesInfo
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.redenvelopes.RedEnvelopesReposity
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.ext.message.TIMMessageExt

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

@NBSInstrumented
class RedEnvelopesOpenDialog(mContext: Context, imMessage: TIMMessage, msg: RedEnvelopesInfo, private var change: (() -> Unit)?) : Dialog(mContext, R.style.TranslucentDialog),View.OnClickListener {

    private val context = mContext

    private val imMessage = imMessage

    private val info = msg

    private val rootView: View

    /**
     * Null until the first open tap, then holds the latest spin so stopOpenAnimation can cancel
     * it.
     */
    private var animator: ObjectAnimator? = null

    init {
        // Inflated with a null parent, so the layout root's size attributes are not applied;
        // show() sets the window size instead.
        rootView = LayoutInflater.from(context).inflate(R.layout.redpack_open_dialog, null)
        setContentView(rootView)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        findViewById<ImageButton>(R.id.closeBtn).setOnClickListener(this)
        findViewById<Button>(R.id.openBtn).setOnClickListener(this)
        findViewById<TextView>(R.id.detailTv).setOnClickListener(this)
        // The open view starts visible; the 200, 401, 402 and 406 branches of handleOpenResult
        // hide it.
        findViewById<LinearLayout>(R.id.openView).visibility = View.VISIBLE
        // The same placeholder drawable shows while the avatar loads and if loading fails.
        findViewById<GlideImageView>(R.id.headIV).loadUrl(info.avatar, RequestOptions().placeholder(R.drawable.default_circle_small).error(R.drawable.default_circle_small))
        findViewById<TextView>(R.id.nameTv).text = info.nickname
        findViewById<TextView>(R.id.openDesTv).text = info.sendWord
    }

    //领取红包
    private fun receiveRedEnvelope(){
        // Started before the request so the open button is disabled and cannot submit a second
        // claim while this one is in flight.
        startOpenAnimation()
        var repo = ReposityManager.getInstance().getReposity(RedEnvelopesReposity::class.java)
        repo.receiveGroupRed(UserInfoManager.getUserId(), UserInfoManager.getUserName(), info.groupRedId, info.groupId, info.sender)
            .subscribe(Consumer {
                // Any success counts as code 200. get_money becomes the coin text, so "5" is shown
                // as "5金币".
                handleOpenResult(200,it.get_money)
            },Consumer {
                // Only RenovaceException is mapped to a result code; any other error shows nothing.
                // onComplete is not called after an error, so the spin is stopped here.
                stopOpenAnimation()
                if(it is RenovaceException){
                    handleOpenResult(it.code, msg = it.message)
                }
            }, Action {
                stopOpenAnimation()
            })
    }

    private fun startOpenAnimation(){
        findViewById<Button>(R.id.openBtn).isEnabled = false
        // RESTART with INFINITE repeat replays the 0 to 359 degree turn every 1000 ms until cancel
        // is called.
        animator = ObjectAnimator.ofFloat(findViewById<Button>(R.id.openBtn), "rotationY", 0f,359f)
        animator!!.duration = 1000
        animator!!.interpolator = DecelerateAccelerateInterpolator()
        animator!!.repeatMode = ValueAnimator.RESTART
        animator!!.repeatCount = ValueAnimator.INFINITE
        animator!!.start()
    }

    private fun stopOpenAnimation(){
        findViewById<Button>(R.id.openBtn).isEnabled = true
        animator?.cancel()
        // cancel leaves the button at whatever angle it had reached, so the rotation is reset to 0
        // here.
        findViewById<Button>(R.id.openBtn).rotationY = 0f
    }

    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        // Each branch compares v with a view looked up by id, so the order of the branches does
        // not matter.
        when(v){
            findViewById<Button>(R.id.openBtn) -> {
                receiveRedEnvelope()
            }
            findViewById<ImageButton>(R.id.closeBtn) -> {
                dismiss()
            }
            findViewById<TextView>(R.id.detailTv) -> {
                // Opens the detail route with this envelope's groupId and groupRedId, then closes
                // the dialog.
                var card = ARouter.getInstance().build("/redenvelopes/detail").withString("groupId", info.groupId).withString("groupRedId", info.groupRedId)
                PRouter.navigation(context, card)
                dismiss()
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun show() {
        super.show()
        // The attributes are changed after super.show(), which centres the dialog at 300×378 dp.
        // The status query runs again on every show.
        val wlp = window?.attributes
        wlp?.gravity = Gravity.CENTER
        wlp?.width = ViewUtil.dp2px(300f)
        wlp?.height = ViewUtil.dp2px(378f)
        window?.attributes = wlp
        queryRedPackStatus()
    }

    //查询红包领取状态
    private fun queryRedPackStatus(){
        // Needs a loaded user info object, because the !! throws NullPointerException when
        // getUserInfo() returns null.
        ReposityManager.getInstance().getReposity(RedEnvelopesReposity::class.java)
            .checkRedPackStatus(UserInfoManager.getUserId(),UserInfoManager.getUserInfo()!!.nickname,info.groupId,info.groupRedId,info.sender)
            .subscribe(RedEnvelopesCheckStatusConsumer,Consumer {
                if(it is RenovaceException){
                    handleOpenResult(it.code, msg = it.message)
                }
            })
    }

    /**
     * coin defaults to "" and msg to null. Error paths pass only code and msg, and the success
     * path passes only code and coin.
     */
    private fun handleOpenResult(code: Int, coin: String = "", msg: String? = null){
        when(code){
            //200 领取成功
            //401 红包已抢完
            //402 红包有效期已过

            200 -> {
                findViewById<LinearLayout>(R.id.openView).visibility = View.GONE
                findViewById<LinearLayout>(R.id.openResultView).visibility = View.VISIBLE
                findViewById<TextView>(R.id.detailTv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.resultDesTv).visibility = View.GONE
                findViewById<TextView>(R.id.coinTv).text = coin + "金币"
                // Marks the message's custom int as Opened, then lets the caller refresh through
                // change. Each of the 200, 401, 402 and 406 branches follows this same pattern.
                TIMMessageExt(imMessage).setCustomInt(RedEnvelopesStatus.Opened.value)
                change?.invoke()
            }

            401 -> {
                findViewById<LinearLayout>(R.id.openView).visibility = View.GONE
                findViewById<LinearLayout>(R.id.openResultView).visibility = View.GONE
                findViewById<TextView>(R.id.detailTv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.resultDesTv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.resultDesTv).text = msg
                TIMMessageExt(imMessage).setCustomInt(RedEnvelopesStatus.RevOver.value)
                change?.invoke()
            }

            402 -> {
                findViewById<LinearLayout>(R.id.openView).visibility = View.GONE
                findViewById<LinearLayout>(R.id.openResultView).visibility = View.GONE
                // Of the result branches, only 402 hides the detail link.
                findViewById<TextView>(R.id.detailTv).visibility = View.GONE
                findViewById<TextView>(R.id.resultDesTv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.resultDesTv).text = msg
                TIMMessageExt(imMessage).setCustomInt(RedEnvelopesStatus.Overdue.value)
                change?.invoke()
            }

            406 -> {
                findViewById<LinearLayout>(R.id.openView).visibility = View.GONE
                findViewById<LinearLayout>(R.id.openResultView).visibility = View.GONE
                findViewById<TextView>(R.id.detailTv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.resultDesTv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.resultDesTv).text = msg
                // Writes the same Opened status as code 200 but shows the server message instead
                // of the coin view.
                TIMMessageExt(imMessage).setCustomInt(RedEnvelopesStatus.Opened.value)
                change?.invoke()
            }

            407 -> {
                // Only shows a toast; the views and the message status stay as they were.
                ToastUtil.show(context, msg)
            }

            else -> {
                // Any other code shows msg after the prefix, for example "红包领取失败:x". A null msg is
                // appended as "null".
                ToastUtil.show(context, "红包领取失败:" + msg)
            }
        }
    }
}
