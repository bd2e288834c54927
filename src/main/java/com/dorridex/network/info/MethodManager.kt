/*
 * Pairs a reflected Method with its class and NetworkType.
 */
package com.dorridex.network.info

import com.dorridex.network.NetworkType

import java.lang.reflect.Method

class MethodManager(
    var type: Class<*>,
    var networkType: NetworkType,
    var method: Method
)
