package com.galmeto.annotation

/** Names a cache provider so that AutoApiWithCache can refer to it. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Provider(val providerKey: String)
