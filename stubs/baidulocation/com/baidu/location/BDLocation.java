/*
 * Stand-in for Baidu location (com.baidu.location), a location device and service that cannot be
 * had here. The location it reports is a setting: the system properties live.location.latitude,
 * live.location.longitude and live.location.address; with no latitude or longitude set it reports
 * an error. Called under one-letter names, kept as the callers call them.
 */
package com.baidu.location;

/** One location result. The getters the code reads but never uses answer empty. */
public class BDLocation {
    // This stand-in's result codes.
    static final int OK = 0;
    static final int NO_LOCATION = -1;

    private final double latitude;
    private final double longitude;
    private final String address;
    private final int errorCode;

    BDLocation(double latitude, double longitude, String address, int errorCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.errorCode = errorCode;
    }

    /** Latitude. */
    public double z() {
        return latitude;
    }

    /** Longitude. */
    public double F() {
        return longitude;
    }

    /** Address. */
    public String g() {
        return address;
    }

    /** Result code: 0, or -1 when no location is set. */
    public int A() {
        return errorCode;
    }

    public String O() {
        return "";
    }

    public String i() {
        return "";
    }

    public String b() {
        return "";
    }

    public String j() {
        return "";
    }

    public String N() {
        return "";
    }

    public String o() {
        return "";
    }

    public String T() {
        return "";
    }
}
