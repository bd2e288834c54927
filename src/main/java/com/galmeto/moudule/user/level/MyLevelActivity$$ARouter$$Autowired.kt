/*
 * Copies the "uid" extra from a MyLevelActivity's launch intent into its userId field when ARouter
 * injects it, and logs an error if userId is still null afterwards.
 */
package com.galmeto.moudule.user.level

import android.util.Log
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter locates this injector by the "<target class>$$ARouter$$Autowired" name
class `MyLevelActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as MyLevelActivity
        // When extras exist but lack "uid", getString returns the field's current value, so a
        // preset userId is kept.
        substitute.userId = if (substitute.intent.extras == null) substitute.userId else substitute.intent.extras!!.getString("uid", substitute.userId)
        if (substitute.userId == null) {
            Log.e("ARouter::", "The field 'uid' is null, in class '" + MyLevelActivity::class.java.name + "!")
        }
    }
}
