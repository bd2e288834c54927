/*
 * Keeps the page's current sort key. The companion holds the three key strings, and "like" is the
 * default.
 */
package com.quararen.moment.dynamic

import android.app.Application
import android.os.Bundle

import com.quararen.frame.mvvm.architecture.BaseViewModel

class TopicDetailsVm(application: Application, bundle: Bundle?) :
    BaseViewModel(application, bundle) {

    companion object{
        var sortNew = "new"
        var sortLike = "like"

        var sortFine = "fine"
    }

    //排序方式
    var sort = sortLike

}
