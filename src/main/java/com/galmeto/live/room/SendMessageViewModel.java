/*
 * Sends room requests from RoomReposity for the current user and exposes the results as LiveData.
 * A success is stored in priceLiveData or transferLiveData. An error is only printed, so the
 * LiveData keeps its previous value.
 */
package com.galmeto.live.room;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.quararen.frame.mvvm.architecture.BaseViewModel;
import com.galmeto.base.bean.TransBean;
import com.galmeto.base.bean.UsepropConfigModel;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.room.RoomReposity;

import java.util.List;

public class SendMessageViewModel extends BaseViewModel {


    public static final String STATUS_ENABLED = "1";
    public static final String STATUS_DISABLED = "0";

    public SendMessageViewModel(@NonNull Application application) {
        super(application);
    }

    public SendMessageViewModel(@NonNull Application application, @Nullable Bundle bundle) {
        super(application, bundle);
    }

    @SuppressLint("CheckResult")
    public void sendWhisperStatistics(String roomId) {
        // The result is discarded and the subscription is not kept; only errors are printed.
        getRepo(RoomReposity.class).whisperStatistics(UserInfoManager.INSTANCE.getUserId(), roomId).subscribe(s -> {

        }, e -> {
            e.printStackTrace();
        });
    }

    public MutableLiveData<UsepropConfigModel> priceLiveData = new MutableLiveData<>();

    @SuppressLint("CheckResult")
    public void loadAllPrices() {
        getRepo(RoomReposity.class).getallprice(UserInfoManager.INSTANCE.getUserId()).subscribe(model -> {
            // setValue must be called on the main thread, so the repository stream has to deliver
            // its result there.
            priceLiveData.setValue(model);
        }, e -> {
            e.printStackTrace();
        });
    }

    /**
     * Holds the list from chooseTransfer. Observers receive nothing until the first load succeeds.
     */
    public MutableLiveData<List<TransBean>> transferLiveData = new MutableLiveData<>();

    @SuppressLint("CheckResult")
    public void loadTransfers() {
        getRepo(RoomReposity.class).chooseTransfer().subscribe(transBeans -> {
            transferLiveData.setValue(transBeans);
        }, e -> e.printStackTrace());
    }
}
