/*
 * Screen for sending a red envelope: it reads an EnvelopesConfig injected by the router and sets
 * up descriptions, an optional mark-word field, and validated coin and count inputs. setViewData
 * wires the text-change streams: each input is recolored per keystroke, and the send button is
 * enabled only when both the coin and count inputs are valid. Clicking send hands the values to
 * the view model. observeLiveData shows the fee note once the config fetch returns and, after a
 * successful send, returns the result to the caller and closes. The lifecycle overrides only wrap
 * the base calls with tracing hooks.
 */
package com.galmeto.module.redenvelopes

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spanned
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jakewharton.rxbinding2.widget.RxTextView
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.quararen.toast.ToastUtil
import com.quararen.ut.EmojiUtil
import com.quararen.ut.StrUtil
import com.quararen.widget.LimitNumFilter
import com.quararen.widget.MaxTextLengthFilter
import com.galmeto.base.BaseActivity
import com.galmeto.base.bean.RedEnvelopesAssignConfig
import com.galmeto.base.bean.RedEnvelopesInfo
import com.galmeto.base.bean.WebTransportModel
import com.galmeto.base.env.WebUrlConfig
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.recharge.RechargeService
import com.galmeto.base.service.recharge.RechargeType
import com.galmeto.base.service.redenvelopes.EnvelopesConfig

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

import kotlinx.android.synthetic.main.activity_red_envelopes.*

import web.WebActivity

@Route(path = "/redenvelopes/send")
@NBSInstrumented
class RedEnvelopesSendActivity : BaseActivity<RedEnvelopesViewModel>() {

    /**
     * Filled from the "EnvelopesConfig" intent extra by the generated injector during
     * ARouter.inject; stays null if the extra is absent.
     */
    @JvmField
    @Autowired(name = "EnvelopesConfig", required = true)
    var sendConfig:EnvelopesConfig? = null

    override fun setViewData(savedInstanceState: Bundle?) {
        // Must run before sendConfig is read; when the config ends up null, the whole let block is
        // skipped and no inputs, listeners or config fetch are set up.
        ARouter.getInstance().inject(this)
        sendConfig?.let { config ->
            desTv1.setText(config.des1)
            if (!TextUtils.isEmpty(config.des2)) {
                desTv2.setVisibility(View.VISIBLE)
                desTv2.setText(config.des2)
            } else {
                desTv2.setVisibility(View.GONE)
            }

            if (config.showMarkWord) {
                markWordView.setVisibility(View.VISIBLE)
                markWordEt.setHint(config.defaultMarkWord)
                // Caps the mark word at maxMarkWordLength; the listener can veto a chunk of input
                // and reports overflow.
                val lengthFilter =
                    MaxTextLengthFilter((maxMarkWordLength))
                lengthFilter.setOnTextChangeListener(object : MaxTextLengthFilter.OnTextChangeListener {
                    // emoji input is rejected
                    override fun accept(
                        source: CharSequence,
                        start: Int,
                        end: Int,
                        dest: Spanned?,
                        dstart: Int,
                        dend: Int
                    ): Boolean {
                        // The filter passes only the inserted range source[start, end), so any
                        // emoji in a paste rejects the whole chunk.
                        return !EmojiUtil.containsEmoji(source.subSequence(start, end))
                    }

                    override fun onOverLength() {
                        // With maxMarkWordLength 40, the message reads 20 Chinese characters or 40
                        // digits and letters.
                        ToastUtil.show(
                            this@RedEnvelopesSendActivity,
                            "限" + maxMarkWordLength / 2 + "个汉字或" + maxMarkWordLength + "个数字和英文！)"
                        )
                    }
                })
                markWordEt.setFilters(arrayOf(lengthFilter))

                // Live counter: StrUtil's length of the current text, shown over the limit, e.g.
                // "12/40".
                RxTextView.textChanges(markWordEt)
                    .map { text -> StrUtil.getLength(text.toString()) }
                    .subscribe { integer -> markWordNumTv.setText("$integer/$maxMarkWordLength") }
            } else {
                markWordView.setVisibility(View.GONE)
            }

            val userInfo = UserInfoManager.getUserInfo()
            // With no user info or no coin value, the balance is treated as "0", which also
            // becomes the coin input's upper bound below.
            var coinStr: String = userInfo?.coin?:"0"
            if (config.showBottonLayout) {
                bottomLayout.setVisibility(View.VISIBLE)
                bottomCoinTv.setText(coinStr)
            }else{
                bottomLayout.setVisibility(View.GONE)
            }

            // Limits typed coin amounts to between 1 and the balance. The balance string is parsed
            // as a double and truncated, so "1500.7" gives a max of 1500.
            editGold.setFilters(
                arrayOf(
                    LimitNumFilter(
                        1,
                        coinStr!!.toDouble().toLong()
                    ).apply {
                        setOnLimitChangeListener(object : LimitNumFilter.OnLimitChangeListener {
                            override fun onOverMax(max: Long) {
                                ToastUtil.show(
                                    this@RedEnvelopesSendActivity,
                                    "您的金币不足，请先充值"
                                )
                            }

                            override fun onBelowMin(min: Long) {
                                ToastUtil.show(
                                    this@RedEnvelopesSendActivity,
                                    "金币数量不能小于" + min + "金币"
                                )
                            }
                        })
                    }
                ))

            // Envelope count is limited to between 1 and 100 while typing.
            editNum.setFilters(arrayOf(
                LimitNumFilter(
                    1,
                    100
                ).apply {
                    setOnLimitChangeListener(object : LimitNumFilter.OnLimitChangeListener {
                        override fun onOverMax(max: Long) {
                            ToastUtil.show(
                                this@RedEnvelopesSendActivity,
                                "红包个数不能超过" + max + "个"
                            )
                        }

                        override fun onBelowMin(min: Long) {
                            ToastUtil.show(
                                this@RedEnvelopesSendActivity,
                                "红包个数不能小于" + min + "个"
                            )
                        }
                    })
                })
            )


            val textChangeObservableGold: Observable<Boolean> = RxTextView.textChanges(editGold)
                .map {
                    val min = 1000
                    // The coin amount is valid only when it is non-empty, at least 1000, and no
                    // more than the balance. With coinStr "1500", "1200" is valid, while "800" and
                    // "2000" are not.
                    !TextUtils.isEmpty(it) && (it.toString().toDouble() >= min && it.toString().toDouble() <= coinStr.toDouble())
                }
            val textChangeObservableNum:  Observable<Boolean>  = RxTextView.textChanges(editNum)
                .map {
                    // Non-empty and between 1 and 100 inclusive, e.g. "0" is invalid and "50" is
                    // valid.
                    !TextUtils.isEmpty(it) && it.toString().toInt() in 1..100
                }

            textChangeObservableGold.subscribe {
                // Valid input is drawn in the normal color; invalid input switches to the warning
                // color.
                var color = if (it) R.color.color_5b5b5b else R.color.color_FD5655
                editGold.setTextColor(ContextCompat.getColor(this@RedEnvelopesSendActivity,color))
            }

            textChangeObservableNum
                .subscribe {
                    var color = if (it) R.color.color_5b5b5b else R.color.color_FD5655
                    editNum.setTextColor(ContextCompat.getColor(this@RedEnvelopesSendActivity,color))
                }

            // combineLatest emits only after both streams have emitted, then on every later
            // change. Since RxTextView emits the current text on subscribe, the button state is
            // set right away.
            Observable.combineLatest(
                textChangeObservableGold,
                textChangeObservableNum,
                BiFunction { t1: Boolean, t2: Boolean -> t1 && t2 }
            )
                .subscribe(
                    {
                        // The button is enabled only while both the coin and count checks pass.
                        btnSendRed.setEnabled(it)
                    },
                    { }
                )

            btnSendRed.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    NBSActionInstrumentation.onClickEventEnter(view, this)
                    submitRedEnvelope()
                    NBSActionInstrumentation.onClickEventExit()
                }
            })

            rechargeBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    NBSActionInstrumentation.onClickEventEnter(view, this)
                    // The recharge page request carries the LackCoin type.
                    // RechargeService.recharge is called with that type before the web page is
                    // started.
                    val webTransportModel = WebTransportModel().apply {
                        url = WebUrlConfig.PAY_PAL
                        title = getString(R.string.title_str_recharge)
                        isRecharge =  true
                        rechargeType = RechargeType.LackCoin
                        RechargeService.recharge(rechargeType.type)
                    }
                    WebActivity.start(this@RedEnvelopesSendActivity,webTransportModel)
                    NBSActionInstrumentation.onClickEventExit()
                }
            })

            // Its result arrives through redConfigLiveData in observeLiveData, which reveals the
            // fee note.
            viewModel.fetchRedConfig()
        }
    }

    override fun requestLayoutId(): Int {
        return  R.layout.activity_red_envelopes
    }

    /**
     * Reads the trimmed inputs as strings and relies on the button's enabled state for validity.
     * It relies on sendConfig being non-null, which holds because the click listener is only
     * attached when it is.
     */
    private fun submitRedEnvelope(){
        val gold = editGold.text.toString().trim()
        val num = editNum.text.toString().trim()
        var markWord = markWordEt.text.toString().trim()
        if(TextUtils.isEmpty(markWord)){
            // A blank mark word falls back to the configured default, so the hint text is what
            // gets sent.
            markWord = sendConfig!!.defaultMarkWord
        }
        viewModel.sendRedEnvelope(sendConfig!!.targetId,gold,num,markWord)
    }

    override fun observeLiveData() {
        // Only a non-null config shows desTv3. The fee is formatted with no decimals, so a
        // platformAssign of 5.0 reads as 5%.
        viewModel.redConfigLiveData.observe(this, Observer<RedEnvelopesAssignConfig> {
            it?.let {
                desTv3.setVisibility(View.VISIBLE)
                desTv3.setText(String.format("未领取的红包，将在24小时后退回你的账号\n平台将收取%.0f%%的手续费",it.platformAssign))
            }
        })

        // A successful send returns the envelope info to the calling screen under
        // "RedEnvelopesSendResult" with RESULT_OK, then closes this screen.
        viewModel.sendLiveData.observe(this, Observer<RedEnvelopesInfo> {
            val intent = Intent()
            intent.putExtra("RedEnvelopesSendResult",it)
            setResult(Activity.RESULT_OK,intent)
            finish()
        })
    }

    @JvmField
    var traceUnit: NBSTraceUnit? = null

    /**
     * Tracing starts before super.onCreate so the base activity's setup is included in the
     * measured span.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(RedEnvelopesSendActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(RedEnvelopesSendActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(RedEnvelopesSendActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart(){
        NBSApplicationStateMonitor.getInstance().activityStarted(RedEnvelopesSendActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(RedEnvelopesSendActivity::class.java.name)
        super.onStop()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, RedEnvelopesSendActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * A single limit drives the length filter, the live counter, and the over-length toast text.
     */
    private val maxMarkWordLength = 40
}
