/*
 * Tests the rank list screen opened from the hot page's rank entry, with rankings built on the
 * server beforehand. Received totals are set directly on users, gifts go through the app's gift
 * repository, and a PK is set up through its room repository. Each test logs in through the
 * screens, turns to a page by its tab text, and waits on the header's top names or the adapter's
 * rows.
 */
package com.talbevia.live.activity.ranklist;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galmeto.base.bean.PKRankModel;
import com.galmeto.base.bean.RankingListModel;

import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.gift.GiftReposity;
import com.galmeto.base.service.room.RoomReposity;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.R;
import com.talbevia.live.activity.main.MainActivity;
import com.talbevia.live.activity.main.homepage.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import live.server.LiveServer;
import live.server.State;

@RunWith(LiveTestRunner.class)
public class RankListTest {

    /**
     * Creates a server user under the state's lock with password1, the password the login helper
     * uses, and sets the given received total.
     */
    private static State.User receiver(String name, long received) {
        State state = LiveServer.shared().state;
        synchronized (state) {
            State.User user = state.createUser(name, "password1");
            user.received = received;
            return user;
        }
    }

    /** Logs in and taps the rank entry at the top of the Home tab's hot page. */
    private static RankListActivity openRanks(String account) {
        MainActivity main = AppHost.runUntil(AppHost.logIn(account, "password1"), MainActivity.class);
        Await.until(() -> UserInfoManager.INSTANCE.getUserInfo() != null);
        HomeFragment home = null;
        // If several HomeFragments match, the last one found is used.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                home = (HomeFragment) fragment;
            }
        }
        AppHost.tap(home.hotHomePageFragment.requireView().findViewById(R.id.llRank));
        return AppHost.runUntil(main, RankListActivity.class);
    }

    /** Turns to a rank page by its tab, as a user does, and gives the page. */
    private static RankListFragment page(RankListActivity ranks, String posi) {
        // Maps a page key to its tab text. family and consume have their own tabs, and any other
        // key, such as spend, gets the remaining one.
        String tab = "family".equals(posi) ? "家族榜" : "consume".equals(posi) ? "明星榜" : "消费榜";
        AppHost.tap(AppHost.withText(ranks.getWindow().getDecorView(), tab));
        for (Fragment fragment : ranks.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RankListFragment && posi.equals(((RankListFragment) fragment).getPosi())) {
                return (RankListFragment) fragment;
            }
        }
        throw new AssertionError("no page " + posi);
    }

    /** The names a rank page shows: its top three's, then its rows'. */
    private static List<String> names(RankListFragment page) {
        // Starts from the header's texts, which hold the top three names, and appends each row's
        // nickname to that same list.
        List<String> names = AppHost.texts(page.header);
        for (RankingListModel row : page.rankListAdapter.getData()) {
            names.add(row.getNickname());
        }
        return names;
    }

    @Test
    public void theStarListRanksUsersByTheGiftsTheyReceivedInTheTabsPeriod() {
        // Received before this week: only the total counts them.
        receiver("rank_star_second", 1_000_000_000L);
        receiver("rank_star_first", 1_000_000_001L);
        State.User fan = receiver("rank_star_fan", 0);
        fan.coin = 5000;
        // rank_star_week receives its gift through the app's own gift call during the test, so it
        // is the one user here with a weekly total.
        gift(fan, receiver("rank_star_week", 0), "4"); // a castle, 5000 coins
        RankListActivity ranks = openRanks("rank_viewer");
        RankListFragment stars = page(ranks, "consume");
        TextView first = stars.header.findViewById(R.id.tvTopOneName);
        TextView second = stars.header.findViewById(R.id.tvTopTwoName);
        AppHost.tap(stars.header.findViewById(R.id.rbAll));
        Await.untilDrawn(() -> "rank_star_first".contentEquals(first.getText()));
        assertEquals("rank_star_second", second.getText().toString());

        AppHost.tap(stars.header.findViewById(R.id.rbWeek));
        // On the week tab the weekly receiver appears, and the all-time leader drops out because
        // it received nothing this week.
        Await.untilDrawn(() -> names(stars).contains("rank_star_week") && !names(stars).contains("rank_star_first"));
    }

    private static void gift(State.User sender, State.User receiver, String giftId) {
        // Sends a gift through the same repository call the app uses, so the server records both
        // the spend and the receipt. Await.answer blocks until the reply comes.
        Await.answer(ReposityManager.getInstance().getReposity(GiftReposity.class)
                .kmvideobuygrab("1", sender.uid, String.valueOf(receiver.uid), giftId, ""));
    }

    @Test
    public void aNobleHidesThemselfOnTheWealthListAndShowsAgain() {
        State.User noble = receiver("rank_noble", 0);
        noble.vipLevel = 6;
        noble.coin = 15_000;
        State.User star = receiver("rank_noble_star", 0);
        for (int i = 0; i < 3; i++) {
            gift(noble, star, "4"); // a castle, 5000 coins
        }
        RankListActivity ranks = openRanks("rank_noble");
        // spend is neither family nor consume, so page turns to the remaining tab, where the noble
        // heads the list as the top spender.
        RankListFragment wealth = page(ranks, "spend");
        TextView first = wealth.header.findViewById(R.id.tvTopOneName);
        TextView hideSwitch = wealth.header.findViewById(R.id.tvHideRank);
        Await.untilDrawn(() -> "rank_noble".contentEquals(first.getText()));

        // The switch toggles. The first tap replaces the noble's name at the top with the hidden
        // name, and the second tap restores it.
        AppHost.tap(wealth.header.findViewById(R.id.llHideRank));
        Await.untilDrawn(() -> "神秘人".contentEquals(first.getText()));
        assertEquals("已隐藏", hideSwitch.getText().toString());

        AppHost.tap(wealth.header.findViewById(R.id.llHideRank));
        Await.untilDrawn(() -> "rank_noble".contentEquals(first.getText()));
        assertEquals("隐藏排名", hideSwitch.getText().toString());
    }

    @Test
    public void thePkListPairsAViewerWithTheAnchorTheyBackedInAPk() {
        State.User anchor = receiver("pkrank_anchor", 0);
        State.User peer = receiver("pkrank_peer", 0);
        State.User viewer = receiver("pkrank_viewer", 0);
        viewer.coin = 10_000;
        RoomReposity room = ReposityManager.getInstance().getReposity(RoomReposity.class);
        // The anchor asks the peer for a PK and the peer accepts, setting up the PK that the
        // viewer's gifts then count towards.
        Await.answer(room.sendPKRequest(String.valueOf(anchor.uid), String.valueOf(peer.uid)));
        Await.answer(room.receivePKRequest(String.valueOf(peer.uid), String.valueOf(anchor.uid), 1, 0));
        // Two gifts at 5000 coins each give the viewer the 10000 that the top row's pk number
        // shows.
        gift(viewer, anchor, "4");
        gift(viewer, anchor, "4");

        RankListActivity ranks = openRanks("pkrank_viewer");
        PKRankListFragment pk = null;
        // The PK page is found among the rank screen's fragments without any tab tap. pkPage is a
        // final copy so that the lambdas below can use it.
        for (Fragment fragment : ranks.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PKRankListFragment) {
                pk = (PKRankListFragment) fragment;
            }
        }
        PKRankListFragment pkPage = pk;
        Await.until(() -> !pkPage.getAdapter().getData().isEmpty());
        PKRankModel.ListBean top = pkPage.getAdapter().getData().get(0);
        assertEquals("pkrank_viewer", top.getUid_nickname());
        assertEquals("pkrank_anchor", top.getAuid_nickname());
        assertEquals("10000", top.getPk_number());
        // the day's castellan heads the page
        RecyclerView rows = pkPage.requireView().findViewById(R.id.recycler_view);
        // Waits until the first row has been laid out with a width, so the name views found below
        // hold their bound text.
        Await.untilDrawn(() -> rows.getChildCount() > 0 && rows.getChildAt(0).getWidth() > 0);
        assertEquals("pkrank_viewer", ((TextView) rows.findViewById(R.id.tvViewerName)).getText().toString());
        assertEquals("pkrank_anchor", ((TextView) rows.findViewById(R.id.tvAnchorName)).getText().toString());
    }
}
