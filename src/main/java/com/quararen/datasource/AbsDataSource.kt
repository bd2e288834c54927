/*
 * Base for data sources where subclasses supply only requestRemote and local data goes through an
 * optional cache provider. Its local, remote, availability and save methods feed the
 * strategy-driven combination in IDataResource.observeData. Without a provider, local reads are
 * empty, availability is false and saves do nothing.
 */
package com.quararen.datasource

import com.quararen.datasource.cache.LocalCacheProvide

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class AbsDataSource<R>(cacheProvide: LocalCacheProvide<R>? = null, fetchStrategy: FetchStrategy? = FetchStrategy.OnlyRemote) : IDataResource<R> {

    private var cacheProvider: LocalCacheProvide<R>? = cacheProvide

    private var strategy: FetchStrategy? = fetchStrategy

    override fun observeLocal(): Observable<R> {
        // Emits the cached value once if there is one, then completes, so a missing provider or a
        // null cache gives an empty stream.
        return Observable.create<R> {
            val cache = cacheProvider?.loadFromLocal()
            cache?.let(it::onNext)
            it.onComplete()
        }
    }

    abstract fun requestRemote(): Observable<R>


    final override fun observeRemote(): Observable<R> {
        return Observable.create<R> { emitter ->
            // 将远程请求的结果转发给外层发射器
            requestRemote().subscribe(object : Observer<R> {
                override fun onSubscribe(d: Disposable) {
                    // Handing the inner subscription to the outer emitter means disposing the
                    // outer stream also cancels the remote request.
                    emitter.setDisposable(d)
                }

                override fun onNext(t: R) {
                    emitter.onNext(t)
                }

                override fun onError(e: Throwable) {
                    emitter.onError(e)
                }

                override fun onComplete() {
                    emitter.onComplete()
                }
            })
        }
    }

    override fun checkLocalAvailable(): Boolean {
        return cacheProvider?.checkLocalAvailable() ?: false
    }


    override fun fetchStrategy(): FetchStrategy {
        // A null strategy passed to the constructor falls back to OnlyRemote.
        return strategy ?: FetchStrategy.OnlyRemote
    }

    override fun saveToLocal(data: R) {
        cacheProvider?.saveToLocal(data)
    }

}
