/*
 * Copies the "momentId" string extra from the activity's intent into its field, keeping the
 * current value when the extras or the key are absent. MomentVideoSingleActivity triggers this
 * through ARouter's inject in setViewData.
 */
package com.quararen.moment.dynamic

import android.util.Log
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MomentVideoSingleActivity$$ARouter$$Autowired`() : ISyringe {
    private lateinit var serializationService: SerializationService

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if inject receives any other type.
        val substitute = target as MomentVideoSingleActivity

        substitute.momentId = substitute.intent.extras?.getString("momentId", substitute.momentId) ?: substitute.momentId


        if (substitute.momentId == null) {
            Log.e("ARouter::", "The field '" + "momentId" + "' is null, in class '" + MomentVideoSingleActivity::class.java.name + "!")
        }
    }

}
