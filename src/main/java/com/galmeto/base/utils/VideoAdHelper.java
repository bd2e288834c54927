/*
 * Starts rewarded video ads for two in-app actions. buySeedShowAd and gainFlowerShowAd each fire a
 * statistic request through RoomReposity, then fill a VideoADExtraBean with the current uid, item
 * ids, a type tag and an environment label. They serialize the bean to JSON and pass it to showAd.
 * showAd gates repeated clicks through Utility, then hands the JSON as the media extra to the
 * VideoAdsManager provider. Every method is static and reads the current user from
 * UserInfoManager, so a user must be available before any call.
 */
package com.galmeto.base.utils;

import android.app.Activity;

import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.json.JsonUtil;
import com.quararen.logger.LogUtil;
import com.quararen.switchenv.EnvType;
import com.quararen.switchenv.SwitchEnvHelper;
import com.quararen.toast.ToastUtil;
import com.quararen.ut.AppCache;
import com.quararen.videoads.ShowAdsLister;
import com.quararen.videoads.VideoAdsManager;
import com.galmeto.base.bean.VideoADExtraBean;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.room.RoomReposity;

import org.jetbrains.annotations.NotNull;

    public class VideoAdHelper {
        public static void buySeedShowAd(Activity context, String shopId) {
            // Records a "click_free" statistic. Both subscribe callbacks are empty, so the result
            // is dropped, any error is swallowed, and the ad request does not wait for it.
            ReposityManager.getInstance()
                    .getReposity(RoomReposity.class)
                    .hanadaAdStatistic(
                            UserInfoManager.INSTANCE.getUserInfo().getUid(),
                            "click_free").subscribe(result -> { }, error -> { });
            VideoADExtraBean videoADRequestData = new VideoADExtraBean();
            videoADRequestData.setUid(UserInfoManager.INSTANCE.getUserInfo().getUid());
            // Buying a seed has no hanada id or plant log, so both are sent as "0". The JSON keeps
            // the same shape as the one gainFlowerShowAd builds.
            videoADRequestData.setHanada_id("0");
            videoADRequestData.setShop_id(shopId);
            videoADRequestData.setPlant_log_id("0");
            videoADRequestData.setType("buySeed");
            videoADRequestData.setSecurity_key("YOUR_SECURITY_KEY");
            // Dev maps to "testing", Beta maps to "pre", and any other environment value falls
            // through to "production".
            if (SwitchEnvHelper.a().b().a() == EnvType.Dev.a()) {
                videoADRequestData.setEnvironment("testing");
                LogUtil.d("buySeedShowAd--> 测试环境");
            } else if (SwitchEnvHelper.a().b().a() == EnvType.Beta.a()) {
                videoADRequestData.setEnvironment("pre");
                LogUtil.d("buySeedShowAd--> 预发布环境");
            } else {
                videoADRequestData.setEnvironment("production");
                LogUtil.d("buySeedShowAd--> 正式环境");
            }
            // This JSON string becomes the media extra carried with the reward ad request.
            String media_extra = JsonUtil.toJson(videoADRequestData);


            showAd(context, media_extra);

        }


        public static void gainFlowerShowAd(Activity context, String hanada_id, String shop_id, String plant_log_id) {
            // Same fire-and-forget statistic as buySeedShowAd, tagged "click_double" instead.
            ReposityManager.getInstance()
                    .getReposity(RoomReposity.class)
                    .hanadaAdStatistic(
                            UserInfoManager.INSTANCE.getUserInfo().getUid(),
                            "click_double").subscribe(result -> { }, error -> { });

            VideoADExtraBean videoADRequestData = new VideoADExtraBean();
            videoADRequestData.setUid(UserInfoManager.INSTANCE.getUserInfo().getUid());
            videoADRequestData.setHanada_id(hanada_id);
            videoADRequestData.setShop_id(shop_id);
            videoADRequestData.setPlant_log_id(plant_log_id);
            // Unlike buySeedShowAd, all three ids come from the caller and the type is
            // "hanadaGain".
            videoADRequestData.setType("hanadaGain");
            videoADRequestData.setSecurity_key("YOUR_SECURITY_KEY");
            if (SwitchEnvHelper.a().b().a() == EnvType.Dev.a()) {
                videoADRequestData.setEnvironment("testing");
                LogUtil.d("buySeedShowAd--> 测试环境");
            } else if (SwitchEnvHelper.a().b().a() == EnvType.Beta.a()) {
                videoADRequestData.setEnvironment("pre");
                LogUtil.d("buySeedShowAd--> 预发布环境");
            } else {
                videoADRequestData.setEnvironment("production");
                LogUtil.d("buySeedShowAd--> 正式环境");
            }
            String media_extra = JsonUtil.toJson(videoADRequestData);
            showAd(context, media_extra);

        }


        public static void showAd(Activity context, String media_extra) {

            // When Utility.checkFast30Click() returns false, only a toast is shown and no ad is
            // loaded. Both entry points pass through here, so they share one click gate.
            if (!Utility.checkFast30Click()) {
                ToastUtil.show(AppCache.getContext(), "点击过于频繁，每次点击需间隔30s");
                return;
            }
            LogUtil.d("showAd media_extra--> " + media_extra);

            // The uid is sent here and also inside media_extra. Of the listener callbacks below,
            // only onError does any work.
            VideoAdsManager.INSTANCE.getOrCreateProvider().loadAndShowRewardVideoAds(context,
                    "YOUR_AD_CODE_ID",
                    1,
                    "rewardName",
                    1,
                    UserInfoManager.INSTANCE.getUserInfo().getUid(),
                    media_extra, new ShowAdsLister() {
                        @Override
                        public void onAdClose() {


                        }

                        @Override
                        public void onError(int i, @NotNull String s) {
                            LogUtil.d("广告加载错误 --> " + i + " --- " + s);
                            // Resetting the gate after a load error lets the next tap pass
                            // checkFast30Click again, so a failed load does not block a retry.
                            Utility.resetCheckFast30Click();
                        }

                        @Override
                        public void onAdVideoBarClick() {

                        }

                        @Override
                        public void onAdShow() {


                        }

                        @Override
                        public void onRewardVerify(boolean b, int i, @NotNull String s) {


                        }

                        @Override
                        public void onVideoComplete() {

                        }
                    }, null);

        }
    }
