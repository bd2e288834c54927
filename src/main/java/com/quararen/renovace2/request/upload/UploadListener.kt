package com.quararen.renovace2.request.upload

import okhttp3.Response

/**
 * Hears an upload: its start, its progress (done on the last call), the server's response or the
 * failure. Each is optional.
 */
open class UploadListener {
    open fun onStart() {}

    open fun onProgress(currentLength: Long, total: Long, done: Boolean) {}

    open fun onSuccess(response: Response?) {}

    open fun onError(throwable: Throwable?) {}
}
