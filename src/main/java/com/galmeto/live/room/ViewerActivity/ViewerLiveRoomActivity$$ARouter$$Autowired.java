/*
 * Fills ViewerLiveRoomActivity's fields from its launch intent: liveModel, roomInfo from
 * entenModel, sourceType from fromType, and liveList from ROOM_LIST. A missing liveModel or room
 * list only logs an error and leaves the field null, so the activity must handle that case.
 */
package com.galmeto.live.room.ViewerActivity;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class ViewerLiveRoomActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ViewerLiveRoomActivity substitute = (ViewerLiveRoomActivity)target;
    substitute.liveModel = (com.galmeto.base.bean.LiveModel)substitute.getIntent().getParcelableExtra("liveModel");
    if (null == substitute.liveModel) {
      Log.e("ARouter::", "The field 'liveModel' is null, in class '" + ViewerLiveRoomActivity.class.getName() + "!");
    }
    substitute.roomInfo = (com.galmeto.base.bean.EntenModel)substitute.getIntent().getSerializableExtra("entenModel");
    // sourceType keeps its current value when the intent has no extras or no fromType entry.
    substitute.sourceType = substitute.getIntent().getExtras() == null ? substitute.sourceType : substitute.getIntent().getExtras().getString("fromType", substitute.sourceType);
    substitute.liveList = (ArrayList<com.galmeto.base.bean.LiveModel>)substitute.getIntent().getSerializableExtra("ROOM_LIST");
    if (null == substitute.liveList) {
      Log.e("ARouter::", "The field 'roomList' is null, in class '" + ViewerLiveRoomActivity.class.getName() + "!");
    }
  }
}
