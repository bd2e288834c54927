package com.quararen.datasource.cache

/**
 * The local side of a data source: where a fetched value is kept and read back.
 */
interface LocalCacheProvide<R> {
    fun loadFromLocal(): R?

    fun saveToLocal(data: R)

    fun checkLocalAvailable(): Boolean
}
