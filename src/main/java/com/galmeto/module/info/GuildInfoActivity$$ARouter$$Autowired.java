/*
 * Copies the "organize_id" and "from" string extras of the launching intent into
 * GuildInfoActivity's organizeId and fromName fields, keeping each field's current value when the
 * extras bundle is absent or lacks that key. A field that is still null afterwards is only logged,
 * not rejected. GuildInfoActivity runs this through ARouter's inject call at the start of
 * initViews.
 */
package com.galmeto.module.info;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GuildInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serialization service is fetched on every injection, though only string extras are read
    // here.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GuildInfoActivity substitute = (GuildInfoActivity)target;
    // Bundle.getString with a default returns the field's prior value when the key is missing or
    // mapped to null, so organizeId stays null unless the extra is present.
    substitute.organizeId = substitute.getIntent().getExtras() == null ? substitute.organizeId : substitute.getIntent().getExtras().getString("organize_id", substitute.organizeId);
    if (null == substitute.organizeId) {
      Log.e("ARouter::", "The field 'organizeId' is null, in class '" + GuildInfoActivity.class.getName() + "!");
    }
    // fromName starts as "", so a missing "from" extra leaves it "" and the null log below does
    // not fire.
    substitute.fromName = substitute.getIntent().getExtras() == null ? substitute.fromName : substitute.getIntent().getExtras().getString("from", substitute.fromName);
    if (null == substitute.fromName) {
      Log.e("ARouter::", "The field 'fromNameStr' is null, in class '" + GuildInfoActivity.class.getName() + "!");
    }
  }
}
