/*
 * Fills a CommonVideoListActivity's videoLists and position from its launch intent. It reads a
 * serializable list under "video_lists" and an int under "position". It runs when the activity
 * calls ARouter's inject in onActivityCreateStart.
 */
package com.galmeto.imglist.video

import android.util.Log
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.galmeto.base.bean.PlayAble

class `CommonVideoListActivity$$ARouter$$Autowired` : ISyringe {



    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException for any other object.
        val substitute = `object` as CommonVideoListActivity
        val videoLists = 
                        substitute.intent.getSerializableExtra("video_lists") 
                        as ArrayList<PlayAble>?
        if (null == videoLists) {
          // A missing list is only logged, and videoLists keeps its empty default.
          Log.e("ARouter::", "The field '" + "videoList" + "' is null, in class '" + CommonVideoListActivity::class.java.name + "!")
        } else {
          substitute.videoLists = videoLists
        }
        // When "position" is absent, getIntExtra returns the field's current value, so 0 stays.
        substitute.position = 
                        substitute.intent.getIntExtra("position",substitute.position)
    }
}
