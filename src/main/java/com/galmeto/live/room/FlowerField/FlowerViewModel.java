/*
 * Holds the flower-field screens' network calls. Each call fetches through RoomReposity and writes
 * its result into one of four LiveData fields that the fragments observe. All calls except
 * loadSanguoTime pass the logged-in user's uid. No subscription is kept. Failures show a toast
 * with the error message, except in loadSanguoTime, which only prints the stack trace. Results are
 * written with setValue, which LiveData allows only on the main thread.
 */
package com.galmeto.live.room.FlowerField;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.quararen.frame.mvvm.architecture.BaseViewModel;
import com.quararen.toast.ToastUtil;
import com.galmeto.base.bean.FlowerFieldListBean;
import com.galmeto.base.bean.FlowerShopBean;
import com.galmeto.base.bean.PlantBean;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.room.RoomReposity;

import java.util.List;

public class FlowerViewModel extends BaseViewModel {

    /**
     * These fields are package-private so fragments in this package can observe them directly.
     */
    MutableLiveData<FlowerFieldListBean> fieldListLiveData=new MutableLiveData<>();
    MutableLiveData<List<FlowerShopBean>> shopListLiveData=new MutableLiveData<>();
    MutableLiveData<String> messageLiveData=new MutableLiveData<>();
    /**
     * FlowerSeedDialogFragment closes itself on any value posted here.
     */
    MutableLiveData<PlantBean> plantLiveData=new MutableLiveData<>();

    public FlowerViewModel(@NonNull Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void loadFlowerList(){
        getRepo(RoomReposity.class)
                .hanadaList(UserInfoManager.INSTANCE.getUserInfo().getUid())
        .subscribe(hanadaList->{
                fieldListLiveData.setValue(hanadaList);
        },throwable -> {
            ToastUtil.show(getApplication(), throwable.getMessage());
        });
    }
    @SuppressLint("CheckResult")
    public void loadShopList(){
        getRepo(RoomReposity.class)
                .hanadaShopList(UserInfoManager.INSTANCE.getUserInfo().getUid())
                .subscribe(hanadaShopList -> {
                    shopListLiveData.setValue(hanadaShopList);
                },throwable -> {
                    ToastUtil.show(getApplication(), throwable.getMessage());
                });
    }

    @SuppressLint("CheckResult")
    public void loadSanguoTime(){
        getRepo(RoomReposity.class)
                .getSanguoTime()
                .subscribe(result -> {
                    // Only the message string of the result is kept for observers.
                    messageLiveData.setValue(result.getMessage());
                },Throwable::printStackTrace);
    }

    @SuppressLint("CheckResult")
    public void plantFlower(String flower,String shopId){
        getRepo(RoomReposity.class)
                .hanadaPlant(UserInfoManager.INSTANCE.getUserInfo().getUid(),flower,shopId)
                .subscribe(plantBean -> {
                    plantLiveData.setValue(plantBean);
                },throwable -> {
                    ToastUtil.show(getApplication(), throwable.getMessage());
                });
    }
}
