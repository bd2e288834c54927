/*
 * Fetches the PK snapshot for one anchor and publishes it through pkValueLiveData, which
 * PKControlFragment observes.
 */
package com.galmeto.live.room.pk;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.quararen.frame.mvvm.architecture.BaseViewModel;
import com.galmeto.base.bean.PKValueBean;
import com.galmeto.base.service.room.RoomReposity;

public class PKViewModel extends BaseViewModel {
    /**
     * Holds the latest snapshot, or null after a failed fetch, which the fragment treats as a
     * signal to close.
     */
    MutableLiveData<PKValueBean> pkValueLiveData = new MutableLiveData<>();

    public PKViewModel(@NonNull Application application, @Nullable Bundle bundle) {
        super(application, bundle);
    }

    @SuppressLint("CheckResult")
    public void fetchTopUid(String liverId) {
        getRepo(RoomReposity.class).
                getPKBuyGrabTopUid(liverId).
                subscribe((pkValueBean) -> {
                    pkValueLiveData.setValue(pkValueBean);
                }, (e) -> {
                    pkValueLiveData.setValue(null);
                    e.printStackTrace();
                });

    }

}
