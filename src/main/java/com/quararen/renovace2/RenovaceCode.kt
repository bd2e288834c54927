package com.quararen.renovace2

/**
 * Answer codes the app tells apart.
 */
object RenovaceCode {
    /** A red packet was opened and a share taken: the success code. */
    const val OPENED = 200
}
