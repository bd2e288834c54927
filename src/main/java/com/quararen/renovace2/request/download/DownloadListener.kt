package com.quararen.renovace2.request.download

/**
 * Hears a download: its start, its progress (completed on the last call) and its failure.
 */
interface DownloadListener {
    fun onStart()

    fun a(currentOffset: Long, totalLength: Long, completed: Boolean)

    fun onError(throwable: Throwable?)
}
