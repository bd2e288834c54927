package com.quararen.datasource

/**
 * The data source's fetch strategies are the ones the service annotations name.
 */
typealias FetchStrategy = com.galmeto.annotation.NetworkFetchStrategy
