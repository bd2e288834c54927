package com.quararen.datasource.cache

/**
 * The local side of a data source: where a fetched value is kept and read back.
 */
interface LocalCacheProvide<R> {
    fun loadFromLocal(): R?

    fun saveToLocal(data: R)

    /** Whether a kept value can be served; by default, whether one is kept. */
    fun checkLocalAvailable(): Boolean = loadFromLocal() != null
}
