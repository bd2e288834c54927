/*
 * Fills WealthBoxPasswordAgainActivity.password from its launching intent when ARouter.inject is
 * called on that activity.
 */
package com.galmeto.moudule.user.setting

import android.util.Log

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Copies the "pwd" route extra into the activity's autowired field.
class `WealthBoxPasswordAgainActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val activity = target as WealthBoxPasswordAgainActivity
    // With no extras the current value is kept; with extras, getString falls back to the current
    // value when "pwd" is missing.
    activity.password = if (activity.intent.extras == null) activity.password
        else activity.intent.extras!!.getString("pwd", activity.password)
    // A null value is only logged, so the activity continues with password still null.
    if (activity.password == null) {
      Log.e("ARouter::", "The field 'pwd' is null, in class '" + WealthBoxPasswordAgainActivity::class.java.name + "!")
    }
  }
}
