/*
 * Stand-in for the one-key phone login SDK (com.phone.live.phonelogin), a carrier sign-in service
 * that cannot be had here. Every request answers "not available" through its failure callback, so
 * the login screens fall back to the password login.
 */
package com.phone.live.phonelogin;

public class ConfigUtils {
    /** Told when the user picks another login method on the SDK's page. */
    public interface OtherLoginCallBack {
        void onOtherLogin();
    }
}
