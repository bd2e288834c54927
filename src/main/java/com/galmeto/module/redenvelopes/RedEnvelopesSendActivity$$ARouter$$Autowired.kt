/*
 * Reads the routed EnvelopesConfig out of a RedEnvelopesSendActivity's launch intent and stores it
 * in that activity's sendConfig field. An error is logged when the extra is missing.
 */
package com.galmeto.module.redenvelopes

import android.util.Log

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.galmeto.base.service.redenvelopes.EnvelopesConfig

class `RedEnvelopesSendActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as RedEnvelopesSendActivity
        // A missing extra yields null through the nullable cast, so the check below logs it
        // instead of throwing.
        substitute.sendConfig = substitute.intent.getSerializableExtra("EnvelopesConfig") as EnvelopesConfig?
        if (null == substitute.sendConfig) {
            Log.e(
                "ARouter::",
                "The field 'sendConfig' is null, in class '" + RedEnvelopesSendActivity::class.java.name + "!"
            )
        }
    }
}
