/*
 * Top-level string constants, each a fixed key name that callers refer to by the constant rather
 * than by the literal.
 */
package com.galmeto.base.constants

const val GRAB_SOCKET = "grabsocket"
const val HOT_TOP_TWO_SWITCH = "hotTopLock"
const val PHONE_PERMISSION = "phonePermiss"
const val SAN_GUO2 = "sanguo2"
const val SHOP_SWITCH = "shopSwitch"
const val SHOW_MESSAGE = "imShowLast"
