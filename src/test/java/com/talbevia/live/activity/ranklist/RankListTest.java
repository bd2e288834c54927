package com.talbevia.live.activity.ranklist;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galmeto.base.helper.UserInfoManager;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.R;
import com.talbevia.live.activity.main.MainActivity;
import com.talbevia.live.activity.main.homepage.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;

import live.server.LiveServer;
import live.server.State;

@RunWith(LiveTestRunner.class)
public class RankListTest {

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
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                home = (HomeFragment) fragment;
            }
        }
        home.hotHomePageFragment.requireView().findViewById(R.id.llRank).performClick();
        return AppHost.runUntil(main, RankListActivity.class);
    }

    private static RankListFragment page(RankListActivity ranks, String posi) {
        for (Fragment fragment : ranks.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RankListFragment && posi.equals(((RankListFragment) fragment).getPosi())) {
                return (RankListFragment) fragment;
            }
        }
        throw new AssertionError("no page " + posi);
    }

    @Test
    public void theStarListRanksUsersByTheGiftsTheyReceived() {
        receiver("rank_star_second", 1_000_000_000L);
        receiver("rank_star_first", 1_000_000_001L);
        RankListActivity ranks = openRanks("rank_viewer");
        RankListFragment stars = page(ranks, "consume");
        TextView first = stars.header.findViewById(R.id.tvTopOneName);
        TextView second = stars.header.findViewById(R.id.tvTopTwoName);
        Await.untilDrawn(() -> "rank_star_first".contentEquals(first.getText()));
        assertEquals("rank_star_second", second.getText().toString());
    }
}
