/*
 * Data source whose remote request is the source lambda, called anew on each requestRemote.
 * AbsDataSource handles caching and the strategy.
 */
package com.quararen.datasource

import com.quararen.datasource.cache.LocalCacheProvide

import io.reactivex.Observable

/**
 * 普通数据源，远程请求由构造参数提供
 */
class SimpleDataSource<R> constructor(cacheProvide: LocalCacheProvide<R>? = null, fetchStrategy: FetchStrategy? = FetchStrategy.OnlyRemote,private val source: ()->Observable<R>) : AbsDataSource<R>(cacheProvide, fetchStrategy) {

    override fun requestRemote(): Observable<R> {
         return source.invoke()
    }
}
