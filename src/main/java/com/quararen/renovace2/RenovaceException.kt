package com.quararen.renovace2

/**
 * A server answer whose code is not a success, with the server's message.
 */
class RenovaceException(val code: Int, message: String?) : Exception(message)
