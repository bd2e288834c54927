/*
 * Stand-in for Tencent IM 4.x (com.tencent.imsdk), a cloud messaging service with native code.
 * Result of an operation with no value; called on the main thread.
 */
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
