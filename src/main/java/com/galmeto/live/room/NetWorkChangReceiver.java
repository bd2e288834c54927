/*
 * Reacts to Wi-Fi state and connectivity broadcasts. Wi-Fi state changes are only logged. For
 * connectivity changes, a Wi-Fi or mobile connection that is connected and available is logged.
 * Any other state is logged as a disconnect. When Wi-Fi drops, a toast warns that mobile data is
 * being used. The time of the last warning is stored in the "use4gConfig" preferences, so the
 * toast appears at most once every 24 hours.
 */
package com.galmeto.live.room;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.quararen.logger.LogUtil;
import com.quararen.toast.ToastUtil;
import com.quararen.ut.AppCache;
import com.quararen.ut.SpUtil;

public class NetWorkChangReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // Reads 0 if the extra is missing.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            LogUtil.d("wifiState:" + wifiState);
        }

        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (info != null) {
                // Both conditions must hold; a network that is connected but not available is
                // treated as disconnected.
                if (NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {
                    if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        LogUtil.d("wifiState" + getNetworkTypeName(info.getType()) + "连上");
                    }
                } else {
                    // This logs every non-connected type. For types other than Wi-Fi and mobile,
                    // the name is empty.
                    LogUtil.d("wifiState" + getNetworkTypeName(info.getType()) + "断开");
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {

                        // warn about mobile data use at most once a day
                        long time = SpUtil.getInstance("use4gConfig").getLong("wifi", 0L);
                        // 1000 * 60 * 60 * 24 is 86,400,000 ms. The first time, the stored value
                        // is 0, so the difference is huge and the toast shows. A second drop one
                        // hour later is only 3,600,000 ms after the saved time, so it is silent.
                        if ((System.currentTimeMillis() - time) > 1000 * 60 * 60 * 24) {
                            ToastUtil.show(AppCache.getContext(), "WIFI已断开，正在消耗流量观看");
                            SpUtil.getInstance("use4gConfig").putLong("wifi", System.currentTimeMillis());
                        }

                    }


                }
            }

        }

    }

    /**
     * Returns an empty string for any type other than Wi-Fi or mobile.
     */
    private String getNetworkTypeName(int type) {
        String name = "";
        if (type == ConnectivityManager.TYPE_WIFI) {
            name = "WIFI网络";
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            name = "3G网络数据";
        }
        return name;

    }
}
