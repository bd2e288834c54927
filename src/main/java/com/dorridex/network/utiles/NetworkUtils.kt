/*
 * Collects helpers over Android's ConnectivityManager, TelephonyManager, WifiManager and java.net
 * for reading and switching network state. Most helpers fetch a system service from the
 * application context on each call and keep nothing between calls. The only shared state is
 * lastCheckTime, which isIntervalElapsed reads and overwrites to throttle its callers.
 * getNetworkType turns the active NetworkInfo into a NetworkType and is what the broadcast
 * receiver relies on. The reflection helpers catch every exception and fall back to false or to
 * doing nothing.
 */
package com.dorridex.network.utiles

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log

import com.dorridex.network.NetworkType

import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.net.UnknownHostException

object NetworkUtils {

    fun isAvailableByPing3(): Boolean {
        return isAvailableByPing2(null)
    }
    fun isAvailableByPing2(address: String?): Boolean {
        var host = address
        // TextUtils.isEmpty treats both null and "" as empty, so isAvailableByPing3 lands on the
        // default host.
        if (TextUtils.isEmpty(host)) {
            host = "223.5.5.5"
        }
        val cmd = String.format("ping -c 1 %s", host)
        val shellCommandResult = ShellUtil.runCommand(cmd, false)
        // The host counts as reachable only when the shell result exists and ping exited with 0,
        // meaning the single -c 1 packet got a reply. The logs below do not change the result.
        val isAvailable = shellCommandResult != null && shellCommandResult.exitCode == 0
        if (shellCommandResult?.errorMsg != null) {
            Log.d("NetUtil", "isAvailableByPing() called" + shellCommandResult.errorMsg)
        }
        if (shellCommandResult?.successMsg != null) {
            Log.d("NetUtil", "isAvailableByPing() called" + shellCommandResult.successMsg)
        }
        return isAvailable
    }

    /**
     * 获取当前网络运营商名称
     */
    fun getOperatorName(context: Context): String? {
        val manager = context.applicationContext
            .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return manager.networkOperatorName
    }

    /**
     * 获取上网类型
     */
    fun getNetworkType(context: Context): NetworkType? {
        // Starts at NETWORK_NO, which is returned when there is no active NetworkInfo or it
        // reports itself unavailable.
        var network: NetworkType? = NetworkType.NETWORK_NO
        val networkInfo = getActiveNetworkInfo2(context)
        if (networkInfo != null && networkInfo.isAvailable) {
            if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                network = NetworkType.NETWORK_WIFI
            } else if (networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                // Mobile subtypes are bucketed by generation. A subtype in none of the three lists
                // falls to the name check below.
                when (networkInfo.subtype) {
                    TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN, 16 -> {
                        network = NetworkType.NETWORK_2G
                    }

                    TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_HSPAP, 17 -> {
                        network = NetworkType.NETWORK_3G
                    }

                    TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN -> network = NetworkType.NETWORK_4G
                    else -> {
                        // 其余子类型按子类型名称判断
                        val subtypeName = networkInfo.subtypeName
                        // For example, an unlisted subtype named "wcdma" yields NETWORK_3G through
                        // the case-insensitive match, and any other name yields NETWORK_UNKNOWN.
                        network = if (subtypeName.equals("TD-SCDMA", ignoreCase = true)
                            || subtypeName.equals("WCDMA", ignoreCase = true)
                            || subtypeName.equals("CDMA2000", ignoreCase = true)
                        ) {
                            NetworkType.NETWORK_3G
                        } else {
                            NetworkType.NETWORK_UNKNOWN
                        }
                    }
                }
            } else {
                // Connection types other than Wi-Fi and mobile map to NETWORK_UNKNOWN.
                network = NetworkType.NETWORK_UNKNOWN
            }
        }
        return network
    }

    /**
     * 判断网络是否连接
     */
    fun isConnected(context: Context): Boolean {
        val activeNetworkInfo2 = getActiveNetworkInfo2(context)
        // Returns false both when there is no active network and when one exists but is not
        // connected.
        return activeNetworkInfo2 != null && activeNetworkInfo2.isConnected
    }

    /**
     * 移动数据是否激活
     */
    fun isMobileDataEnabled(context: Context): Boolean {
        try {
            val manager = context.applicationContext
                .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // getDeclaredMethod looks only at the manager's runtime class and throws when the
            // method is absent. The catch turns that into false.
            val getDataEnabled = manager.javaClass.getDeclaredMethod("getDataEnabled")
            if (getDataEnabled != null) {
                return getDataEnabled.invoke(manager) as Boolean
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 判断Wi-Fi网络是否可用
     */
    fun isWifiAvailable(context: Context): Boolean {
        // The && short-circuits, so the ping runs only when the Wi-Fi switch is on.
        return isWifiEnabled2(context) && isAvailableByPing3()
    }

    /**
     * 判断Wi-Fi连接是否可用
     */
    fun isWifiConnected(context: Context): Boolean {
        val connectivityManager =
            context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return if (connectivityManager.activeNetworkInfo != null) {
            // Checks only the active network's type, not whether it is connected.
            connectivityManager.activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI
        } else false
    }

    /**
     * 判断Wi-Fi开关是否打开
     */
    fun isWifiEnabled2(context: Context): Boolean {
        val manager = context.applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
        return manager.isWifiEnabled
    }

    /**
     * 移动数据开启与关闭
     */
    fun setMobileDataEnabled(isEnable: Boolean, context: Context) {
        try {
            val manager = context.applicationContext
                .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val setDataEnabled =
                manager.javaClass.getDeclaredMethod("setDataEnabled", Boolean::class.javaPrimitiveType)
            // Any lookup or invocation failure is printed and swallowed, so the caller gets no
            // sign of whether the switch took effect.
            setDataEnabled?.invoke(manager, isEnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 打开/关闭wifi
     */
    fun setWifiEnabled(isEnable: Boolean, context: Context) {
        val manager = context.applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
        if (isEnable) { //开启Wi-Fi
            // The setter is called only when the current state differs from the requested one.
            if (!manager.isWifiEnabled) {
                manager.isWifiEnabled = true
            }
        } else { //关闭Wi-Fi
            if (manager.isWifiEnabled) {
                manager.isWifiEnabled = false
            }
        }
    }

    /**
     * 获取当前net信息
     */
    fun getActiveNetworkInfo2(context: Context): NetworkInfo? {
        val manager = context.applicationContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo
    }


    private fun intToIp(i: Int): String {
        return (i and 0xFF).toString() + "." + (i shr 8 and 0xFF) + "." + (i shr 16 and 0xFF) + "." + (i shr 24 and 0xFF)
    }

    /**
     * 获取WiFi下IP地址
     */
    fun getWifiIpAddress(context: Context): String? {
        // 获取wifi服务
        val wifiManager =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // 判断wifi是否开启
        if (!wifiManager.isWifiEnabled) {
            // Wi-Fi is switched on, if it is off, before connectionInfo is read, so calling this
            // can change the device's Wi-Fi state.
            wifiManager.isWifiEnabled = true
        }
        val wifiInfo = wifiManager.connectionInfo
        val ipAddress = wifiInfo.ipAddress
        return intToIp(ipAddress)
    }

    /**
     * 获取本机IP地址
     * @param useIPv4  是否用IPv4
     */
    fun getIpAddress(useIPv4: Boolean): String? {
        try {
            val nis = NetworkInterface.getNetworkInterfaces()
            while (nis.hasMoreElements()) {
                val ni = nis.nextElement()
                // Interfaces that are down are skipped, and the first matching address in
                // enumeration order wins.
                if (!ni.isUp) {
                    continue
                }
                val addresses = ni.inetAddresses
                while (addresses.hasMoreElements()) {
                    val inetAddress = addresses.nextElement()
                    if (!inetAddress.isLoopbackAddress()) {
                        val hostAddress = inetAddress.hostAddress
                        // A colon marks an IPv6 literal, so an address without one is taken as
                        // IPv4.
                        val isIPv4 = hostAddress.indexOf(':') < 0
                        if (useIPv4) {
                            if (isIPv4) {
                                return hostAddress
                            }
                        } else {
                            if (!isIPv4) {
                                val index = hostAddress.indexOf('%')
                                // The zone suffix after % is dropped and the rest is upper-cased,
                                // so fe80::1%wlan0 becomes FE80::1.
                                return if (index < 0) hostAddress.uppercase() else hostAddress.substring(
                                    0,
                                    index
                                ).uppercase()
                            }
                        }
                    }
                }
            }
        } catch (e: SocketException) {
            e.printStackTrace()
        }
        // Reached when no up, non-loopback address of the requested family exists, or when
        // enumeration throws SocketException.
        return null
    }

    /**
     * 根据域名解析地址
     * @param domain  域名
     */
    fun resolveHostAddress(domain: String?): String? {
        try {
            // Only UnknownHostException is caught, and on it the method returns null.
            val address: InetAddress = InetAddress.getByName(domain)
            return address.hostAddress
        } catch (e: UnknownHostException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 跳转系统网络页面 无线和网络
     */
    fun openWirelessSettings(context: Activity, requestCode: Int) {
        // The action given here is replaced below. The explicit component decides which activity
        // opens, and requestCode routes its result back to this activity.
        val intent = Intent("/")
        val cm = ComponentName(
            "com.android.settings",
            "com.android.settings.WirelessSettings"
        )
        intent.component = cm
        intent.action = "android.intent.action.View"
        context.startActivityForResult(intent, requestCode)
    }

    /**
     * One timestamp is shared by every caller. Starting at 0 makes the first call return true.
     */
    private var lastCheckTime: Long = 0
    fun isIntervalElapsed(intervalMs: Long): Boolean {
        val currentTime = System.currentTimeMillis()
        val isElapsed = currentTime - lastCheckTime >= intervalMs
        // The timestamp is updated even when the interval has not elapsed, so the gap is measured
        // from the previous call, not the previous true result. With 200 ms, calls 150 and 300 ms
        // after a true result both return false.
        lastCheckTime = currentTime
        return isElapsed
    }
}
