/*
 * Second step of setting a youth-mode password: the user types the password again and it is
 * compared with prePassword, which ARouter injects from the previous screen. On a match, the view
 * model's startAdolescent2 is called, and when its start LiveData turns true the screen routes to
 * /Youth/YouthModeActivity. On a mismatch, a toast is shown and every input is cleared so entry
 * starts over.
 */
package com.talbevia.live.activity.Youth

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.Observer
import com.talbevia.live.R
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quararen.prouter.PRouter
import com.quararen.toast.ToastUtil

@Route(path = "/Youth/YouthSetpasswordAgainActivity")
class YouthSetpasswordAgainActivity : BasePasswordActivity<YouthViewModle>(){
    override fun initView(contentView: View?) {
        super.initView(contentView)

    }

    override fun observeLiveData() {
        viewModel.getStartAdolescentData2().observe(this, Observer {
            // A false value, posted when the request fails, is ignored here because the view model
            // already shows the error toast.
            if (it == true){
                PRouter.navigation(this@YouthSetpasswordAgainActivity,"/Youth/YouthModeActivity")
            }
        })
    }

    override fun requestLayoutId(): Int {
        return R.layout.activity_youth_set_password_again
    }
    @Autowired(required = true)
    @JvmField
    var prePassword:String ?=null
    override fun setViewData(savedInstanceState: Bundle?) {
         // Fills prePassword from the route extras, so it must run before the button handler can
         // compare against it.
         ARouter.getInstance().inject(this)
        setTitle("青少年模式")
        findViewById<Button>(R.id.btn_next).setOnClickListener {
            if (findViewById<EditText>(R.id.etInputPwd).text.toString().equals(prePassword)){
                // Sends the typed password as an Int, which drops leading zeros and
                // throws if it is empty or not a number.
                viewModel.startAdolescent2(getInputPassword().toInt())
            }else{
                ToastUtil.show(this@YouthSetpasswordAgainActivity,"密码输入不一致，请重新输入")
                for (etInput in tvPwds) {
                    etInput.text = ""
                }
                findViewById<EditText>(R.id.etInputPwd).setText("")
            }
        }
    }


}
