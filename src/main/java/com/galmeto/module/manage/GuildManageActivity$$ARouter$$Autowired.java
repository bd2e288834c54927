/*
 * Copies the "organize_id" and "guildLevel" string extras of the launching intent into
 * GuildManageActivity's organizeId and guildLevel fields, keeping each field's current value when
 * the extras bundle is absent or lacks that key. A field that is still null afterwards is only
 * logged. GuildManageActivity runs this through ARouter's inject call at the start of initViews.
 */
package com.galmeto.module.manage;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GuildManageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GuildManageActivity substitute = (GuildManageActivity)target;
    // getString with a default falls back to the field's current value. That is "" from the field
    // initializer, so organizeId stays non-null when the extra is missing.
    substitute.organizeId = substitute.getIntent().getExtras() == null ? substitute.organizeId : substitute.getIntent().getExtras().getString("organize_id", substitute.organizeId);
    if (null == substitute.organizeId) {
      Log.e("ARouter::", "The field 'organize_id' is null, in class '" + GuildManageActivity.class.getName() + "!");
    }
    // Same fallback for guildLevel, which is passed on unchanged when the managers list screen is
    // opened.
    substitute.guildLevel = substitute.getIntent().getExtras() == null ? substitute.guildLevel : substitute.getIntent().getExtras().getString("guildLevel", substitute.guildLevel);
    if (null == substitute.guildLevel) {
      Log.e("ARouter::", "The field 'guildLevel' is null, in class '" + GuildManageActivity.class.getName() + "!");
    }
  }
}
