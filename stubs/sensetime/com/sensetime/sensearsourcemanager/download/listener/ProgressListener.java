/*
 * Stand-in for the missing parts of the SenseAR material manager
 * (com.sensetime.sensearsourcemanager), the client of SenseTime's material service, which cannot
 * be had here.
 */
package com.sensetime.sensearsourcemanager.download.listener;

public interface ProgressListener {
    void onProgress(int total, int bytesRead);
}
