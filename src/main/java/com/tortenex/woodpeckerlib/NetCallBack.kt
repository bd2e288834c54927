/*
 * Receives the outcome of a network request: either a failure code with a message, or a
 * ResponseEntity.
 */
package com.tortenex.woodpeckerlib

interface NetCallBack {
    fun onFailure(code: Int, msg: String)
    fun onSuccess(result: ResponseEntity)
}
