/*
 * Picks how a DialogFragment reacts to cancel attempts: set cancelable, then createCancelHandler
 * returns a fresh handler of the matching kind.
 */
package com.quararen.idialog.cancelable

import androidx.fragment.app.DialogFragment

open class BaseCancelableHandler(protected val dialogFragment: DialogFragment) : ICancelableHandler {
    var cancelable: Boolean = true

    fun createCancelHandler(): BaseCancelableHandler {
        return if (cancelable) {
            CanCancelHandler(dialogFragment)
        } else {
            CanNotCancelHandler(dialogFragment)
        }
    }
}
