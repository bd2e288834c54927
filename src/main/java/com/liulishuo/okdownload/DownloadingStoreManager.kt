/*
 * Holds three shared, process-wide task lists and finds a task by comparing each entry's d()
 * result with a URI string; no synchronization is applied to the lists here.
 */
package com.liulishuo.okdownload

object DownloadingStoreManager {
    val allTasks: MutableList<DownloadTask> = ArrayList()

    /* 运行的下载列表 */
    val runningTasks = ArrayList<DownloadTask>()

    /* 等待下载的队列 */
    val pendingTasks = ArrayList<DownloadTask>()

    /**
     * Returns the first match in list order, or null when none matches or the list is empty.
     */
    fun findRunningTask(uri: String): DownloadTask? {
        for (task in runningTasks) {
            if (task.d() == uri) {
                return task
            }
        }
        return null
    }

    fun findPendingTask(uri: String): DownloadTask? {
        for (task in pendingTasks) {
            if (task.d() == uri) {
                return task
            }
        }
        return null
    }

    fun findAnyTask(uri: String): DownloadTask? {
        for (task in allTasks) {
            if (task.d() == uri) {
                return task
            }
        }
        return null
    }
}
