/*
 * Stand-in for Umeng share (com.umeng.socialize), a share and sign-in service that is not served
 * here. Nothing is shared or authorised: shares and sign-ins end in the listener's onError.
 */
package com.umeng.socialize;

/** Platform keys; the stand-in reaches no platform, so it keeps none. */
public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
