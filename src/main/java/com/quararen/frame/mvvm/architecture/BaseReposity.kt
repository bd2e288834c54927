package com.quararen.frame.mvvm.architecture

import com.quararen.renovace2.Renovace
import java.lang.reflect.ParameterizedType

/**
 * A repository over one Retrofit service: apiService is the service S its class names.
 */
open class BaseReposity<S> {

    @Suppress("UNCHECKED_CAST")
    val apiService: S by lazy {
        val type = javaClass.genericSuperclass as ParameterizedType
        Renovace.b(type.actualTypeArguments[0] as Class<S>)
    }
}
