/*
 * Copies the "roomUid" string extra from the launching Intent into ManageBlacklistActivity.roomUid
 * when ARouter injects that activity. With no extras or no such key, the field keeps its current
 * value. A null result is only logged here, while the activity later dereferences roomUid with !!.
 */
package com.galmeto.moudule.user.manage

import android.util.Log
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ManageBlacklistActivity$$ARouter$$Autowired`: ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute:  ManageBlacklistActivity = target as ManageBlacklistActivity
    substitute.roomUid = if (substitute.getIntent().getExtras() == null) substitute.roomUid else substitute.getIntent().getExtras().getString("roomUid", substitute.roomUid)
    if (null == substitute.roomUid) {
      Log.e("ARouter::", "The field 'roomUid' is null, in class '" +  ManageBlacklistActivity::class.java.getName() + "!")
    }
  }
}
