/*
 * Stand-in for Baidu location (com.baidu.location), a location device and service that cannot be
 * had here. The location it reports is a setting: the system properties live.location.latitude,
 * live.location.longitude and live.location.address; with no latitude or longitude set it reports
 * an error. Called under one-letter names, kept as the callers call them.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Each start reports one result to the registered listeners, posted to the main thread as a fix
 * would arrive; a stop before then cancels it.
 */
public class LocationClient {
    static final String LATITUDE = "live.location.latitude";
    static final String LONGITUDE = "live.location.longitude";
    static final String ADDRESS = "live.location.address";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;
    // Bumped by every start and stop, so a result posted for an earlier start is dropped.
    private int session;

    public LocationClient(Context context) {
    }

    /** Registers a listener. */
    public void a(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Sets the options. */
    public void a(LocationClientOption option) {
        this.option = option;
    }

    /** Starts: the location of the settings, or an error, is reported once. */
    public void l() {
        started = true;
        final int current = ++session;
        mainHandler.post(() -> {
            if (current != session || !started) {
                return;
            }
            BDLocation location = read();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        });
    }

    /** Stops. */
    public void n() {
        started = false;
        session++;
    }

    private static BDLocation read() {
        try {
            String lat = System.getProperty(LATITUDE);
            String lon = System.getProperty(LONGITUDE);
            if (lat != null && lon != null) {
                String address = System.getProperty(ADDRESS, "");
                return new BDLocation(Double.parseDouble(lat.trim()), Double.parseDouble(lon.trim()),
                        address, BDLocation.OK);
            }
        } catch (NumberFormatException ignored) {
            // a setting that is not a number counts as no location
        }
        return new BDLocation(0, 0, "", BDLocation.NO_LOCATION);
    }
}
