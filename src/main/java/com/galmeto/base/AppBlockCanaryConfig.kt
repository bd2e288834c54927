/*
 * BlockCanary settings: main-thread blocks longer than 100 ms are recorded without a notification,
 * even while a debugger is attached.
 */
package com.galmeto.base

import android.content.pm.PackageManager
import com.github.moduth.blockcanary.BlockCanaryContext
import com.quararen.ut.AppCache

/**
 * 配置
 */
class AppBlockCanaryConfig : BlockCanaryContext() {

    override fun displayNotification(): Boolean {
        return false
    }

    override fun provideBlockThreshold(): Int {
        return 100
    }



    /**
     * Tags reports as versionCode_versionName_ plus a fixed suffix; for example, code 12 and name
     * 1.2.0 give "12_1.2.0_" followed by that suffix.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    override fun provideQualifier(): String {
        val application = AppCache.getContext()
        val packageManager = application.packageManager
        val packageInfo = packageManager.getPackageInfo(AppCache.getContext().packageName, 0)
        val versionCode = packageInfo.versionCode
        val versionName = packageInfo.versionName
        return versionCode.toString() + "_" + versionName + "_" + "YYB"
    }

    override fun stopWhenDebugging(): Boolean {
        return false
    }
}
