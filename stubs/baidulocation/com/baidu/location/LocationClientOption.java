/*
 * Stand-in for Baidu location (com.baidu.location), a location device and service that cannot be
 * had here. The location it reports is a setting: the system properties live.location.latitude,
 * live.location.longitude and live.location.address; with no latitude or longitude set it reports
 * an error. Called under one-letter names, kept as the callers call them.
 */
package com.baidu.location;

/** Request options; the stand-in's answer does not depend on them. */
public class LocationClientOption {
    private LocationMode mode;
    private String coorType;
    private int scanSpan;
    private boolean openGps;
    private boolean needAddress;
    private boolean needLocationDescribe;
    private boolean needDeviceDirect;
    private boolean enableSensors;
    private int pollInterval;
    private boolean locationCache;

    /** Location mode. */
    public void a(LocationMode mode) {
        this.mode = mode;
    }

    /** Coordinate type. */
    public void b(String coorType) {
        this.coorType = coorType;
    }

    /** Interval between requests, ms. */
    public void b(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /** Use GPS. */
    public void e(boolean openGps) {
        this.openGps = openGps;
    }

    /** Address wanted. */
    public void m(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** Address description wanted. */
    public void i(boolean needLocationDescribe) {
        this.needLocationDescribe = needLocationDescribe;
    }

    /** Device direction wanted. */
    public void d(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    /** Use sensors. */
    public void a(boolean enableSensors) {
        this.enableSensors = enableSensors;
    }

    /** Polling interval, ms. */
    public void d(int pollInterval) {
        this.pollInterval = pollInterval;
    }

    /** Network location cache. */
    public void c(boolean locationCache) {
        this.locationCache = locationCache;
    }

    public enum LocationMode {
        Hight_Accuracy
    }
}
