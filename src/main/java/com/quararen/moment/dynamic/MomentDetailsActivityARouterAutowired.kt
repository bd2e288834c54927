/*
 * Router injector for MomentDetailsActivity. inject casts the target and copies the "uid" and
 * "name" string extras from its launch intent into the fields of the same names, and logs an error
 * for any field that is null afterwards. A target of any other type fails the cast with
 * ClassCastException.
 */
package com.quararen.moment.dynamic

import android.util.Log

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MomentDetailsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as MomentDetailsActivity
        // If there are no extras or no "uid" key, the field keeps its current value, which is the
        // empty default.
        substitute.uid = substitute.intent.extras?.getString("uid", substitute.uid) ?: substitute.uid
        if (null == substitute.uid) {
            Log.e(
                    "ARouter::",
                    "The field 'uid' is null, in class '" + MomentDetailsActivity::class.java.name + "!"
            )
        }

        // The same fallback applies to "name", so a missing extra leaves the empty default in
        // place.
        substitute.name = substitute.intent.extras?.getString("name", substitute.name) ?: substitute.name
        if (null == substitute.name) {
            Log.e(
                    "ARouter::",
                    "The field 'name' is null, in class '" + MomentDetailsActivity::class.java.name + "!"
            )
        }
    }
}
