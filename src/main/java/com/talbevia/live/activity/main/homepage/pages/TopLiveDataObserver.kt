/*
 * Observer for a list of live models that does nothing with the values it receives.
 */
package com.talbevia.live.activity.main.homepage.pages

import androidx.lifecycle.Observer
import com.galmeto.base.bean.LiveModel

internal object TopLiveDataObserver : Observer<List<LiveModel?>?> {
    override fun onChanged(liveList: List<LiveModel?>?) {
    }

}
