/*
 * Holds the code and message of a response, both mutable and defaulting to 0 and an empty string.
 */
package com.tortenex.woodpeckerlib

class ResponseEntity {

    var code: Int = 0
    var message: String =""

    override fun toString(): String {
        return "ResponseEntity(code=$code, message='$message')"
    }



}
