/*
 * Declares a data source's local, remote, availability, strategy and save operations, and
 * observeData combines them according to fetchStrategy. Remote values are written back through
 * saveToLocal in CacheFirst, Both and AppFirst, but not in OnlyRemote.
 */
package com.quararen.datasource

import io.reactivex.Observable

interface IDataResource<R> {

    /**
     * 最终组合
     */
    fun observeData(): Observable<R> {

        val observable: Observable<R>? = when (fetchStrategy()) {
            FetchStrategy.OnlyCache -> {
                observeLocal()
            }

            FetchStrategy.OnlyRemote -> {
                observeRemote()

            }

            // concat subscribes to remote only after local completes, and firstElement stops after
            // one item. So a cached value wins, and the remote request runs only when local is
            // empty.
            FetchStrategy.CacheFirst -> {
                Observable.concat(observeLocal(), observeRemote().map {
                    saveToLocal(it)
                    it
                }).firstElement().toObservable()
            }

            // Emits the cached value, if any, and then every remote value.
            FetchStrategy.Both -> {
                Observable.concat(observeLocal(), observeRemote().map {
                    saveToLocal(it)
                    it
                })
            }

            // When local data is reported available, no remote request is made.
            FetchStrategy.AppFirst -> {
                if (checkLocalAvailable())
                    observeLocal() else Observable.concat(
                    observeLocal(), observeRemote().map {
                        saveToLocal(it)
                        it
                    })
            }

            else -> null
        }
        return observable!!

    }

    /**
     * 从本地读取
     * @return R
     */
    fun observeLocal(): Observable<R>

    /**
     * 从远程请求获取
     * @return R
     */
    fun observeRemote(): Observable<R>

    /**
     * 检查本地数据是否可用
     * @return Boolean
     */
    fun checkLocalAvailable(): Boolean


    /**
     * 获取数据策略
     * @return FetchStrategy
     */
    fun fetchStrategy(): FetchStrategy


    /**
     * 数据存入本地
     */
    fun saveToLocal(data: R)
}
