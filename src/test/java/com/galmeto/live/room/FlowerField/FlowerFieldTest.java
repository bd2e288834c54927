/*
 * Drives the flower field dialog against the in-process server. The tests cover planting and
 * gaining on the first plot, sending roses from the shop's backpack page, buying seeds, the free
 * seed's ad tap, and an unlock answered after the shop has closed. The helpers shown and
 * backpackPage poll a fragment's child fragment manager until a fragment of the wanted kind has a
 * view. openShop shows the field for an anchor's room and taps its box to reach
 * FlowerShopFragment. Moving FlowerPaths.clock forward changes a static shared by the server
 * paths, so clockBack restores the real clock after every test.
 */
package com.galmeto.live.room.FlowerField;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galmeto.base.bean.LiveModel;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.room.RoomReposity;
import com.galmeto.live.R;
import com.galmeto.live.room.LiveRoomTest;
import com.galmeto.live.room.FlowerField.backpack.FlowerBackpackFragment;
import com.quararen.json.JsonUtil;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.activity.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.concurrent.atomic.AtomicReference;

import live.server.FlowerPaths;
import live.server.GiftPaths;
import live.server.LiveServer;
import live.server.State;

/**
 * The flower field the room footer opens: planting the free seed on the open plot, gaining it
 * once ripe (roses into the backpack), against stubs/server.
 */
@RunWith(LiveTestRunner.class)
public class FlowerFieldTest {

    @After
    public void clockBack() {
        // This runs after each test, whether it passed or failed, so a later test sees real time.
        FlowerPaths.clock = System::currentTimeMillis;
    }

    /** The child dialog of this class the field dialog (or another of its fragments) shows, once it has its view. */
    private static <T extends Fragment> T shown(Fragment field, Class<T> cls) {
        // The match leaves the lambda through an AtomicReference because a captured local must be
        // effectively final.
        AtomicReference<T> found = new AtomicReference<>();
        Await.until(() -> {
            for (Fragment child : field.getChildFragmentManager().getFragments()) {
                // A child without a view is not ready yet; it is skipped and polled again.
                if (cls.isInstance(child) && child.getView() != null) {
                    found.set(cls.cast(child));
                    return true;
                }
            }
            return false;
        });
        return found.get();
    }

    /** The field's shop, opened from its box, in the room of this anchor. */
    private static FlowerShopFragment openShop(MainActivity main, State.User anchor) {
        FlowerFieldDialogFragment field = new FlowerFieldDialogFragment();
        // The LiveModel JSON carries only host.uid, naming the anchor as the room's host; the rose
        // test shows that this anchor is the one who receives.
        field.setLiveModel(JsonUtil.fromJson("{\"host\":{\"uid\":\"" + anchor.uid + "\"}}", LiveModel.class));
        field.show(((FragmentActivity) main).getSupportFragmentManager());
        Await.until(() -> field.getView() != null);
        // Tapping the box adds the shop as a child of the field dialog, where shown finds it.
        AppHost.tap(field.getView().findViewById(R.id.ivFieldBox));
        return shown(field, FlowerShopFragment.class);
    }

    @Test
    public void aPlantedSeedIsGainedOnceRipeAsRoses() {
        MainActivity main = AppHost.runUntil(AppHost.logIn("flower_grower", "password1"), MainActivity.class);
        Await.until(() -> UserInfoManager.INSTANCE.getUserId() > 0);
        State.User user = LiveServer.shared().state.users.get(UserInfoManager.INSTANCE.getUserId());

        FlowerFieldDialogFragment field = new FlowerFieldDialogFragment();
        // This test gives the field an empty LiveModel instead of an anchor's room.
        field.setLiveModel(new LiveModel());
        field.show(((FragmentActivity) main).getSupportFragmentManager());
        // As this test uses them, status "1" is the open plot, "2" is growing after planting and
        // "5" is ripe; statuses are compared as strings.
        Await.until(() -> field.firstField != null && "1".equals(field.firstField.status));

        // the open plot: the seed dialog lists the free seed; planting it starts the plot growing
        View plot = field.firstField.findViewById(R.id.ivField);
        AppHost.tap(plot);
        FlowerSeedDialogFragment seeds = shown(field, FlowerSeedDialogFragment.class);
        // The free seed's text must have loaded before its row is tapped.
        Await.until(() -> "玫瑰种子*1".equals(((TextView) seeds.getView().findViewById(R.id.tvSeedFree)).getText().toString()));
        AppHost.tap(seeds.getView().findViewById(R.id.rlSeedFree));
        Await.until(() -> "2".equals(field.firstField.status));

        // too early: the server refuses the gain
        String plantLog = field.firstField.listBean.getPlantInfo().getPlant_log_id();
        AtomicReference<Throwable> early = new AtomicReference<>();
        // The repository is called directly so the refusal can be read: subscribe's error consumer
        // places the Throwable in early.
        ReposityManager.getInstance().getReposity(RoomReposity.class)
                .hanadaGain(String.valueOf(user.uid), "1", "1", plantLog)
                .subscribe(gain -> { }, early::set);
        Await.until(() -> early.get() != null);
        assertEquals("花还没有成熟", early.get().getMessage());

        // a minute on, the plot is ripe: tapping it and taking the reward gains one rose
        long later = System.currentTimeMillis() + 61_000;
        FlowerPaths.clock = () -> later;
        // onFlowerChanged makes the dialog reload its plots, so the new status shows.
        field.refreshListener.onFlowerChanged();
        Await.until(() -> "5".equals(field.firstField.status));
        AppHost.tap(field.firstField.findViewById(R.id.ivField));
        FlowerAdGetDialogFragment reward = shown(field, FlowerAdGetDialogFragment.class);
        AppHost.tap(reward.getView().findViewById(R.id.tvGetReward));
        // Backpack key 1 holds the rose count, which rises from 0 to 1.
        Await.until(() -> GiftPaths.backpack(user).getOrDefault(1, 0) == 1);

        field.refreshListener.onFlowerChanged();
        // After the gain, the plot reads as open again and has no plant info.
        Await.until(() -> "1".equals(field.firstField.status));
        assertTrue(field.firstField.listBean.getPlantInfo() == null);
    }

    @Test
    public void aRoseInTheBackpackIsUsedUpWhenSentToTheFieldsAnchor() {
        State.User anchor = LiveServer.shared().state.createUser("flower_anchor2", "password1");
        MainActivity main = AppHost.runUntil(AppHost.logIn("flower_giver2", "password1"), MainActivity.class);
        Await.until(() -> UserInfoManager.INSTANCE.getUserId() > 0);
        State.User user = LiveServer.shared().state.users.get(UserInfoManager.INSTANCE.getUserId());
        // One rose under key 1 is placed on the server directly, with no planting.
        GiftPaths.backpack(user).put(1, 1);

        FlowerShopFragment shop = openShop(main, anchor);
        AtomicReference<View> backpack = new AtomicReference<>();
        RecyclerView items = backpackPage(shop, backpack);
        Await.untilDrawn(() -> items.getChildCount() > 0 && items.getChildAt(0).getWidth() > 0);
        // The first item is the single rose; tapping it selects it, and tvUse then sends it to the
        // anchor.
        AppHost.tap(items.getChildAt(0));
        AppHost.tap(backpack.get().findViewById(R.id.tvUse));

        // The rose count falls to 0, and the anchor has received something.
        Await.until(() -> GiftPaths.backpack(user).getOrDefault(1, 0) == 0);
        assertTrue(anchor.received > 0);
    }

    @Test
    public void tappingARoseAgainStepsItsAmountUpTo999WhenMoreAreOwned() {
        State.User anchor = LiveServer.shared().state.createUser("flower_anchor5", "password1");
        MainActivity main = AppHost.runUntil(AppHost.logIn("flower_giver5", "password1"), MainActivity.class);
        Await.until(() -> UserInfoManager.INSTANCE.getUserId() > 0);
        State.User user = LiveServer.shared().state.users.get(UserInfoManager.INSTANCE.getUserId());
        // With 1500 roses owned, the amount can step all the way up to 999.
        GiftPaths.backpack(user).put(1, 1500);

        FlowerShopFragment shop = openShop(main, anchor);
        AtomicReference<View> backpack = new AtomicReference<>();
        RecyclerView items = backpackPage(shop, backpack);
        // each tap on the selected rose steps its amount: 1, 9, 99, then 999 of the 1500 owned
        for (String amount : new String[]{"x1", "x9", "x99", "x999"}) {
            Await.untilDrawn(() -> items.getChildCount() > 0 && items.getChildAt(0).getWidth() > 0);
            AppHost.tap(items.getChildAt(0));
            // Each tap redraws the item, so the wait is on its drawn amount text.
            Await.untilDrawn(() -> items.getChildCount() > 0 && amount.equals(
                    ((TextView) items.getChildAt(0).findViewById(R.id.tv_prop_count)).getText().toString()));
        }
        AppHost.tap(backpack.get().findViewById(R.id.tvUse));
        // 1500 owned minus 999 sent leaves 501.
        Await.until(() -> GiftPaths.backpack(user).getOrDefault(1, 0) == 501);
    }

    @Test
    public void seedsBoughtInTheShopAreChargedAtThePriceItsBuyDialogShows() {
        State.User anchor = LiveServer.shared().state.createUser("flower_anchor3", "password1");
        // The buyer is created with 100 coins before logging in, so the app loads that balance.
        LiveServer.shared().state.createUser("flower_buyer3", "password1").coin = 100;
        MainActivity main = AppHost.runUntil(AppHost.logIn("flower_buyer3", "password1"), MainActivity.class);
        Await.until(() -> UserInfoManager.INSTANCE.getUserInfo() != null);
        State.User user = LiveServer.shared().state.users.get(UserInfoManager.INSTANCE.getUserId());

        FlowerShopFragment shop = openShop(main, anchor);
        AppHost.tap(shop.requireView().findViewById(R.id.ivTabShop));
        ShopFragment seeds = shown(shop, ShopFragment.class);
        TextView price = seeds.getView().findViewById(R.id.tvPrice);
        // A width above zero means the price label has been laid out before it is tapped.
        Await.untilDrawn(() -> "10金币".equals(price.getText().toString()) && price.getWidth() > 0);

        // three 红玫瑰种子 at the listed price leave 70 of the 100 coins, as the dialog reckons
        AppHost.tap(price);
        BuyFlowerDialogFragment buy = shown(seeds, BuyFlowerDialogFragment.class);
        ((TextView) buy.getView().findViewById(R.id.etNum)).setText("3");
        assertEquals("70", ((TextView) buy.getView().findViewById(R.id.tvCoin)).getText().toString());
        AppHost.tap(buy.getView().findViewById(R.id.tvSure));
        // The server charges the same 30 coins.
        Await.until(() -> user.coin == 70);
    }

    @Test
    public void theShopsFreeSeedOffersAVideoAdWhoseTapTheServerCounts() {
        State.User anchor = LiveServer.shared().state.createUser("flower_anchor4", "password1");
        MainActivity main = AppHost.runUntil(AppHost.logIn("flower_viewer4", "password1"), MainActivity.class);
        Await.until(() -> UserInfoManager.INSTANCE.getUserInfo() != null);

        FlowerShopFragment shop = openShop(main, anchor);
        AppHost.tap(shop.requireView().findViewById(R.id.ivTabShop));
        ShopFragment seeds = shown(shop, ShopFragment.class);
        TextView free = seeds.getView().findViewById(R.id.tvFree);
        // A non-empty free text means the free offer has loaded.
        Await.untilDrawn(() -> free.length() > 0);
        AppHost.tap(seeds.getView().findViewById(R.id.rlFreeGet));
        // The free row's tap must be reported exactly once under the ad statistic path with
        // click_free.
        Await.until(() -> LiveRoomTest.reported("v4/qiyu490/setHanadaAdStatistic click_free") == 1);
    }

    @Test
    public void anUnlockAnsweredAfterTheShopIsClosedLeavesTheAppRunning() {
        State.User anchor = LiveServer.shared().state.createUser("flower_anchor5", "password1");
        MainActivity main = AppHost.runUntil(AppHost.logIn("flower_viewer5", "password1"), MainActivity.class);
        Await.until(() -> UserInfoManager.INSTANCE.getUserInfo() != null);

        FlowerShopFragment shop = openShop(main, anchor);
        AppHost.tap(shop.requireView().findViewById(R.id.ivTabShop));
        ShopFragment seeds = shown(shop, ShopFragment.class);
        View rose300 = seeds.getView().findViewById(R.id.tvRose300);
        Await.untilDrawn(() -> rose300.isShown() && rose300.getWidth() > 0);
        // Tapping this option opens a tip dialog that asks for confirmation.
        AppHost.tap(rose300);
        FlowerTipDialogFragment confirm = shown(seeds, FlowerTipDialogFragment.class);
        // the server answers the unlock only after the user has confirmed it and closed the shop
        State state = LiveServer.shared().state;
        // The shop is confirmed and closed while the server state's monitor is held, and the
        // shop's view is gone before the block ends.
        synchronized (state) {
            AppHost.tap(confirm.getView().findViewById(R.id.tvSure));
            AppHost.tap(shop.requireView().findViewById(R.id.ivClose));
            Await.until(() -> seeds.getView() == null);
        }
        // No crash was recorded, so the late answer reached a closed shop without bringing the app
        // down.
        assertTrue(AppHost.crashReports().isEmpty());
    }

    /** The backpack's first page of items once it lists the one kind owned; backpack gets its view. */
    private static RecyclerView backpackPage(FlowerShopFragment shop, AtomicReference<View> backpack) {
        AtomicReference<RecyclerView> page = new AtomicReference<>();
        Await.until(() -> {
            for (Fragment child : shop.getChildFragmentManager().getFragments()) {
                if (child instanceof FlowerBackpackFragment && child.getView() != null) {
                    // The backpack's view is handed back through the reference, so the caller can
                    // find tvUse.
                    backpack.set(child.getView());
                    ViewGroup pages = child.getView().findViewById(R.id.vp_backpack);
                    // The pager may not have its first page yet; polling continues until it does.
                    if (pages.getChildCount() > 0) {
                        page.set((RecyclerView) pages.getChildAt(0));
                    }
                }
            }
            // Polling ends only when the page exists and lists exactly one item.
            return page.get() != null && page.get().getAdapter().getItemCount() == 1;
        });
        return page.get();
    }
}
