/*
 * Reads the guildLevel string from the launching intent's extras into the given
 * GuildManagerListActivity when inject is called, after fetching the router's serialization
 * service.
 */
package com.galmeto.module.manage;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GuildManagerListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GuildManagerListActivity substitute = (GuildManagerListActivity)target;
    // With no extras, or no guildLevel key, the field keeps its current value (initially an empty
    // string).
    substitute.guildLevel = substitute.getIntent().getExtras() == null ? substitute.guildLevel : substitute.getIntent().getExtras().getString("guildLevel", substitute.guildLevel);
    if (null == substitute.guildLevel) {
      Log.e("ARouter::", "The field 'guildLevel' is null, in class '" + GuildManagerListActivity.class.getName() + "!");
    }
  }
}
