package com.quararen.renovace2

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Hears a request built with [Renovace.h]: the answer parsed as T, or the failure with its HTTP
 * code (-1 when nothing came back).
 */
abstract class ResultCallback<T> {
    /** The type the answer is parsed into: this callback's type argument. */
    val resultType: Type
        get() = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]

    open fun onError(code: Int, err: Throwable?) {}

    abstract fun onSuccess(result: T)
}
