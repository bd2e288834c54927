package com.quararen.renovace2.thread

/**
 * On a service method: the thread its Observable delivers on. The request itself runs on an IO
 * thread.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class RenovaceThread(val observeThread: ThreadStrategy = ThreadStrategy.MAIN)
