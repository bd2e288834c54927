package com.quararen.videoads

/**
 * Download progress of an ad's app. Only onDownloadPaused has a default no-op; the others must be
 * implemented. CsjAdsProvider calls these only when a listener is passed.
 */
interface AdsDownloadListener {

    /**
     * 下载中，会调用多次
     *
     * @param totalBytes 下载总大小
     * @param currBytes 当前已经下载的大小
     * @param fileName 文件名称
     * @param appName 应用的名称，可用于区分是哪个应用的
     */
    fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?)

    /**
     * 下载暂停
     *
     * @param totalBytes 下载总大小
     * @param currBytes 当前已经下载的大小
     * @param fileName 文件名称
     * @param appName 应用的名称，可用于区分是哪个应用的
     */
    fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {
    }

    /**
     * 下载失败
     *
     * @param totalBytes 下载总大小
     * @param currBytes 当前已经下载的大小
     * @param fileName 文件名称
     * @param appName 应用的名称，可用于区分是哪个应用的
     */
    fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?)

    /**
     * 下载完成
     *
     * @param totalBytes 下载总大小
     * @param fileName 文件名称
     * @param appName 应用的名称，可用于区分是哪个应用的
     */
    fun onDownloadFinished(totalBytes: Long, fileName: String?, appName: String?)

    /**
     * 安装后触发
     *
     * @param fileName 文件名称
     * @param appName 应用的名称，可用于区分是哪个应用的
     */
    fun onInstalled(fileName: String?, appName: String?)

    /**
     * 空闲
     */
    fun onIdle()
}
