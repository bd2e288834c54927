package com.quararen.game.luckypan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmeto.base.service.login.LoginReposity;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.game.R;
import com.quararen.game.fortified.FortifiedFurnaceDialogFragment;
import com.quararen.game.fortified.FortifiedResultDialog;
import com.quararen.game.fortified.PropFragment;
import com.quararen.game.luckypan.page.GoldPageFragment;
import com.quararen.game.luckypan.page.LuckyPageFragment;
import com.quararen.game.luckypan.page.subpage.GameRecordDialog;
import com.galmeto.live.room.LiveRoomTest;
import com.galmeto.live.room.ViewerActivity.ViewerLiveRoomFragment;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import live.server.GiftPaths;
import live.server.LiveServer;
import live.server.State;

@RunWith(LiveTestRunner.class)
public class LuckyPanPageTest {

    @Test
    public void aDrawFromTheLuckyPageIsChargedAndListedInTheRecord() {
        int uid = Await.answer(ReposityManager.getInstance().getReposity(LoginReposity.class)
                .login("pan_page_user", "password1")).uid;
        LiveServer.shared().state.users.get(uid).coin = 3000;
        MainActivity main = AppHost.runUntil(AppHost.logIn("pan_page_user", "password1"), MainActivity.class);

        // as the room's "game" button opens it, for the room's anchor
        LuckyPanGameDialog dialog = LuckyPanGameDialog.Companion.newInstance("1", 0, 0, 1);
        dialog.show(main.getSupportFragmentManager());
        AppHost.runFor(main, 500);
        View pageView = only(dialog.getChildFragmentManager(), LuckyPageFragment.class).requireView();
        AppHost.tap(pageView.findViewById(R.id.rl_luck_one));
        AppHost.tap(pageView.findViewById(R.id.ivStart));

        Await.until(() -> LiveServer.shared().state.users.get(uid).coin == 2000);
        Await.until(() -> "2000".contentEquals(((TextView) dialog.requireView().findViewById(R.id.tvMyCoins)).getText()));

        AppHost.tap(dialog.requireView().findViewById(R.id.tvRecord));
        AppHost.runFor(main, 300);
        RecyclerView rows = only(dialog.getChildFragmentManager(), GameRecordDialog.class).requireView().findViewById(R.id.recycler_view);
        Await.until(() -> rows.getAdapter().getItemCount() == 1);
        Await.untilDrawn(() -> rows.getChildCount() > 0 && rows.getChildAt(0).getWidth() > 0);
        String line = ((TextView) rows.getChildAt(0).findViewById(R.id.tvRecord)).getText().toString();
        assertTrue(line, line.startsWith("pan_page_user在幸运转盘抽中"));
    }

    @Test
    public void theFurnaceFromThePanChargesItsPriceAndKeepsOrTurnsTheGift() {
        int uid = Await.answer(ReposityManager.getInstance().getReposity(LoginReposity.class)
                .login("furnace_user", "password1")).uid;
        State.User user = LiveServer.shared().state.users.get(uid);
        user.coin = 800;
        GiftPaths.backpack(user).put(3, 2);
        MainActivity main = AppHost.runUntil(AppHost.logIn("furnace_user", "password1"), MainActivity.class);
        LuckyPanGameDialog pan = LuckyPanGameDialog.Companion.newInstance("1", 0, 0, 1);
        pan.show(main.getSupportFragmentManager());
        AppHost.runFor(main, 500);

        AppHost.tap(pan.requireView().findViewById(R.id.ivMeltingFurnace));
        AppHost.runFor(main, 500);
        FortifiedFurnaceDialogFragment furnace = only(pan.getChildFragmentManager(), FortifiedFurnaceDialogFragment.class);
        Await.until(() -> only(furnace.getChildFragmentManager(), PropFragment.class) != null);
        RecyclerView props = only(furnace.getChildFragmentManager(), PropFragment.class).requireView().findViewById(R.id.propRecy);
        Await.until(() -> props.getAdapter().getItemCount() == 1);
        Await.untilDrawn(() -> props.getChildCount() > 0 && props.getChildAt(0).getWidth() > 0);
        AppHost.tap(props.getChildAt(0));
        TextView price = furnace.requireView().findViewById(R.id.tvPrice);
        // a car (1000) turns into a castle (5000) for a tenth of the castle
        assertEquals("本次强化费用：500.0金币", price.getText().toString());

        AppHost.tap(furnace.requireView().findViewById(R.id.ivStartFortified));
        // the result shows once the server has answered, its backpack then changed
        Await.until(() -> only(furnace.getChildFragmentManager(), FortifiedResultDialog.class) != null);
        assertEquals(300, user.coin);
        int cars = GiftPaths.backpack(user).get(3);
        int castles = GiftPaths.backpack(user).getOrDefault(4, 0);
        assertTrue(cars == 2 && castles == 0 || cars == 1 && castles == 1);
        // the props reload after the answer and the pick is dropped: the price says so, rather
        // than offering a fortify the start button no longer makes
        Await.untilDrawn(() -> "未选择强化道具".contentEquals(price.getText()));
    }

    /** A view's texts as one line, without the spaces the room's notices put around names. */
    private static String flat(View view) {
        return AppHost.texts(view).toString().replace(" ", "");
    }

    @Test
    public void aDrawInARoomIsToldOnEveryRoomsTopABigPrizeOnThePansMarqueeAndSoIsAFortifiedGift() {
        LiveRoomTest.anchorLive("pan_anchor3", "");
        State.User user = LiveServer.shared().state.createUser("pan_player3", "password1");
        // a gold pan's draw (100000 coins; every prize worth 500 or more is big), and roses the
        // furnace turns into lollipops for a coin each
        user.coin = 100000 + 20;
        GiftPaths.backpack(user).put(1, 20);
        // the room offers the games from level 10: 9000 experience (here gifts received)
        user.received = 9000;
        ViewerLiveRoomFragment screen = LiveRoomTest.joinedRoomScreen("pan_anchor3", "pan_player3");
        View one = screen.requireView().findViewById(com.galmeto.live.R.id.topDanmuOne);
        View two = screen.requireView().findViewById(com.galmeto.live.R.id.topDanmuTwo);

        // the room's game button opens the pans: a draw on the gold one is told on every room's
        // top (normal_turnplateFlap), and its big prize runs on the pans' marquee (normal_turnplateBingo)
        AppHost.tap(screen.requireView().findViewById(com.galmeto.live.R.id.ivGame));
        LuckyPanGameDialog pan = LiveRoomTest.shown(screen.getChildFragmentManager(), LuckyPanGameDialog.class);
        AppHost.tap(pan.requireView().findViewById(R.id.rbGold));
        GoldPageFragment gold = LiveRoomTest.shown(pan.getChildFragmentManager(), GoldPageFragment.class);
        AppHost.tap(gold.requireView().findViewById(R.id.ivStart));
        Await.untilDrawn(() -> (flat(one) + flat(two)).contains("恭喜pan_player3在黄金转盘中获得"));
        View marquee = pan.requireView().findViewById(R.id.recyBroadcast);
        Await.untilDrawn(() -> flat(marquee).contains("pan_player3在黄金转盘抽中"));

        // the furnace, fortifying a rose until it turns (half the time): every room's top tells it
        // (normal_intensifyPotFlap)
        AppHost.tap(pan.requireView().findViewById(R.id.ivMeltingFurnace));
        FortifiedFurnaceDialogFragment furnace = LiveRoomTest.shown(pan.getChildFragmentManager(), FortifiedFurnaceDialogFragment.class);
        for (int tries = 0; tries < 20 && GiftPaths.backpack(user).getOrDefault(2, 0) == 0; tries++) {
            // the start button takes a tap a second; the furnace reloads its props as it opens and
            // after each try, which drops the one picked: pick it again once they are in
            long since = System.currentTimeMillis();
            Await.untilDrawn(() -> System.currentTimeMillis() - since > 1000);
            RecyclerView props = only(furnace.getChildFragmentManager(), PropFragment.class).requireView().findViewById(R.id.propRecy);
            Await.untilDrawn(() -> props.getChildCount() > 0 && props.getChildAt(0).getWidth() > 0);
            AppHost.tap(props.getChildAt(0));
            AppHost.tap(furnace.requireView().findViewById(R.id.ivStartFortified));
            FortifiedResultDialog result = LiveRoomTest.shown(furnace.getChildFragmentManager(), FortifiedResultDialog.class);
            View ok = result.requireView().findViewById(R.id.btn_ok);
            Await.untilDrawn(() -> ok.isShown() && ok.getWidth() > 0);
            AppHost.tap(ok);
            Await.untilDrawn(() -> !result.isAdded());
        }
        // the top's two lanes hold each notice some six seconds: the clock runs on until this one comes
        Await.until(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return (flat(one) + flat(two)).contains("恭喜pan_player3在强化炉中获得棒棒糖");
        });
    }

    @Test
    public void theBackpacksVouchersGiveAFreeGoldDrawAndAFreeFortify() {
        ViewerLiveRoomFragment screen = LiveRoomTest.roomWithProps("voucher_anchor1", "voucher_user1", "黄金转盘抵用券", "强化炉抵用券");
        State.User user = LiveServer.shared().state.accounts.get("voucher_user1");
        GiftPaths.backpack(user).put(1, 1);

        // the furnace's voucher opens the furnace, whose voucher box then pays the fortify
        View backpack = LiveRoomTest.backpack(screen);
        LiveRoomTest.use(backpack, "强化炉抵用券*1");
        FortifiedFurnaceDialogFragment furnace = LiveRoomTest.shown(screen.getChildFragmentManager(), FortifiedFurnaceDialogFragment.class);
        Await.untilDrawn(() -> furnace.getVoucherCount() == 1);
        AppHost.tap(furnace.requireView().findViewById(R.id.checkbox));
        LiveRoomTest.confirm(furnace.getChildFragmentManager(), "勾选后将优先使用强化券进行强化，强化券不足时将使用金币强化");
        RecyclerView props = LiveRoomTest.shown(furnace.getChildFragmentManager(), PropFragment.class).requireView().findViewById(R.id.propRecy);
        Await.untilDrawn(() -> props.getChildCount() > 0 && props.getChildAt(0).getWidth() > 0);
        AppHost.tap(props.getChildAt(0));
        assertEquals("本次强化费用：免费（抵用券）x1", ((TextView) furnace.requireView().findViewById(R.id.tvPrice)).getText().toString());
        AppHost.tap(furnace.requireView().findViewById(R.id.ivStartFortified));
        Await.untilDrawn(() -> user.props.get("强化炉抵用券") == 0);
        AppHost.tap(LiveRoomTest.shown(furnace.getChildFragmentManager(), FortifiedResultDialog.class).requireView().findViewById(R.id.btn_ok));
        AppHost.tap(furnace.requireView().findViewById(R.id.btnBack));

        // then the gold pan's voucher opens the gold pan, whose one-draw button is then free
        LiveRoomTest.use(backpack, "黄金转盘抵用券*1");
        GoldPageFragment gold = LiveRoomTest.shown(LiveRoomTest.shown(screen.getChildFragmentManager(),
                LuckyPanGameDialog.class).getChildFragmentManager(), GoldPageFragment.class);
        Await.untilDrawn(() -> AppHost.texts(gold.requireView()).contains("免费x1"));
        AppHost.tap(gold.requireView().findViewById(R.id.rl_luck_one));
        AppHost.tap(gold.requireView().findViewById(R.id.ivStart));
        Await.untilDrawn(() -> user.props.get("黄金转盘抵用券") == 0);

        assertEquals(0, user.coin);
    }

    private static <T extends Fragment> T only(FragmentManager fragments, Class<T> type) {
        for (Fragment fragment : fragments.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
