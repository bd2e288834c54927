/*
 * Shows the user's ID and a line of explanation whose final four characters act as a red,
 * underlined link that opens a customer service chat. setViewData fills in the ID and then calls
 * init, which builds the span. The chat starts only when UserInfoManager returns user info. It
 * receives the user ID, name and avatar, the device brand plus build version, and the app and
 * channel identifiers. No live data is observed.
 */
package com.talbevia.live.activity.Youth

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import com.talbevia.live.R
import com.talbevia.live.activity.main.MainViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.quararen.ut.AppCache
import com.galmeto.base.BaseActivity
import com.galmeto.base.BaseApplication
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.utils.Utility
import com.galmeto.customerservicemodule.CustomerserviceManager
import kotlinx.android.synthetic.main.youth_forgetpsd_activity.*

@Route(path = "/Youth/YouthForgetPsdActivity")
class YouthForgetPsdActivity : BaseActivity<MainViewModel>() {

    override fun requestLayoutId(): Int = R.layout.youth_forgetpsd_activity

    override fun setViewData(savedInstanceState: Bundle?) {
        setTitle("关闭青少年模式")
        tv_id.text = "您的ID是： ${UserInfoManager.getUserId()}"
        init()
    }


    //填充相关客服的内容
    private fun init() {
        // The span runs from length - 4 to length, so only the closing four characters, the words
        // asking to contact customer service, are clickable; a different ending to the sentence
        // moves the link with it.
        var spannableString: SpannableString = SpannableString("若您需要重置密码以关闭青少年模式，请您联系客服")
        spannableString.setSpan(object :
            ClickableSpan() {
            override fun onClick(view: View) {
                UserInfoManager.getUserInfo()?.let {
                    CustomerserviceManager.getInstance().startCustomerChat(
                            AppCache.getContext(),
                            UserInfoManager.getUserId().toString(),
                            UserInfoManager.getUserName(),
                            UserInfoManager.getUserInfo()?.getAvatar(),
                        "",
                        "官方客服",
                        Utility.getPhoneBrand() + Utility.getBuildVersion(),
                        "平台 " + BaseApplication.appId + "渠道 " + BaseApplication.chanic)
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // These settings are applied after super so they override the default link style
                // and draw the link red and underlined.
                ds!!.setColor(Color.RED)//设置颜色
                ds!!.setUnderlineText(true)// 设置下划线

            }

        }, spannableString.length - 4, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A transparent highlight keeps a colored box from appearing behind the link while it is
        // pressed.
        tvContent.highlightColor = Color.TRANSPARENT //点击后的颜色为透明
        tvContent.text = spannableString
        // Without LinkMovementMethod, the TextView does not pass taps to the ClickableSpan.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun observeLiveData() {

    }

}
