package com.quararen.renovace2.request

import android.os.Handler
import android.os.Looper
import com.galmeto.base.env.EnvironmentConfig
import com.google.gson.Gson
import com.quararen.renovace2.Renovace
import com.quararen.renovace2.ResultCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * A form POST to a path of the app's server: a(path), b(key, value) for each field, then
 * a(callback) sends it; the callback hears on the main thread.
 */
class PostRequestBuilder {
    private var path = ""
    private val form = FormBody.Builder()

    fun a(path: String) = apply { this.path = path }

    fun b(key: String, value: Any?) = apply { form.add(key, value?.toString() ?: "") }

    fun <T> a(callback: ResultCallback<T>) {
        val main = Handler(Looper.getMainLooper())
        val url = EnvironmentConfig.HOST_URL.trimEnd('/') + "/" + path.trimStart('/')
        Renovace.client.newCall(Request.Builder().url(url).post(form.build()).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { callback.onError(-1, e) }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                    val result: T = Gson().fromJson(response.body!!.string(), callback.resultType)
                    main.post { callback.onSuccess(result) }
                } catch (e: Exception) {
                    main.post { callback.onError(response.code, e) }
                }
            }
        })
    }
}
