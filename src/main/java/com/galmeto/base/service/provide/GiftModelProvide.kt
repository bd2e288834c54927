/*
 * Caches one NewGiftModel in a companion field shared across instances, with a JSON copy in the
 * AppConfig SharedPreferences file via SpUtil. Construction, and any load while memory is empty,
 * restore it from that JSON. Local data is reported available only after saveToLocal has run in
 * this process, and reset() clears both copies and that flag.
 */
package com.galmeto.base.service.provide

import android.text.TextUtils

import com.quararen.datasource.cache.LocalCacheProvide
import com.quararen.json.JsonUtil
import com.quararen.ut.SpUtil
import com.galmeto.annotation.Provider
import com.galmeto.base.bean.NewGiftModel
import com.galmeto.base.constants.SPConstant

@Provider(providerKey = "GiftModelProvide")
class GiftModelProvide : LocalCacheProvide<NewGiftModel> {
    companion object {
        private var key: String = "GiftDataProvide_new_giftCache"
        private var hasFirstRefresh = false
        fun reset() {
            hasFirstRefresh = false
            // Storing an empty string makes later readSp calls skip parsing, because
            // TextUtils.isEmpty rejects it.
            SpUtil.getInstance(SPConstant.AppConfig.spName).putString(key, "")
            giftCache = null
        }

        var giftCache: NewGiftModel? = null
    }

    init {
        readSp()
    }

    private fun readSp() {
        val json = SpUtil.getInstance(SPConstant.AppConfig.spName).getString(key, "")
        if (!TextUtils.isEmpty(json)) {
            giftCache = JsonUtil.fromJson(json, NewGiftModel::class.java)
        }
    }

    /**
     * This stays false after a cold start, even when JSON was restored, until the first
     * saveToLocal.
     */
    override fun checkLocalAvailable(): Boolean {
        return hasFirstRefresh
    }

    override fun loadFromLocal(): NewGiftModel? {
        if (giftCache==null){
            readSp()
        }
        return giftCache
    }

    override fun saveToLocal(data: NewGiftModel) {
        hasFirstRefresh = true
        giftCache = data
        val json = JsonUtil.toJson(data)
        SpUtil.getInstance(SPConstant.AppConfig.spName).putString(key, json)
    }
}
