/*
 * An RxJava error consumer that silently discards every Throwable it receives.
 */
package com.galmeto.moudule.user.achievement

import io.reactivex.functions.Consumer

internal object ErrorIgnoringConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
    }
}
