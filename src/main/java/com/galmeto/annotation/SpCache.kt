package com.galmeto.annotation

/** Marks a service method whose answer is kept in shared preferences, fetched by fetchStrategy. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class SpCache(val fetchStrategy: NetworkFetchStrategy = NetworkFetchStrategy.OnlyRemote)
