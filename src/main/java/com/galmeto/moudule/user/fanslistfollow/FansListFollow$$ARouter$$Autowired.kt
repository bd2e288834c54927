/*
 * Copies the "type" and "uid" intent extras into a FansListFollow screen's fields, and keeps each
 * field's current value when its extra is absent.
 */
package com.galmeto.moudule.user.fanslistfollow

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `FansListFollow$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if inject receives anything other than a FansListFollow.
        val substitute = `object` as FansListFollow
        substitute.listType = substitute.intent.getIntExtra("type", substitute.listType)
        substitute.uid = substitute.intent.getIntExtra("uid", substitute.uid)

    }
}
