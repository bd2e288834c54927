package com.galmeto.moudule.user.setting

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.galmeto.base.BaseActivity
import com.galmeto.moudule.user.R
import com.galmeto.moudule.user.adapter.FamilyLiverAdapter
import com.quararen.prouter.PRouter
import com.quararen.toast.ToastUtil
import kotlinx.android.synthetic.main.activity_my_family.*

/**
 * My family (from the settings' family entry, shown to verified anchors): the anchors of the
 * family the user belongs to, or, while the user has none, the family code to join one.
 */
@Route(path = "/userCenter/MyFamily")
class MyFamilyActivity : BaseActivity<MyFamilyViewModel>() {

    private val adapter = FamilyLiverAdapter()

    override fun requestLayoutId(): Int {
        return R.layout.activity_my_family
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        setTitle("我的家族")
        rvFamilyAnchors.layoutManager = LinearLayoutManager(this)
        rvFamilyAnchors.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            PRouter.navigation(this, ARouter.getInstance().build("/userCenter/userHome").withInt("uid", adapter.data[position].uid))
        }
        btnJoinFamily.setOnClickListener {
            val code = etFamilyCode.text.toString().trim()
            if (code.isEmpty()) {
                ToastUtil.show(this, "请输入家族邀请码")
                return@setOnClickListener
            }
            viewModel.joinFamily(code)
        }
        viewModel.loadFamily()
    }

    override fun observeLiveData() {
        viewModel.familyLiveData.observe(this, Observer { anchors ->
            adapter.setNewData(anchors)
            llJoinFamily.visibility = if (anchors.isEmpty()) View.VISIBLE else View.GONE
        })
    }
}
