/*
 * Shows the About screen: app name, installed version, links to web pages, a feedback route and an
 * update check. setViewData reads the installed version and stores versionCode in a field. The
 * check-version row calls viewModel.checkVersion. Its result arrives through updataLiveData, and
 * checkForUpdate compares it with that stored code.
 */
package com.galmeto.moudule.user.setting

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.quararen.prouter.PRouter
import com.galmeto.base.BaseActivity
import com.galmeto.base.bean.UpDataModel
import com.galmeto.base.bean.WebTransportModel
import com.galmeto.base.env.WebUrlConfig
import com.galmeto.bzupdate.UpdateHelper
import com.galmeto.moudule.user.R
import web.WebActivity

/**
 * 关于页面
 */
@Route(path = "/userCenter/aboutMe")
class SettingAboutMe : BaseActivity<SettingViewModel>() {
    /**
     * Stays 0 until setViewData runs, and checkForUpdate compares against it.
     */
    private var versionCode: Int = 0
    /**
     * 界面初始化
     */
    override fun initView(contentView: View?) {
        super.initView(contentView)

        findViewById<TextView>(R.id.tvName).text = "©Copyright 2020 ${getString(R.string.app_name)}"

    }

    override fun observeLiveData() {
        viewModel.updataLiveData.observe(this, Observer {  model ->
            model?.apply {
                checkForUpdate(model)
            }
        })
    }

    override fun requestLayoutId(): Int {

        return R.layout.activity_setting_about_me
    }

    /**
     *初始化数据
     */
    override fun setViewData(savedInstanceState: Bundle?) {
        setTitle("关于我们")
        //版本号
        val versionName = packageManager.getPackageInfo(this.packageName, 0).versionName
        // Must be set before any update result arrives, or every server code above 0 counts as
        // newer.
        versionCode = packageManager.getPackageInfo(this.packageName, 0).versionCode
        findViewById<TextView>(R.id.tvVersionNum).run {
            text = "Ver" + versionName
        }

        //用户协议
        findViewById<FrameLayout>(R.id.flRegisterInfor).setOnClickListener {
            var model: WebTransportModel = WebTransportModel()
            model.title = "用户协议"
            // Only the country code CN selects the Ch URL; any other country, such as TW or an
            // empty code, gets the Hk variant.
            if(resources.configuration.locale.country=="CN")
                model.url = WebUrlConfig.lanprotocolscCh
            else
                model.url = WebUrlConfig.lanprotocolscHk

            WebActivity.start(this, model)
        }

        //隐私声明
        findViewById<FrameLayout>(R.id.flUserPrivacyInfor).setOnClickListener {
            var model: WebTransportModel = WebTransportModel()
            model.title = "隐私声明"
            // Same country rule as the user agreement row above.
            if(resources.configuration.locale.country=="CN")
                model.url = WebUrlConfig.privacyscCh
            else
                model.url = WebUrlConfig.privacyscHk

            WebActivity.start(this, model)
        }

        //检查版本
        findViewById<FrameLayout>(R.id.flCheckVersion).setOnClickListener {
            viewModel.checkVersion()
        }

        //意见反馈
        findViewById<FrameLayout>(R.id.flFeedBack).setOnClickListener {
            // Opens the feedback screen by its route path, not by a class reference.
            PRouter.navigation(this, "/userCenter/feedBack")
        }

        //功能简介
        findViewById<FrameLayout>(R.id.flIntroduced).setOnClickListener {
            var model: WebTransportModel = WebTransportModel()
            model.title = "功能介绍"
            model.url = WebUrlConfig.introduced

            WebActivity.start(this, model)
        }


    }
    private fun checkForUpdate(model: UpDataModel){
        var code = model.code
        // The server code is a string parsed as an int. For example, "12" against an installed 11
        // starts UpdateHelper, while "11" or lower shows the no-update toast.
        if (Integer.parseInt(code) > versionCode) {
            // The FileProvider authority is built from the package name plus ".fileProvider".
            UpdateHelper(this, "$packageName.fileProvider").checkUpdate(model, true)
        }else{
            Toast.makeText(this, R.string.tips_no_updata, Toast.LENGTH_SHORT).show()
        }
    }

}
