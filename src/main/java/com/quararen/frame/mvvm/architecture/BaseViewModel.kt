package com.quararen.frame.mvvm.architecture

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/**
 * View model of a page: the page shows what is posted to showToastLiveData as a toast and shows
 * or hides its loading dialog from showLoadingLiveData.
 */
open class BaseViewModel @JvmOverloads constructor(application: Application, val data: Bundle? = null) :
    AndroidViewModel(application) {

    val showToastLiveData = MutableLiveData<String>()

    val showLoadingLiveData = MutableLiveData<Boolean>()

    /** The application, as subclasses read it. */
    @get:JvmName("application")
    val application: Application
        get() = getApplication()

    fun <T : BaseReposity<*>> getRepo(cls: Class<T>): T = ReposityManager.getInstance().getReposity(cls)
}
