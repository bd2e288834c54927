package com.tortenex.spider

import android.os.Handler
import android.os.Looper
import java.net.HttpURLConnection
import java.net.URL

/**
 * Fetches the document at an address on a worker thread and hands its text on to the callback on
 * the main thread: a(timeout), a(callback), a(key), b(url), then a() to start. The key travels
 * with the request as the document's reader needs it; the text is handed on as it came.
 */
class SpiderBuilder {
    interface SpiderCallback {
        fun a(s: String?, spiderDoc: SpiderDoc?)

        fun a(e: Exception?)
    }

    private var timeout = 8000
    private var callback: SpiderCallback? = null
    private var key: String? = null
    private var url: String = ""

    fun a(timeoutMillis: Int) = apply { timeout = timeoutMillis }

    fun a(callback: SpiderCallback) = apply { this.callback = callback }

    fun a(key: String?) = apply { this.key = key }

    fun b(url: String) = apply { this.url = url }

    fun a() {
        val main = Handler(Looper.getMainLooper())
        Thread {
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.connectTimeout = timeout
                connection.readTimeout = timeout
                key?.let { connection.setRequestProperty("key", it) }
                val text = connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }.trim()
                main.post { callback?.a(text, SpiderDoc(url, text)) }
            } catch (e: Exception) {
                main.post { callback?.a(e) }
            }
        }.start()
    }
}
