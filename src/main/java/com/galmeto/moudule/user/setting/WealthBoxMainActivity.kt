/*
 * Runs a coin box screen with a deposit panel and a withdraw panel, switched by two tab icons that
 * also swap the title. Text watchers enable each action button only while its fields are
 * non-empty. Button clicks hand the raw field text to the view model. Three LiveData observers
 * take the replies: the box state fills the screen or redirects to password setup, and the save
 * and withdraw results each open a tip dialog in which an empty message means success. Both
 * onResume and the positive click on a success dialog call refreshWealth, which feeds
 * wealthLiveData again.
 */
package com.galmeto.moudule.user.setting

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quararen.prouter.PRouter
import com.galmeto.base.BaseActivity
import com.galmeto.base.dialog.CommonTipDialog
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.moudule.user.R
import kotlinx.android.synthetic.main.activity_wealth_box_main.*

/**
 * 财富保险箱主界面
 */
@Route(path = "/userCenter/WealthBoxMainActivity")
class WealthBoxMainActivity : BaseActivity<WealthViewModel>() {

    // Set only when wealth data reports an existing box, and passed to the password-reset screen,
    // so tapping forget-password before the first such reply sends the initial value.
    var cellphone: String? = ""

    override fun requestLayoutId(): Int {
        return R.layout.activity_wealth_box_main
    }

    override fun isToolBarEnable() = false

    override fun setViewData(savedInstanceState: Bundle?) {
        // Marks the deposit tab selected at start; which panel is visible at that moment is left
        // to the layout.
        ivSave.isSelected = true
        // The two tab listeners mirror each other: each selects its own icon, deselects the other,
        // shows one panel, hides the other and sets the title.
        ivSave.setOnClickListener {
            ivSave.isSelected = true
            ivGetOut.isSelected = false
            save_coin.visibility = View.VISIBLE
            getCoin.visibility = View.GONE
            tvTitle.text = "财富保险箱"
        }
        ivGetOut.setOnClickListener {
            ivSave.isSelected = false
            ivGetOut.isSelected = true
            save_coin.visibility = View.GONE
            getCoin.visibility = View.VISIBLE
            tvTitle.text = "取出金币"
        }

        // Both withdraw fields share outWatcher, so an edit to either one re-checks both.
        etSave.addTextChangedListener(saveWatcher)
        etOutCoin.addTextChangedListener(outWatcher)
        etOutPwd.addTextChangedListener(outWatcher)

        btnSave.setOnClickListener {
            // The text is sent unparsed; the only check on this side is the watcher's non-empty
            // rule. The reply arrives on saveLiveData.
            viewModel.saveCoin(etSave.text.toString())
        }
        btnOut.setOnClickListener {
            viewModel.takeoutCoin(etOutCoin.text.toString(), etOutPwd.text.toString())
        }

        ivClose.setOnClickListener { finish() }
        tvForgetPwd.setOnClickListener {
            var postcard = ARouter.getInstance().build("/userCenter/WealthModifyPwdActivity")
            postcard.withString("cellphone",cellphone)
            PRouter.navigation(this,postcard)
        }

    }

    // Reads the save field directly rather than using the Editable argument, so the result is the
    // same whichever edit fired it.
    private val saveWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?,start: Int,count: Int,after: Int) {

        }

        override fun onTextChanged(s: CharSequence?,start: Int,before: Int,count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            val strCoin = etSave.text.toString()
            btnSave.isEnabled = !TextUtils.isEmpty(strCoin)
        }
    }

    private val outWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?,start: Int,count: Int,after: Int) {

        }

        override fun onTextChanged(s: CharSequence?,start: Int,before: Int,count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            val strPwd = etOutPwd.text.toString()
            val strCoin = etOutCoin.text.toString()
            // For example, an amount of "100" with an empty password disables the button, and it
            // is enabled only once both fields hold text.
            if (TextUtils.isEmpty(strPwd) || TextUtils.isEmpty(strCoin)) {
                btnOut.isEnabled = false
            } else {
                btnOut.isEnabled = true
            }
        }

    }

    override fun observeLiveData() {
        viewModel.wealthLiveData.observe(this, Observer {
            // With no box, this screen finishes itself and opens password setup, so rlRoot is made
            // visible only in the branch where a box exists.
            if (it.isHasBox()) {//非第一次进入
                cellphone = it.getCellphone()
                rlRoot.visibility = View.VISIBLE
                tvWealthCoin.text = it.getCoin_box().toString()
                tvCanSave.text = "可存入的金币：" + it.getCoin_remain()
            }else {
                finish()
                PRouter.navigation(this,"/userCenter/WealthBoxPasswordActivity")
            }
        })
        viewModel.saveLiveData.observe(this, Observer {
            // An empty string means success. Any other text is shown verbatim as the error, in a
            // dialog with no listener, so no refresh follows and the input stays in place.
            if (TextUtils.isEmpty(it)) {
                var dialogFragment = CommonTipDialog.TipBuild()
                        .setTittle("提示")
                        .setContent("存入保险箱成功")
                        .isNeedCancelBtn(false)
                        .setListener(dialogListener)
                        .build()
                dialogFragment.show(supportFM)
                // Clearing the field fires saveWatcher, which disables the save button again.
                etSave.setText("")
            } else {
                var dialogFragment = CommonTipDialog.TipBuild()
                        .setTittle("提示")
                        .setContent(it)
                        .isNeedCancelBtn(false)
                        .build()
                dialogFragment.show(supportFM)
            }
        })
        viewModel.outLiveData.observe(this, Observer {
            if (TextUtils.isEmpty(it)) {
                var dialogFragment = CommonTipDialog.TipBuild()
                        .setTittle("提示")
                        .setContent("金币已经成功取出")
                        .setListener(dialogListener)
                        .isNeedCancelBtn(false)
                        .build()
                dialogFragment.show(supportFM)
                // Clearing both fields fires outWatcher, which disables the withdraw button until
                // both are filled again.
                etOutCoin.setText("")
                etOutPwd.setText("")
            } else {
                var dialogFragment = CommonTipDialog.TipBuild()
                        .setTittle("提示")
                        .setContent(it)
                        .isNeedCancelBtn(false)
                        .build()
                dialogFragment.show(supportFM)
            }
        })

    }

    override fun onResume() {
        super.onResume()
        // Re-fetches each time the screen returns to the foreground, for example after coming back
        // from the password-reset screen.
        viewModel.refreshWealth()
    }

    // Attached only to the success dialogs. A positive click reloads the balances; the other
    // callbacks just keep the default behaviour.
    private val dialogListener = object : BaseDialogFragment.BaseDialogListener {
        override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
            super.onDialogPositiveClick(dialog, any)
            viewModel.refreshWealth()
        }

        override fun onDialogNegativeClick(dialog: DialogFragment, any: Any) {
            super.onDialogNegativeClick(dialog, any)
        }

        override fun onDismiss(dialog: DialogFragment, any: Any) {
            super.onDismiss(dialog, any)
        }
    }
}
