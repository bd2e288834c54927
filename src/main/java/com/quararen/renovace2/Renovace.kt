package com.quararen.renovace2

import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.helper.UserInfoManager
import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/**
 * Retrofit over OkHttp against EnvironmentConfig.HOST_URL. Requests run on an IO thread and
 * deliver on the thread a method's @RenovaceThread names. Each request carries the logged-in
 * user (a uid header), by which the server knows who asks where a path names no user.
 */
object Renovace {

    @JvmStatic
    val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("uid", UserInfoManager.getUserId().toString()).build())
            }
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /** The Retrofit service of the given interface. */
    @JvmStatic
    fun <S> b(service: Class<S>): S {
        return Retrofit.Builder()
            .baseUrl(EnvironmentConfig.HOST_URL + "/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(ThreadCallAdapterFactory)
            .build()
            .create(service)
    }

    /** A form POST to a path of the app's server, answered through a ResultCallback. */
    @JvmStatic
    fun h() = com.quararen.renovace2.request.PostRequestBuilder()

    private object ThreadCallAdapterFactory : CallAdapter.Factory() {
        private val rx = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())

        override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            @Suppress("UNCHECKED_CAST")
            val delegate = rx.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
            val thread = annotations.filterIsInstance<RenovaceThread>().firstOrNull() ?: return delegate
            val scheduler = when (thread.observeThread) {
                ThreadStrategy.MAIN -> AndroidSchedulers.mainThread()
                ThreadStrategy.NEW_THREAD -> Schedulers.newThread()
            }
            return object : CallAdapter<Any, Any> {
                override fun responseType(): Type = delegate.responseType()

                override fun adapt(call: Call<Any>): Any {
                    val adapted = delegate.adapt(call)
                    return if (adapted is Observable<*>) adapted.observeOn(scheduler) else adapted
                }
            }
        }
    }
}
