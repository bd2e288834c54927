/*
 * Stand-in for Baidu location (com.baidu.location), a location device and service that cannot be
 * had here. The location it reports is a setting: the system properties live.location.latitude,
 * live.location.longitude and live.location.address; with no latitude or longitude set it reports
 * an error. Called under one-letter names, kept as the callers call them.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
