/*
 * Keeps a process-wide, lazily created cache of user info keyed by uid string, held through soft
 * references so memory pressure can drop entries. getUserinfo answers from the cache while the
 * reference still holds a value. Otherwise it fetches from UserReposity, stores the result and
 * calls back. A cleared entry is simply fetched again.
 */
package com.galmeto.base.helper

import android.annotation.SuppressLint
import com.quararen.frame.mvvm.architecture.ReposityManager
import com.quararen.ut.callback.Callback
import com.galmeto.base.bean.UinfoModelWrap
import com.galmeto.base.service.user.UserReposity
import java.lang.ref.SoftReference
import java.util.HashMap

class UserInfoCache private constructor() {

    /**
     * Holder is initialised on first access of instance, which gives one shared cache without
     * explicit locking.
     */
    private object Holder {
        val cache = UserInfoCache()
    }

    companion object {
        val instance: UserInfoCache
            get() = Holder.cache
    }

    private var cacheMap: HashMap<String, SoftReference<UinfoModelWrap>> = HashMap()

    @SuppressLint("CheckResult")
    fun getUserinfo(uid: String, callback: Callback<UinfoModelWrap>?) {
        val data = cacheMap[uid]

        if (data?.get() != null) {
            callback?.a(data?.get())
        } else {
            ReposityManager.getInstance().getReposity(UserReposity::class.java)
                    .getUinfo(uid, UserInfoManager.getUserId())
                    .subscribe {
                        // The entry is stored before the callback, so a repeat request made inside
                        // the callback is served from the cache.
                        cacheMap[uid] = SoftReference(it)
                        callback?.a(it)
                    }
        }
    }
}
