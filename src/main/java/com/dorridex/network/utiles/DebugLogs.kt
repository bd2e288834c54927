package com.dorridex.network.utiles

import android.util.Log

object DebugLogs {
    /** Log tag. This may only be a maximum of 23 characters.  */
    private const val TAG = "x.j"

    /**
     * Send an ERROR log message.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    fun logError(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    /**
     * Send an ERROR log message.
     * @param msg The message you would like logged.
     */
    fun logError(msg: String){
        // Uses the shared default tag.
        logError(TAG, msg)
    }
}
