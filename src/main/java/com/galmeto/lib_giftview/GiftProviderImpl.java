/*
 * Provider found through its router path that builds the in-room gift panel fragment and then
 * forwards balance, refresh and parameter updates to it. requestGiftFragment creates the fragment,
 * gives it both listeners and keeps it in the single field the other methods read. Before that
 * call, or after release, every forwarding method does nothing because the field is null. A second
 * request replaces the kept fragment, so later updates go only to the newest one.
 */
package com.galmeto.lib_giftview;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galmeto.base.BackpackListener;
import com.galmeto.base.GiftModuleListener;
import com.galmeto.base.bridge.IGifProvider;
import com.galmeto.lib_giftview.fragment.GiftAminViewFragment;

@Route(path = "/giftview/GiftAminViewFragment")
public class GiftProviderImpl implements IGifProvider {

    private GiftAminViewFragment giftFragment;

    @Override
    public void init(Context context) {

    }

    @Override
    public int get() {
        return 0;
    }

    @Override
    public void refreshGift() {
        if (null != giftFragment) {
            giftFragment.refreshData();
        }
    }

    @Override
    public void refreshTs() {
        if (null != giftFragment) {
            giftFragment.playTsEffect();
        }
    }

    @Override
    public void release() {
        // Drops the reference without touching the fragment, so later forwarding calls become
        // no-ops.
        giftFragment = null;
    }

    @Override
    public Fragment requestGiftFragment(
            String activityId,
            String roomId,
            String anchorId,
            String channelId,
            String waChannelId,
            boolean showPositiveNFn,
            boolean showReportFn,
            GiftModuleListener moduleListener,
            BackpackListener backpackListener,
            int activityTaskId,
            boolean haveDemand,
            String contractUserAddress,
            int buyExplicitFlag) {

        giftFragment = GiftAminViewFragment.newInstance(
                activityId,
                roomId,
                anchorId,
                channelId,
                waChannelId,
                showPositiveNFn,
                showReportFn,
                activityTaskId,
                haveDemand,
                contractUserAddress,
                buyExplicitFlag);
        // moduleListener and backpackListener are attached here instead of going through
        // newInstance with the other arguments.
        giftFragment.setListeners(moduleListener, backpackListener);

        return giftFragment;
    }

    @Override
    public void setGoldCoins(String coin, String goldCoins, int isCharged) {
        if (null != giftFragment) {
            // The three-argument form animates the balance change, while the one-argument form
            // below only sets the text.
            giftFragment.animateCoinCount(coin, goldCoins, isCharged);
        }
    }

    @Override
    public void setGoldCoins(String coin) {
        if (null != giftFragment) {
            giftFragment.setCoinText(coin);
        }
    }

    @Override
    public void resetData(String anchorId, String channelId, String waChannelId,
                          String contractUserAddress, String contractUserAchievementName) {
        if (null != giftFragment) {
            giftFragment.updateGiftParams(
                    anchorId,
                    channelId,
                    waChannelId,
                    contractUserAddress,
                    contractUserAchievementName);
        }
    }
}
