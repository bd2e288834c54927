/*
 * Loads the current user's backpack items, uses a prop and buys a grab entry through GiftReposity,
 * posting each success into its own LiveData for the screen to observe. loadBackpack tidies each
 * item before publishing the list, clearing any grab entry that lacks an id. On failure it signals
 * backpackError, while the other two calls show the error message as a toast. useprop and
 * rucksackBuyGrab hand back the caller's own model, so observers can tell which item the result
 * belongs to.
 */
package com.galmeto.live.room.FlowerField.backpack

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.galmeto.base.bean.PackbackPropModel
import com.galmeto.base.bean.RucksackBuyGrabResult
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.gift.GiftReposity

class FlowerBackPackViewModel (application: Application) : BaseViewModel(application) {

    val backpackList by lazy { MutableLiveData<List<PackbackPropModel>>() }
    val backpackError by lazy { MutableLiveData<Unit>() }
    val useBackpack by lazy { MutableLiveData<PackbackPropModel>() }
    val rucksackBuyGrabWrapLiveData by lazy { MutableLiveData<RucksackBuyGrabWrap>() }

    @SuppressLint("CheckResult")
    fun loadBackpack() {
        getRepo(GiftReposity::class.java)
            .rucksack(UserInfoManager.getUserId())
            .subscribe({ packbackPropModels ->
                if (packbackPropModels != null) {
                    // This pass leaves rucksackGrab non-null only when it has a grab_id.
                    // rucksackBuyGrab later reads rucksackGrab.grab_id directly, so it expects an
                    // item that kept its grab here.
                    for (packbackPropModel in packbackPropModels) {
                        if (packbackPropModel.rucksackGrab != null) {
                            // a grab entry without an id is treated as absent
                            if (packbackPropModel.rucksackGrab.grab_id == null) {
                                packbackPropModel.rucksackGrab = null
                            }
                        }
                    }
                }
                // The list is posted even when it is null, so observers must handle a null list.
                backpackList.setValue(packbackPropModels)
            }, {
                it.printStackTrace()
                // Unit carries no detail. The cause is only printed to the stack trace.
                backpackError.setValue(Unit)
            })
    }


    @SuppressLint("CheckResult")
    fun useprop(liverId: String, prid: String, model: PackbackPropModel) {
        getRepo(GiftReposity::class.java)
            .useprop(
                UserInfoManager.getUserId(),
                liverId, prid.toInt()
            )
            .subscribe({
                useBackpack.setValue(model)
            }, {
                ToastUtil.show(AppCache.getContext(), it.message)
            })
    }


    @SuppressLint("CheckResult")
    fun rucksackBuyGrab(auid: String, packbackPropModel: PackbackPropModel,index:Int) {
        getRepo(GiftReposity::class.java)
            .rucksackBuyGrab(
                UserInfoManager.getUserId(),
                auid,
                packbackPropModel.rucksackGrab.grab_id.toInt(),
                packbackPropModel.selectNum,
                auid,index,""
            )
            .subscribe({ rucksackBuyGrabResult ->
                rucksackBuyGrabWrapLiveData.value =
                    RucksackBuyGrabWrap(packbackPropModel, rucksackBuyGrabResult)
            }, {
                ToastUtil.show(AppCache.getContext(), it.message)
            })
    }

    /**
     * As an inner class, each instance also holds a reference to the enclosing ViewModel.
     */
    inner class RucksackBuyGrabWrap {

        val packbackPropModel: PackbackPropModel
        val rucksackBuyGrabResult: RucksackBuyGrabResult

        constructor(packbackPropModel: PackbackPropModel, rucksackBuyGrabResult:
        RucksackBuyGrabResult) {
            this.packbackPropModel = packbackPropModel
            this.rucksackBuyGrabResult = rucksackBuyGrabResult
        }
    }

}
