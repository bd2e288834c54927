/*
 * Fills a UserHomeActivity's uid and isCanShowLiving from its launch intent when ARouter injection
 * runs, keeping each field's current value as the default when its extra is missing.
 */
package com.galmeto.moudule.user.userhome

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `UserHomeActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // inject expects the target to be a UserHomeActivity, and any other object makes this cast
        // throw.
        val substitute = target as UserHomeActivity

        substitute.uid = substitute.intent.getIntExtra("uid", substitute.uid)
        substitute.isCanShowLiving = substitute.intent.getBooleanExtra("isCanShowLiving", substitute.isCanShowLiving)

    }
}
