package com.galmeto.annotation

/**
 * Marks a service method as an API call; keys and defaultValues name form fields that take a
 * default, and filterCommonParseModel says whether its answer is a CommonParseModel to check.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class AutoApi(
    val filterCommonParseModel: Boolean = true,
    val keys: Array<String> = [],
    val defaultValues: Array<String> = []
)
