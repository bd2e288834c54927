/*
 * Tests the Home tab's hot, chat and follow pages against the local server. Helpers put anchors
 * with open rooms into the server's state, log a viewer in through the screens and switch tabs by
 * their texts. The hot-page test sets a campaign on the server only while it logs in and resets it
 * in finally, so later tests' main screens don't pop it up. The banner test clears the banners it
 * added in the same way.
 */
package com.talbevia.live.activity.main.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galmeto.base.helper.UserInfoManager;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.R;
import com.talbevia.live.activity.main.MainActivity;
import com.talbevia.live.activity.main.homepage.pages.LTfRoomFragment;
import com.talbevia.live.dialog.ActiveDialog;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import live.server.HomePaths;
import live.server.LiveServer;
import live.server.State;

@RunWith(LiveTestRunner.class)
public class HomeTabTest {

    /** Opens a room on the server for a new anchor of the given name. */
    static State.User openRoom(String anchor, String title) {
        State state = LiveServer.shared().state;
        // The state is shared with the server's threads, so creating the user and opening the room
        // happen together under its lock.
        synchronized (state) {
            State.User user = state.createUser(anchor, "password1");
            state.openRoom(user, title);
            return user;
        }
    }

    /** Logs in through the app's screens and returns the main screen once its user is loaded. */
    static MainActivity logInToHome(String account) {
        MainActivity main = AppHost.runUntil(AppHost.logIn(account, "password1"), MainActivity.class);
        Await.until(() -> UserInfoManager.INSTANCE.getUserInfo() != null);
        return main;
    }

    /** Goes to the newest page and back to the hot one by their tabs, as a user does. */
    static void showHotPage(MainActivity main) {
        View tabs = home(main).requireView().findViewById(R.id.miHomeTabs);
        // Tapping another tab and then coming back shows the hot page the way a user reaches it.
        // The draw wait in between lets the first switch settle.
        AppHost.tap(AppHost.withText(tabs, "最新"));
        Await.untilDrawn(() -> true);
        AppHost.tap(AppHost.withText(tabs, "热门"));
    }

    static HomeFragment home(MainActivity main) {
        // Takes the first HomeFragment among the main screen's fragments. If there is none, the
        // AssertionError gives the test a clear message.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return (HomeFragment) fragment;
            }
        }
        throw new AssertionError("no Home tab shown");
    }

    @Test
    public void theHotPageOfTheHomeTabShowsTheRoomsTheServerHoldsAndTheChatPageItsActivityRooms() {
        State.User activityAnchor = openRoom("hot_anchor_a", "唱歌");
        // Type 1 marks this room as one the chat page lists; the later check filters on room_type
        // 1.
        LiveServer.shared().state.rooms.get(activityAnchor.uid).type = 1;
        openRoom("hot_anchor_b", "聊天");

        // The server holds a welfare campaign: the main screen pops it up.
        State state = LiveServer.shared().state;
        state.campaignImg = LiveServer.shared().url() + "/campaign.png";
        state.campaignUrl = LiveServer.shared().url() + "/web/campaign";
        MainActivity main;
        // The campaign fields are emptied in finally even when the login or the dialog wait fails.
        try {
            main = logInToHome("home_viewer");
            Await.until(() -> main.getSupportFragmentManager().findFragmentByTag("active") instanceof ActiveDialog);
        } finally {
            state.campaignImg = "";
            state.campaignUrl = "";
        }
        showHotPage(main);
        // The latest opened room comes first, under the banner and rank header.
        Await.untilDrawn(() -> AppHost.texts(main).contains("hot_anchor_b"));
        List<String> texts = AppHost.texts(main);
        assertTrue(texts.contains("首页"));
        assertTrue(texts.contains("热门"));
        RecyclerView list = home(main).hotHomePageFragment.requireView().findViewById(R.id.recycler_view);
        // hot_anchor_a's room lies below the newer room and the headers, so the list is scrolled
        // before waiting for its name.
        list.scrollToPosition(2);
        Await.untilDrawn(() -> AppHost.texts(main).contains("hot_anchor_a"));

        // The chat page lists the activity rooms only, each with its kind (its badge shows).
        AppHost.tap(AppHost.withText(home(main).requireView().findViewById(R.id.miHomeTabs), "聊天"));
        // The chat page is the first LTfRoomFragment among Home's child fragments; get() throws if
        // none has been added.
        LTfRoomFragment chat = (LTfRoomFragment) home(main).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LTfRoomFragment).findFirst().get();
        Await.untilDrawn(() -> chat.getAdapter().getData().stream().anyMatch(room -> room.getHost().getUsername().equals("hot_anchor_a") && room.getRoom_type() == 1));
        assertTrue(chat.getAdapter().getData().stream().noneMatch(room -> room.getHost().getUsername().equals("hot_anchor_b")));
    }

    @Test
    public void theHotPagesBannerTurnsOnAfterItsListScrollsItAwayAndBack() {
        LiveServer server = LiveServer.shared();
        HomePaths.addBanner(server, "活动一", server.url() + "/campaign.png", server.url() + "/web/campaign");
        HomePaths.addBanner(server, "活动二", server.url() + "/campaign.png", server.url() + "/web/campaign");
        try {
            // Eight rooms make the list long enough that scrolling to its end takes the banner off
            // the window.
            for (int i = 0; i < 8; i++) {
                openRoom("banner_anchor_" + i, "房间" + i);
            }
            MainActivity main = logInToHome("banner_viewer");
            showHotPage(main);
            View page = home(main).hotHomePageFragment.requireView();
            // The banner view wraps a ViewPager as its first child. An adapter count of 2 matches
            // the two banners added above.
            ViewPager pager = (ViewPager) ((ViewGroup) page.findViewById(R.id.bannerView)).getChildAt(0);
            Await.untilDrawn(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);

            RecyclerView list = page.findViewById(R.id.recycler_view);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            Await.untilDrawn(() -> !pager.isAttachedToWindow());
            list.scrollToPosition(0);
            Await.untilDrawn(() -> pager.isAttachedToWindow());
            // Once the banner is back, 3500 ms of running should turn it once. With two pages that
            // goes from 0 to 1 or from 1 to 0, which is 1 - shown.
            int shown = pager.getCurrentItem();
            AppHost.runFor(main, 3500);
            assertEquals(1 - shown, pager.getCurrentItem());
        } finally {
            // The banners live in the shared server's held home data, so they are cleared here for
            // the tests that follow.
            HomePaths.held(server).banners.clear();
        }
    }

    @Test
    public void theFollowPageCountsOnlyTheFollowedAnchorsWhoAreLive() {
        State.User followed = openRoom("followed_anchor", "夜聊");
        openRoom("other_anchor", "游戏");
        MainActivity main = logInToHome("follower");
        State state = LiveServer.shared().state;
        // The follow is added after login but before the follow tab is opened, so the page's
        // request sees it. other_anchor is live but not followed, so it is not counted.
        synchronized (state) {
            state.accounts.get("follower").follows.add(followed.uid);
        }

        HomeFragment home = home(main);
        AppHost.tap(AppHost.withText(home.requireView().findViewById(R.id.miHomeTabs), "关注"));
        Await.untilDrawn(() -> AppHost.withText(home.requireView(), "您喜欢的主播有1个在线") != null);
    }
}
