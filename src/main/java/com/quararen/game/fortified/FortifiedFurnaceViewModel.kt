/*
 * ViewModel for the fortify screen: it loads the user's pot items, sends pot operations and
 * fetches points for "intensifyPot", with each result going to its own LiveData. The item list is
 * requested as soon as the ViewModel is built. Every request uses the current user id from
 * UserInfoManager. A successful pot operation also rewrites the cached coin balance before
 * observers are notified. Errors are shown as a toast.
 */
package com.quararen.game.fortified

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.FortifiedProp
import com.galmeto.base.bean.FortifiedResult
import com.galmeto.base.bean.MopointsBean
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.game.GameReposity
import java.math.BigDecimal

class FortifiedFurnaceViewModel (application: Application, bundle: Bundle?) : BaseViewModel(application,bundle){
    val getIntensifyPotLiveData by lazy {
        MutableLiveData<List<FortifiedProp>>()
    }
    val setIntensifyPotLiveData by lazy {
        MutableLiveData<IntensifyPotWraw>()
    }
    val fortifieUseLiveData by lazy{
        MutableLiveData<CommonParseModel<MopointsBean>>()
    }
    init {
        loadIntensifyPot()
    }

    @SuppressLint("CheckResult")
    fun setIntensifyPot(fortifiedProp: FortifiedProp, inventoryId:Int, operate:Int) {
        getRepo(GameReposity::class.java)
                .setIntensifyPot(UserInfoManager.getUserId(),inventoryId,fortifiedProp.id.toInt(),operate)
                .doFinally { }
                .subscribe({
                    // keep the cached coin balance in sync with the remaining amount
                    UserInfoManager.getUserInfo()?.run {
                       coin=BigDecimal(it.remain).toString()
                    }
                    setIntensifyPotLiveData.value=IntensifyPotWraw(fortifiedProp,it)
                },{
                    // Null marks a failed operation, so observers of this LiveData must handle
                    // null.
                    setIntensifyPotLiveData.value=null
                    it.message?.asToast(getApplication())
                })
    }

    @SuppressLint("CheckResult")
    fun loadIntensifyPot() {
        getRepo(GameReposity::class.java)
                .getIntensifyPot(UserInfoManager.getUserId())
                .subscribe({
                    getIntensifyPotLiveData.value = it
                }, {
                   // On failure nothing is posted, so observers keep the last list they received.
                   it.message?.asToast(getApplication())
                })
    }

    @SuppressLint("CheckResult")
    fun loadMopoints() {
        getRepo(GameReposity::class.java)
                .getMopoints(UserInfoManager.getUserId(),"intensifyPot")
                .subscribe({
                    fortifieUseLiveData.value = it
                }, {
                    // As with pot operations, null signals failure to observers.
                    fortifieUseLiveData.value=null
                    it.message?.asToast(getApplication())
                })
    }

    /**
     * Keeps the submitted prop next to the server result, because the result alone does not say
     * which item was fortified.
     */
    inner class IntensifyPotWraw(private val fortifiedProp: FortifiedProp, private val fortifiedResult: FortifiedResult){

        fun getFortifiedProp():FortifiedProp= fortifiedProp
        fun getFortifiedResult():FortifiedResult= fortifiedResult
    }
}
