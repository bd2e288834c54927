/*
 * Stand-in for the missing parts of the SenseAR material manager
 * (com.sensetime.sensearsourcemanager), the client of SenseTime's material service, which cannot
 * be had here.
 */
package com.sensetime.sensearsourcemanager.util;

public interface ResponseCallback {
    void onResponseCode(int code);
}
