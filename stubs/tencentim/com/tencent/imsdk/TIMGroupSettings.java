/*
 * Stand-in for Tencent IM 4.x (com.tencent.imsdk), a cloud messaging service with native code.
 * Group settings of a user config; none are read here.
 */
package com.tencent.imsdk;

public class TIMGroupSettings {
}
