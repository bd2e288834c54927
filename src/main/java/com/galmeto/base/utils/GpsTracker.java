/*
 * Keeps the device's last reported location in static strings, which a listener registered in init
 * fills in. init must run before start or stop, because both use mLocationClient, which stays null
 * until then. start calls the client's l() only while latitude, longitude or address is still
 * empty. The listener stores the new values, logs them and the error code, and then calls stop.
 */
package com.galmeto.base.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.text.TextUtils;

import androidx.core.content.PermissionChecker;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.quararen.logger.LogUtil;

public class GpsTracker {

    /**
     * A single client shared by all static methods, null until init assigns it.
     */
    public static LocationClient mLocationClient;
    /**
     * An empty string means no value has been received yet; start checks all three strings for
     * emptiness.
     */
    public static String latitude = "";
    public static String longitude = "";
    public static String address = "";

    public static void init(Context context){
        mLocationClient = new LocationClient(context);
//声明LocationClient类
        mLocationClient.a(new MyLocationListener());
//注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.a(LocationClientOption.LocationMode.Hight_Accuracy);
//可选，设置定位模式为高精度
        option.b("bd09ll");
//可选，设置返回经纬度坐标类型
        option.b(1000);
//可选，设置发起定位请求的间隔，int类型，单位ms
        option.e(true);
//可选，设置是否使用gps
        option.m(true);
//可选，设置是否需要地址信息
        option.i(true);
//可选，设置是否需要地址描述
        option.d(false);
//可选，是否需要设备方向结果
        option.a(false);
//可选，设置是否使用传感器
        option.d(5 * 60000);
//可选，设置轮询定位时间
        option.c(false);
//可选，设置是否开启网络定位缓存
        mLocationClient.a(option);
    }

    /**
     * Returns true only when GPS or network positioning is enabled and fine-location permission is
     * granted. If either check fails, it returns false.
     */
    public static final boolean isOPen(final Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 通过WLAN或移动网络确定的位置
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            if (PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    public static void start(){
        // Once all three values are non-empty, a call only logs them and leaves the client
        // untouched, so later calls to start no longer reach l().
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(address)) {
            LogUtil.d("location-->" + latitude + "---" + longitude + "---" + address);
        } else {
            mLocationClient.l();
        }
    }

    public static void stop(){
        mLocationClient.n();
    }

    public static class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // The numbers become strings by concatenation with "". A delivered value is therefore
            // never empty, which is what start checks for.
            latitude = location.z()+"";
            longitude = location.F()+"";
            location.O();
            location.i();
            location.b();
            location.j();
            location.N();
            address = location.g();
            location.o();
            location.T();
            int errorCode = location.A();
            LogUtil.d("location-->" + latitude + "---" + longitude + "---" + address);
            LogUtil.d("location errorCode-->" + errorCode);
            // The shared client is stopped from inside the callback after every report it
            // delivers.
            stop();
        }

    }

}
