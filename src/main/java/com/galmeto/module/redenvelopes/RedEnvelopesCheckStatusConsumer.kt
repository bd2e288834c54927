/*
 * Success handler for the red-envelope status query; accept takes each result and does nothing
 * with it.
 */
package com.galmeto.module.redenvelopes

import com.galmeto.base.bean.RedEnvelopesOpenResult

import io.reactivex.functions.Consumer

internal object RedEnvelopesCheckStatusConsumer : Consumer<RedEnvelopesOpenResult> {

    override fun accept(t: RedEnvelopesOpenResult) {

    }
}
