package com.quararen.permission;

/** The answer to a PermissionHelper request. */
public interface PermissionCallback {

    /** Every permission asked for is granted. */
    void a();

    /**
     * A permission was refused.
     *
     * @param permission the first refused permission
     * @param message    its description as given to the request, or "" when none was given
     */
    default void a(String permission, String message) {
    }
}
