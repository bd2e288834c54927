/*
 * Decides whether a dialog fragment can be dismissed by the user. The base class has empty
 * lifecycle callbacks and also acts as a builder: set cancelable, then call build() to get a
 * CanCancelHandler or CanNotCancelHandler bound to the same dialog fragment.
 */
package com.galmeto.base.dialog.lifecycledialog.cancelable

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner

open class BaseCancelableHandler(protected val dialogFragment: DialogFragment) : ICancelableHandler {
    /**
     * Read only by build(). It defaults to true, so build() gives a CanCancelHandler unless this
     * is set to false first.
     */
    var cancelable = true
    override fun onCreate(owner: LifecycleOwner) {}
    override fun onStart(owner: LifecycleOwner) {}
    override fun onResume(owner: LifecycleOwner) {}
    override fun onPause(owner: LifecycleOwner) {}
    override fun onStop(owner: LifecycleOwner) {}
    override fun onDestroy(owner: LifecycleOwner) {}
    /**
     * Returns a new handler and leaves the receiver unchanged. The receiver serves only to carry
     * the flag.
     */
    fun build(): BaseCancelableHandler {
        var cancelHandler: BaseCancelableHandler? = null
        if (cancelable) {
            cancelHandler = CanCancelHandler(dialogFragment)
        } else {
            cancelHandler = CanNotCancelHandler(dialogFragment)
        }
        return cancelHandler
    }
}
