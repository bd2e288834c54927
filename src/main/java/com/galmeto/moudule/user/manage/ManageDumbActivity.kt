/*
 * Runs the mute-management screen on top of the shared list screen. It passes the "nowords" group
 * to every load, search and delete for the room in roomUid. It also hides the add button and turns
 * the search box into a lookup by numeric user ID.
 */
package com.galmeto.moudule.user.manage

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.quararen.toast.ToastUtil
import com.galmeto.base.bean.ManagerModel
import com.galmeto.base.utils.Utility
import com.galmeto.moudule.user.R
import kotlinx.android.synthetic.main.activity_setting_manage.*

@Route(path = "/userCenter/manage/dumbManager")
class ManageDumbActivity : BaseManageSetActivity<ManageSetViewModel>() {
    // Filled from the "roomUid" extra during injection. Each ViewModel call below dereferences it
    // with !!, so the route must supply it.
    @Autowired(required = true)
    @JvmField
    var roomUid: String? = null

    override fun fetchList() {
        viewModel.loadManagerGroup(roomUid!!, 1, "nowords")
    }

    override fun initViews() {
        setTitle("禁言管理")
        tvManageTip.text = getString(R.string.manage_dumb_tip)
        tvAddManager.visibility = View.GONE
        etSearchUid.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Rejects empty or non-numeric input with a toast. It returns true so the
                    // search action counts as handled even though no request is sent.
                    if (etSearchUid.text.toString() == "" || !Utility.isNumeric(etSearchUid.text.toString())) {
                        ToastUtil.show(this@ManageDumbActivity, "请输入用户ID");
                        return true
                    }
                    viewModel.searchManagerGroup(
                        roomUid!!,
                        1,
                        "nowords",
                        etSearchUid.text.toString()
                    )
                    return true
                }
                // Returns false for IME actions other than search, leaving them to default
                // handling.
                return false
            }
        })
    }



    // Sends the delete request only; the base class removes the row when the delete LiveData emits
    // the model.
    override fun removeManager(model: ManagerModel) {
        viewModel.deleteManagerGroup(roomUid!!, 1, "nowords", model)
    }
}
