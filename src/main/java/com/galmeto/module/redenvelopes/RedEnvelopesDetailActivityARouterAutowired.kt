/*
 * Copies the "groupId" and "groupRedId" intent extras into a RedEnvelopesDetailActivity's fields,
 * and logs an error for each field still null.
 */
package com.galmeto.module.redenvelopes

import android.util.Log

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `RedEnvelopesDetailActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException for any other object.
        val substitute = `object` as RedEnvelopesDetailActivity

        // An absent extra, bundle or intent keeps the field's current value.
        substitute.groupId = substitute?.intent?.extras?.getString("groupId", substitute.groupId) ?: substitute.groupId
    
        // The error is only logged, and injection continues.
        if (null == substitute.groupId) {
            Log.e("ARouter::", "The field 'groupId' is null, in class '" + RedEnvelopesDetailActivity::class.java.name + "!")
        }

        substitute.groupRedId = substitute?.intent?.extras?.getString("groupRedId", substitute.groupRedId) ?: substitute.groupRedId
    
        if (null == substitute.groupRedId) {
            Log.e("ARouter::", "The field 'groupRedId' is null, in class '" + RedEnvelopesDetailActivity::class.java.name + "!")
        }
    }
}
