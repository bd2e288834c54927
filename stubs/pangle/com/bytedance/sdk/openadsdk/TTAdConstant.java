/*
 * Stand-in for Pangle ads (com.bytedance.sdk.openadsdk): the constants the app passes to AdSlot.
 */
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public static final int VERTICAL = 1;

    private TTAdConstant() {
    }
}
