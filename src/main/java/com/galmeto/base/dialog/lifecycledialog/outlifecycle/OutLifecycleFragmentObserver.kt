package com.galmeto.base.dialog.lifecycledialog.outlifecycle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Told of the dialog fragment's view events, which the Lifecycle does not report.
 */
interface OutLifecycleFragmentObserver {
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = null

    fun onDestroyView() {}
}
