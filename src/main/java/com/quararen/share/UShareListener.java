/*
 * Callbacks that UShare.share forwards from the SDK, each tagged with the entity's platform.
 */
package com.quararen.share;

/** Follows one share. */
public interface UShareListener {

    void onStart(Platform platform);

    /** Shared. */
    void onResult(Platform platform);

    void onError(Platform platform, Throwable throwable);

    void onCancel(Platform platform);
}
