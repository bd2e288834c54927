/*
 * Copies route extras into CreateOrEditGuildActivity's fields when ARouter.inject is called on it.
 * Each field keeps its current value if the intent has no extras or the key is missing.
 */
package com.galmeto.module.entrance;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CreateOrEditGuildActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CreateOrEditGuildActivity substitute = (CreateOrEditGuildActivity)target;
    // The current field value is the getString default, so a missing "from" key leaves fromType
    // unchanged, usually null.
    substitute.fromType = substitute.getIntent().getExtras() == null ? substitute.fromType : substitute.getIntent().getExtras().getString("from", substitute.fromType);
    // A missing required value is only logged; injection continues and nothing is thrown.
    if (null == substitute.fromType) {
      Log.e("ARouter::", "The field 'fromNameStr' is null, in class '" + CreateOrEditGuildActivity.class.getName() + "!");
    }
    // Same pattern for the optional organize_id, with no null check.
    substitute.organizeId = substitute.getIntent().getExtras() == null ? substitute.organizeId : substitute.getIntent().getExtras().getString("organize_id", substitute.organizeId);
  }
}
