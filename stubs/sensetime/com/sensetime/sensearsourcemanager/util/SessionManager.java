/*
 * Stand-in for the missing parts of the SenseAR material manager
 * (com.sensetime.sensearsourcemanager), the client of SenseTime's material service, which cannot
 * be had here.
 */
package com.sensetime.sensearsourcemanager.util;

/** The session with the material service: never opened here, so there is no token. */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
