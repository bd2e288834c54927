/*
 * Stand-in for Tencent IM 4.x (com.tencent.imsdk), a cloud messaging service with native code.
 * Local operations on one message: removing it and its local custom int.
 */
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;

import java.util.Map;
import java.util.WeakHashMap;

public class TIMMessageExt {
    private static final Map<TIMMessage, Integer> CUSTOM_INTS = new WeakHashMap<>();

    private final TIMMessage message;

    public TIMMessageExt(TIMMessage message) {
        this.message = message;
    }

    /** Removes the message from its conversation; false when it is in none. */
    public boolean remove() {
        TIMConversation conv = message.getConversation();
        return conv != null && conv.removeMessage(message);
    }

    public void setCustomInt(int value) {
        synchronized (CUSTOM_INTS) {
            CUSTOM_INTS.put(message, value);
        }
    }

    public int getCustomInt() {
        synchronized (CUSTOM_INTS) {
            Integer value = CUSTOM_INTS.get(message);
            return value == null ? 0 : value;
        }
    }
}
