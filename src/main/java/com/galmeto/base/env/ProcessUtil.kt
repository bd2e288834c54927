/*
 * Kills each of the app's running processes whose name ends in ":web". It finds them by walking
 * the ActivityManager's running-process list.
 */
package com.galmeto.base.env

import android.app.ActivityManager
import android.content.Context
import android.os.Process

class ProcessUtil {
    companion object {

        fun killWebProcess(context: Context) {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningAppProcesses = am.runningAppProcesses
            for (procInfo in runningAppProcesses) {
                val processName = procInfo.processName
                if (processName.endsWith(":web")) {
                    // Process.killProcess only takes effect on processes the caller may kill, such
                    // as those sharing its uid.
                    Process.killProcess(procInfo.pid)
                }
            }
        }
    }

}
