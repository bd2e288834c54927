/*
 * Fills OrganizeDetailsActivity.organizeId from the launching intent's "organize_id" extra when
 * ARouter injects the activity, and logs an error if the field ends up null.
 */
package com.galmeto.module.detail

import android.util.Log
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `OrganizeDetailsActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        var substitute: OrganizeDetailsActivity = target as OrganizeDetailsActivity


        // With no extras bundle, or no such key, the field keeps its current value.
        substitute.organizeId = if (substitute.getIntent().getExtras() == null) substitute.organizeId else substitute.getIntent().getExtras().getString("organize_id", substitute.organizeId);
        if (substitute.organizeId == null) {
            Log.e("ARouter::", "The field 'organize_id' is null, in class '" + OrganizeDetailsActivity::class.java.getName() + "!");
        }
    }
}
