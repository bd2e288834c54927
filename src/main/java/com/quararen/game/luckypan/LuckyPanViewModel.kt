/*
 * Fetches lucky-pan (turnplate) data from GameReposity and publishes each result through LiveData
 * for the UI to observe. Each request subscribes with a success Consumer that posts the response
 * and a failure Consumer. The failure Consumers for mopoints and the record log post null and
 * toast the message, so observers of those must accept null. Energy progress is the ratio of
 * techfitNum to maxTechfitNum. It is fed both by getTurnplateTechfit and after each purchase whose
 * type is not 1. The auid from the creation bundle is sent with every purchase.
 */
package com.quararen.game.luckypan

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.fenrinor.addiction.PreventAddictionView
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.LuckyPanResult
import com.galmeto.base.bean.LuckyRecord
import com.galmeto.base.bean.MopointsBean
import com.galmeto.base.bean.TurnplateTechfit
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.game.GameReposity
import io.reactivex.functions.Consumer
import java.math.BigDecimal

class LuckyPanViewModel(application: Application, val bundle: Bundle?) : BaseViewModel(application, bundle) {

    /**
     * Holds the energy bar fraction, set to 0.0 whenever either count is zero.
     */
    val energyProcessLiveData by lazy {
        MutableLiveData<Double>()
    }

    val buyTurnplateLiveData by lazy {

        // Carries the purchase type and draw count next to the server result, so observers know
        // which draw the result answers.
        MutableLiveData<LuckyPanResultWrap>()
    }

    val getTurnplateRecordLogLiveData by lazy {
        MutableLiveData<CommonListResult<LuckyRecord>>()
    }

    val goldUseLiveData by lazy {
        MutableLiveData<CommonParseModel<MopointsBean>>()
    }

    /**
     * Falls back to 0 when no bundle is given; Bundle.getInt also yields 0 for a missing key.
     */
    private var auId:Int = bundle?.getInt("auid") ?: 0

    @SuppressLint("CheckResult")
    fun requestMopoints() {
        getRepo(GameReposity::class.java).getMopoints(UserInfoManager.getUserId(), "turnplate").subscribe(Consumer {
            goldUseLiveData.value = it
        }, Consumer {
            goldUseLiveData.value = null
            it.message?.asToast(getApplication())
        })
    }

    @SuppressLint("CheckResult")
    fun getTurnplateTechfit(luckyKey:String) {
        // Key "1" makes no request at all; keys other than "2" and "3" do make the request but
        // post nothing.
        if(luckyKey == "1") return
        getRepo(GameReposity::class.java).getTurnplateTechfit(UserInfoManager.getUserId()).subscribe(Consumer {
            when(luckyKey) {
                "2" -> {
                    // Counts arrive as strings; a "0" in either keeps the ratio at 0.0 instead of
                    // dividing, while "30" of "120" gives 0.25.
                    if(it.two.maxTechfitNum != "0" && it.two.techfitNum != "0") {
                        energyProcessLiveData.value = it.two.techfitNum.toDouble() / it.two.maxTechfitNum.toDouble()
                    } else {
                        energyProcessLiveData.value = 0.0
                    }
                }
                "3" -> {
                    if(it.three.maxTechfitNum != "0" && it.three.techfitNum != "0") {
                        energyProcessLiveData.value = it.three.techfitNum.toDouble() / it.three.maxTechfitNum.toDouble()
                    } else {
                        energyProcessLiveData.value = 0.0
                    }
                }
            }
        }, Consumer {
            it.printStackTrace()
        })
    }

    @SuppressLint("CheckResult")
    fun buyTurnplate(type:Int, drawNum:Int, count:Int) {
        // The purchase request is made only when the check's callback reports true; otherwise
        // nothing is posted.
        PreventAddictionView.checkAddiction(UserInfoManager.getUserId().toString()) {
            if (it == true) {
                getRepo(GameReposity::class.java)
                    .buyTurnplate(UserInfoManager.getUserId(), auId, type, drawNum, count)
                    .subscribe(Consumer {
                        // Updates the cached user's coin balance from the remaining amount before
                        // observers receive the result.
                        UserInfoManager.getUserInfo()?.apply {
                            coin = BigDecimal(it.info.remain).toString()
                        }
                        buyTurnplateLiveData.value = LuckyPanResultWrap(type, drawNum, it)
                        when(type.toString()) {
                            "1" -> {

                            }
                            else -> {
                                // Type 1 leaves the energy bar unchanged; other types refresh it
                                // from the purchase response, and zero counts give 0.0.
                                it.info.techfitNum.let {techfitNum ->
                                    it.info.maxTechfitNum.let {maxTechnum ->
                                        if(techfitNum == 0 || maxTechnum == 0) {
                                            energyProcessLiveData.value = 0.0
                                        } else {
                                            energyProcessLiveData.value = techfitNum.toDouble() / maxTechnum
                                        }
                                    }
                                }

                            }
                        }
                    }, Consumer {
                        // Failure only logs and toasts, so buyTurnplateLiveData keeps its previous
                        // value.
                        it.printStackTrace()
                        it.message?.asToast(getApplication())
                    })

            }
        }
    }

    @SuppressLint("CheckResult")
    fun loadTurnplateRecordLog(page:Int) {
        getRepo(GameReposity::class.java).getTurnplateRecordLog(UserInfoManager.getUserId(), page).subscribe(Consumer {
                getTurnplateRecordLogLiveData.value = it
        }, Consumer {
                getTurnplateRecordLogLiveData.value = null
                it.message?.asToast(getApplication())
        })
    }


    /**
     * Plain holder rather than a data class, so equality between instances is by reference.
     */
    class LuckyPanResultWrap(val type:Int, val drawNum:Int, val luckyPanResult: LuckyPanResult)
}
