package com.galmeto.annotation

/**
 * Marks a service method whose answer is kept by the cache provider named providerKey, fetched
 * by fetchStrategy.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class AutoApiWithCache(
    val providerKey: String,
    val fetchStrategy: NetworkFetchStrategy = NetworkFetchStrategy.OnlyRemote
)
