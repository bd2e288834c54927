/*
 * Caches the PackbackPropModel list in a companion field shared by all instances, with a JSON copy
 * under its own key in the AppConfig SharedPreferences file. It is restored on construction or
 * whenever memory is empty. checkLocalAvailable is true only once saveToLocal has run in this
 * process, and this class has no reset.
 */
package com.galmeto.base.service.provide

import android.text.TextUtils

import com.google.gson.reflect.TypeToken
import com.quararen.datasource.cache.LocalCacheProvide
import com.quararen.json.JsonUtil
import com.quararen.ut.SpUtil
import com.galmeto.annotation.Provider
import com.galmeto.base.bean.PackbackPropModel
import com.galmeto.base.constants.SPConstant

import java.util.Collections

@Provider(providerKey = "PackbackPropModelProvider")
class PackbackPropModelProvider : LocalCacheProvide<List<PackbackPropModel>> {

    companion object {
        private var key: String = "PackbackPropModelProvider_Cache"
        private var hasFirstRefresh = false

        var packbackPropModels: List<PackbackPropModel>? = null
    }

    init {
        readSp()
    }

    private fun readSp() {
        val json = SpUtil.getInstance(SPConstant.AppConfig.spName).getString(key, "")
        if (!TextUtils.isEmpty(json)) {
            // The anonymous TypeToken subclass keeps the generic List<PackbackPropModel> type,
            // which a plain class literal would lose to erasure.
            val t = object : TypeToken<List<PackbackPropModel>>() {}.type
            packbackPropModels = JsonUtil.fromJson(json, t)
        }
    }

    override fun checkLocalAvailable(): Boolean {
        return hasFirstRefresh
    }

    override fun loadFromLocal(): List<PackbackPropModel>? {
        if (packbackPropModels == null) {
            readSp()
        }
        return packbackPropModels
    }

    override fun saveToLocal(data: List<PackbackPropModel>) {
        hasFirstRefresh = true
        // Sorts the caller's list in place by PackbackPropModel's natural order before caching, so
        // both the memory copy and the saved JSON keep that order.
        Collections.sort(data)
        packbackPropModels = data
        val json = JsonUtil.toJson(data)
        SpUtil.getInstance(SPConstant.AppConfig.spName).putString(key, json)
    }
}
