package com.tortenex.deviceunique

import android.content.Context
import java.util.UUID

/**
 * This device's id: made once and kept in the app's preferences.
 */
class UUIDUtils private constructor() {
    companion object {
        private val instance = UUIDUtils()

        @JvmStatic
        fun a() = instance
    }

    fun a(context: Context): String {
        val sp = context.getSharedPreferences("device_unique", Context.MODE_PRIVATE)
        return sp.getString("uuid", null) ?: UUID.randomUUID().toString().also {
            sp.edit().putString("uuid", it).apply()
        }
    }
}
