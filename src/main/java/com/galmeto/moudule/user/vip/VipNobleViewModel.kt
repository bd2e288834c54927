/*
 * Runs two repository requests keyed by the current user id. updateQyWeiXin passes the returned
 * message to ExclusiveCustomerHelper.saveWechatId. fetchVipHonor stores its result in
 * viphonorModel and publishes it through vipNobleLiveData. Failures in either request are only
 * printed.
 */
package com.galmeto.moudule.user.vip

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.ViphonorModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.config.ConfigReposity
import com.galmeto.base.service.user.UserReposity

class VipNobleViewModel(application: Application) : BaseViewModel(application) {
    val vipNobleLiveData: MutableLiveData<ViphonorModel> by lazy { MutableLiveData<ViphonorModel>() }

    var viphonorModel: ViphonorModel? = null
    var weiXinTip: String? = ""

    /**
     * The subscription handle is discarded, so nothing here cancels the request when the view
     * model is cleared. The CheckResult lint warning is suppressed for that reason.
     */
    @SuppressLint("CheckResult")
    public fun updateQyWeiXin() {
        getRepo(ConfigReposity::class.java)
            .qyWeiXin(UserInfoManager.getUserId())
            .subscribe({
                ExclusiveCustomerHelper().saveWechatId(it.message)
            },{
                it.printStackTrace()
            })
    }
    @SuppressLint("CheckResult")
    fun fetchVipHonor() {
        getRepo(UserReposity::class.java).getVipHonor(UserInfoManager.getUserId())
            .subscribe({
                // The field is set before the LiveData, so an observer reacting to the value can
                // also read viphonorModel.
                viphonorModel = it
                vipNobleLiveData.value = viphonorModel
            }, {
                it.printStackTrace()
            })
    }
}
