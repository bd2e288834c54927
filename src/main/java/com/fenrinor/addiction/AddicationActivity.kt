/*
 * Shows an identity-verification screen that collects a name and ID card number and submits them,
 * with the uid from PreventAddictionView.addictionModel, to "/Openauth/userCardRecognition".
 * onCreate fills two HTML-formatted notices and wires the back, keyboard-dismiss and submit
 * clicks. The request callback shows a toast and leaves the screen only when the result code is
 * 200. The lifecycle and key overrides report to the NBS instrumentation around their superclass
 * calls.
 */
package com.fenrinor.addiction

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.quararen.renovace2.Renovace
import com.quararen.renovace2.ResultCallback
import com.quararen.renovace2.request.PostRequestBuilder
import kotlinx.android.synthetic.main.activity_addication.*

@NBSInstrumented
class AddicationActivity :FragmentActivity(){
    // Tracing starts before super.onCreate and activityCreateEndIns runs as the final step, so all
    // of the view setup falls inside the traced span.
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_addication)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }
        // If addictionModel or send_coin is null, the Kotlin string template inserts the text
        // "null" into the reward line.
        tvCoinTip.text = Html.fromHtml("认证并领取<font color='#F3455B'>  ${PreventAddictionView.addictionModel?.send_coin}</font>金币奖励  ")
        tvTip.text = Html.fromHtml("根据 国家广播电视总局于<font color='#F3455B'>2020年11月23日</font>发出的 [2020] <font color='#F3455B'>78</font>号通知规定，所有拥有<font color='#F3455B'>中华人民共和国公民身份</font>的直播平台用户均需通过防沉迷实名认证才能正常使用直播平台相关功能，以杜绝未成年人进行直播、打赏。信息传输全程加密，符合公安部相关信息认证要求。")
        // Tapping the root layout hides the keyboard using both fields' window tokens, because
        // either field may hold focus.
        llRoot.setOnClickListener {
           val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(etName.windowToken,0)
            manager.hideSoftInputFromWindow(etIdCard.windowToken,0)
        }
        // The ID card is checked before the name, so if both are empty only the ID-card toast
        // appears; whitespace-only input passes because TextUtils.isEmpty checks only length.
        tvOK.setOnClickListener {
            val idCard = etIdCard.text.toString()
            val name = etName.text.toString()
            if(TextUtils.isEmpty(idCard)){
                Toast.makeText(this, "请输入身份证",Toast.LENGTH_SHORT).show();
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(name)){
                Toast.makeText(this, "请输入姓名",Toast.LENGTH_SHORT).show();
                return@setOnClickListener
            }

            // The request is built only after both checks pass; the uid is null when
            // addictionModel has not been set.
            Renovace.h().a("/Openauth/userCardRecognition")
                .b("uid", PreventAddictionView.addictionModel?.uid)
                .b("name", name)
                .b("cardId", idCard)
                .a(object : ResultCallback<Model<Any>>() {
                    // A transport or parse failure logs the error message and shows it as a toast,
                    // and the screen stays open.
                    override fun onError(code: Int, err: Throwable?) {
                        super.onError(code, err)
                        Log.d("PreventAddictionView","err  ${err?.message}")
                        Toast.makeText(this@AddicationActivity, err?.message,Toast.LENGTH_SHORT).show();
                    }

                    override fun onSuccess(result: Model<Any>) {

                        Log.d("PreventAddictionView","onSuccess${result.data}")

                        // A response code other than 200 shows the server's message and returns
                        // early, leaving the screen open so the user can retry.
                        if(result.code != 200){
                            Toast.makeText(this@AddicationActivity, result.message,Toast.LENGTH_SHORT).show();
                            return
                        }
                        // Both the toast and onBackPressed are skipped if the activity is already
                        // finishing, since the callback can arrive after the user has left.
                        if (!isFinishing){
                            Toast.makeText(this@AddicationActivity, "提交成功",Toast.LENGTH_SHORT).show();
                        }
                        val is_real_name = PreventAddictionView.addictionModel?.is_auth == "1"
                        val auth_flag = PreventAddictionView.addictionModel?.is_new == "0"
                        if (!isFinishing){
                            onBackPressed()
                        }
                    }
                })
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(
            keyCode,
            javaClass.name
        )
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
         NBSAppInstrumentation.activityStartEndIns()
    }

    // Unlike the other overrides, onStop reports to the state monitor before super and makes no
    // matching end call.
    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }
}
