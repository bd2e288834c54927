/*
 * Copies a PhotoWatchActivity's launch extras into its fields: the serializable list under
 * "img_lists" and the int under "position". It is reached through the ARouter inject call in
 * setViewData.
 */
package com.galmeto.imglist.photo

import android.util.Log
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.galmeto.base.bean.ImgWatchAble

class `PhotoWatchActivity$$ARouter$$Autowired` : ISyringe {



    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException for any other object.
        val substitute = `object` as PhotoWatchActivity
        val imgLists = 
                        substitute.intent.getSerializableExtra("img_lists") 
                        as ArrayList<ImgWatchAble>?
        if (null == imgLists) {
          // A missing list is only logged, and imgLists keeps its empty default.
          Log.e("ARouter::", "The field '" + "imgs" + "' is null, in class '" + PhotoWatchActivity::class.java.name + "!")
        } else {
          substitute.imgLists = imgLists
        }
        // When "position" is absent, getIntExtra returns the field's current value, so 0 stays.
        substitute.position = 
                        substitute.intent.getIntExtra("position",substitute.position)
    }
}
