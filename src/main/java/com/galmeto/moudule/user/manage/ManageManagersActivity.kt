/*
 * Screen for looking up a user id, adding it as a manager and removing listed managers. Every
 * request goes through ManageSetViewModel with manage type 1. The add button and the keyboard
 * search action both read the same id field. List loading and removal are overrides of hooks
 * declared by BaseManageSetActivity.
 */
package com.galmeto.moudule.user.manage

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.quararen.toast.ToastUtil
import com.galmeto.base.bean.ManagerModel
import com.galmeto.base.utils.Utility
import com.galmeto.moudule.user.R

@Route(path = "/userCenter/manage/setManager")
class ManageManagersActivity() : BaseManageSetActivity<ManageSetViewModel>() {
    override fun initViews() {
        setTitle("设置管理员")
        val tip = findViewById<TextView>(R.id.tvManageTip)
        tip.setText(getString(R.string.manage_manger_tip))
        findViewById<TextView>(R.id.tvAddManager).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Unlike the search action, no numeric check is made here; addManager only ignores
                // an empty string, so text such as "12a" is still sent.
                viewModel.addManager(1, findViewById<EditText>(R.id.etSearchUid).getText().toString())
            }
        })
        findViewById<EditText>(R.id.etSearchUid).setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(
                v: TextView?,
                actionId: Int,
                event: KeyEvent?
            ): Boolean {
                // Only the keyboard search action is consumed; returning false for any other
                // action leaves it to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Empty or non-numeric input such as "12a" shows a prompt toast and is
                    // consumed without a request, while "123" goes on to searchRoomManagers.
                    if (findViewById<EditText>(R.id.etSearchUid).getText().toString() == "" || !Utility.isNumeric(findViewById<EditText>(R.id.etSearchUid).getText().toString())) {
                        ToastUtil.show(this@ManageManagersActivity, "请输入用户ID")
                        return true
                    }else{
                        viewModel.searchRoomManagers(1, findViewById<EditText>(R.id.etSearchUid).getText().toString())
                        return true
                    }
                }
                return false
            }

        })
    }

    override fun fetchList() {
        // Type 1 matches the type used by add, search and delete on this screen, so the same
        // manager set is listed and changed.
        viewModel.loadRoomManagers(1)
    }

    override fun removeManager(model: ManagerModel) {
        viewModel.deleteManager(1, model)
    }


}
