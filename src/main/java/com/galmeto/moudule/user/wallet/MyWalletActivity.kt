/*
 * Shows the current user's coin, pearl and points balances and opens web pages from four tappable
 * areas. Balances come from MyWalletViewModel: getMyWallet is called in setViewData and again in
 * onResume, the result arrives through walletLiveData, and observeLiveData copies three of its
 * fields into the text views. Each click builds a WebTransportModel with a URL and title and hands
 * it to WebActivity.start.
 */
package com.galmeto.moudule.user.wallet

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.galmeto.base.BaseActivity
import com.galmeto.base.bean.WebTransportModel
import com.galmeto.base.env.WebUrlConfig
import com.galmeto.moudule.user.R
import kotlinx.android.synthetic.main.activity_my_wallet.*
import web.WebActivity

@Route(path = "/userCenter/myWallet")
class MyWalletActivity : BaseActivity<MyWalletViewModel>(), View.OnClickListener {

    override fun observeLiveData() {
        viewModel.walletLiveData.observe(this){
            // A null wallet is ignored, so the previously shown numbers stay on screen.
            it?.let {
                tvGoldCoinNum.text = it.coin_remain
                tvZhenzhuNum.text = it.shell_remain
                tvPointsNum.text = it.diamond_remain
            }
        }
    }

    override fun requestLayoutId(): Int {
        return R.layout.activity_my_wallet
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        setTitle("我的钱包")
        viewModel.getMyWallet()
        clCoin.setOnClickListener(this)
        clPearl.setOnClickListener(this)
        ivMyPointDetails.setOnClickListener(this)
        clScore.setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        val webTransportModel = WebTransportModel()
        // Matches the clicked view by identity; a click from any other view starts nothing.
        when (v) {
            clCoin -> {
                webTransportModel.url = WebUrlConfig.PAY_PAL+"?type=4"
                webTransportModel.title = getString(R.string.title_recharge)
                WebActivity.start(this, webTransportModel)
            }
            clScore -> {
                val webTransportModel = WebTransportModel()
                webTransportModel.url = WebUrlConfig.WEB_MALL
                webTransportModel.title = "商城"
                WebActivity.start(this, webTransportModel)
            }
            ivMyPointDetails -> {
                webTransportModel.url = WebUrlConfig.userdiamond
                webTransportModel.title = getString(R.string.str_my_integral)
                // Passes the points figure as currently displayed, so it is only as fresh as the
                // last wallet response.
                webTransportModel.diamond = tvPointsNum.text.toString()
                WebActivity.start(this,webTransportModel)
            }
            clPearl -> {
                val webTransportModel = WebTransportModel()
                webTransportModel.title = "兑换金币"
                webTransportModel.url = WebUrlConfig.CASH_OUT
                WebActivity.start(this, webTransportModel)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Requests the balances again every time the screen returns to the foreground, such as
        // after a web page closes.
        viewModel.getMyWallet()
    }

}
