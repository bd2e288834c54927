/*
 * Stand-in for Tencent IM 4.x (com.tencent.imsdk), a cloud messaging service with native code.
 * A conversation's unsent draft.
 */
package com.tencent.imsdk.ext.message;

public class TIMMessageDraft {
    private byte[] userDefinedData;

    public void setUserDefinedData(byte[] data) {
        this.userDefinedData = data;
    }

    public byte[] getUserDefinedData() {
        return userDefinedData;
    }
}
