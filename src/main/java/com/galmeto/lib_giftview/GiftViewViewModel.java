/*
 * Fetches gift lists, coin balance, a switch state and a general-open flag from two repositories,
 * then publishes each result into its own LiveData for the gift panel to observe. Each load method
 * is fire-and-forget. On success it sets the value; on failure it prints the stack trace and the
 * LiveData keeps its last value. buyGrab first runs an addiction check and buys only when the
 * check answers true. It then publishes the purchase result twice: once paired with the chosen
 * gift and once for the animation.
 */
package com.galmeto.lib_giftview;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.fenrinor.addiction.PreventAddictionView;
import com.quararen.frame.mvvm.architecture.BaseViewModel;
import com.quararen.toast.ToastUtil;
import com.quararen.ut.AppCache;
import com.galmeto.base.bean.CoinBean;
import com.galmeto.base.bean.GiftAnimationModel;
import com.galmeto.base.bean.GiftModel;
import com.galmeto.base.bean.NewGiftModel;
import com.galmeto.base.bean.OpenGeneralBean;
import com.galmeto.base.bean.OutGiftWrap;
import com.galmeto.base.bean.SendGiftBean;
import com.galmeto.base.bean.Switch;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.gift.GiftReposity;
import com.galmeto.base.service.room.RoomReposity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class GiftViewViewModel extends BaseViewModel {


    public GiftViewViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<GiftModel> giftLiveData = new MutableLiveData<>();
    public MutableLiveData<CoinBean> coinLiveData = new MutableLiveData<>();
    public MutableLiveData<SendGiftBean> sendGiftLiveData = new MutableLiveData<>();
    public MutableLiveData<Switch> switchLiveData = new MutableLiveData<>();
    public MutableLiveData<OpenGeneralBean> openGeneralLiveData = new MutableLiveData<>();

    public MutableLiveData<OutGiftWrap> outGiftLiveData = new MutableLiveData<>();

    public MutableLiveData<GiftAnimationModel.DataBean> giftAnimLiveData = new MutableLiveData<>();

    /** The room's gifts for the in-room panel (GiftAminViewFragment). */
    public MutableLiveData<NewGiftModel> roomGiftLiveData = new MutableLiveData<>();

    /**
     * CheckResult is suppressed because the returned subscription is not kept, so these requests
     * are not cancelled from here.
     */
    @SuppressLint("CheckResult")
    public void loadRoomGrabList(String liverId) {
        getRepo(GiftReposity.class).allgrab(UserInfoManager.INSTANCE.getUserId(), liverId)
                .subscribe(roomGiftLiveData::setValue, Throwable::printStackTrace);
    }


    @SuppressLint("CheckResult")
    public void loadCoinRemain() {
        getRepo(RoomReposity.class).mycoinremain(UserInfoManager.INSTANCE.getUserId() + "")
                .subscribe(bean -> {

                    // The cached user's coin count is updated before observers are told, so
                    // anything reading UserInfoManager during that notification already sees the
                    // new balance.
                    UserInfoManager.INSTANCE.getUserInfo().setCoin(bean.getCoin_ramin());

                    coinLiveData.setValue(bean);

                }, Throwable::printStackTrace);
    }


    @SuppressLint("CheckResult")
    public void loadGrabList(String channelId) {

            getRepo(GiftReposity.class).otherGrabList(UserInfoManager.INSTANCE.getUserId())
                    .subscribe(giftModel -> {
                        giftLiveData.setValue(giftModel);
                    }, Throwable::printStackTrace);


    }


    @SuppressLint("CheckResult")
    public void loadSwitchState() {
        getRepo(RoomReposity.class).switchState("ts_switch", UserInfoManager.INSTANCE.getUserId())
                .subscribe(tsSwitch -> {

                    switchLiveData.setValue(tsSwitch);

                }, Throwable::printStackTrace);
    }

    @SuppressLint("CheckResult")
    public void buyGrab(String token, String channelId, String waChannelId, GiftModel.GrabsBean bean, String nftType) {
        PreventAddictionView.Companion.checkAddiction(UserInfoManager.INSTANCE.getUserId()+"",new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
                // A null or false answer from the check skips the purchase silently, with no
                // LiveData update.
                if(aBoolean!=null&&aBoolean){
                    // The chosen gift bean is not sent; it is only paired with the server result
                    // in OutGiftWrap.
                    getRepo(GiftReposity.class).kmvideobuygrab(token, UserInfoManager.INSTANCE.getUserId(), channelId, waChannelId, nftType)
                            .subscribe(grabModel -> {
                                outGiftLiveData.setValue(new OutGiftWrap(bean, grabModel.getData()));
                                // Both LiveData receive the same data object, so the wrap observer
                                // and the animation observer see one purchase.
                                giftAnimLiveData.setValue(grabModel.getData());
                            }, throwable -> {
                                // Unlike the load methods, a failed purchase is also shown to the
                                // user as a toast with the error message.
                                ToastUtil.show(AppCache.getContext(), throwable.getMessage());
                                throwable.printStackTrace();
                            });
                }
                // Kotlin's Function1 needs a Unit result; null is returned in its place from Java.
                return null;
            }
        });

    }



    @SuppressLint("CheckResult")
    public void loadOpenGeneral() {
        getRepo(RoomReposity.class).isOpenGeneral()
                .subscribe(openGeneralBean -> {
                    openGeneralLiveData.setValue(openGeneralBean);
                }, Throwable::printStackTrace);
    }

}
