/*
 * Fills WealthModifyPwdActivity.cellphone from its launching intent when ARouter.inject is called
 * on that activity.
 */
package com.galmeto.moudule.user.setting

import android.util.Log

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Copies the "cellphone" route extra into the activity's autowired field.
class `WealthModifyPwdActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val activity = target as WealthModifyPwdActivity
    // With no extras the current value is kept; with extras, getString falls back to it when
    // "cellphone" is missing.
    activity.cellphone = if (activity.intent.extras == null) activity.cellphone
        else activity.intent.extras!!.getString("cellphone", activity.cellphone)
    // A null value is only logged; the activity then shows the bind-phone toast and disables the
    // code button.
    if (activity.cellphone == null) {
      Log.e("ARouter::", "The field 'cellphone' is null, in class '" + WealthModifyPwdActivity::class.java.name + "!")
    }
  }
}
