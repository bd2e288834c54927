package com.talbevia.live.activity.main.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galmeto.base.bean.LiveModel;
import com.galmeto.base.helper.UserInfoManager;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.R;
import com.talbevia.live.activity.main.MainActivity;

import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import live.server.LiveServer;
import live.server.State;

@RunWith(LiveTestRunner.class)
public class HomeTabTest {

    /** Opens a room on the server for a new anchor of the given name. */
    static State.User openRoom(String anchor, String title) {
        State state = LiveServer.shared().state;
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
        withText(tabs, "最新").performClick();
        Await.untilDrawn(() -> true);
        withText(tabs, "热门").performClick();
    }

    static HomeFragment home(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return (HomeFragment) fragment;
            }
        }
        throw new AssertionError("no Home tab shown");
    }

    /** The view under root showing exactly this text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theHotPageOfTheHomeTabShowsTheRoomsTheServerHolds() {
        openRoom("hot_anchor_a", "唱歌");
        openRoom("hot_anchor_b", "聊天");

        MainActivity main = logInToHome("home_viewer");
        showHotPage(main);
        // The latest opened room comes first, under the banner and rank header.
        Await.untilDrawn(() -> AppHost.texts(main).contains("hot_anchor_b"));
        List<String> texts = AppHost.texts(main);
        assertTrue(texts.contains("首页"));
        assertTrue(texts.contains("热门"));
        RecyclerView list = home(main).hotHomePageFragment.requireView().findViewById(R.id.recycler_view);
        list.scrollToPosition(2);
        Await.untilDrawn(() -> AppHost.texts(main).contains("hot_anchor_a"));
    }

    @Test

    @Ignore("open fault (issue 6): rooms left open by earlier classes push the new room below the drawn rows")
    public void aTapOnARoomAsksForTheLiveRoomRouteWithThatRoom() {
        State.User anchor = openRoom("tap_anchor", "跳舞");
        MainActivity main = logInToHome("tap_viewer");
        showHotPage(main);
        HomeFragment home = home(main);
        RecyclerView list = home.hotHomePageFragment.requireView().findViewById(R.id.recycler_view);
        list.scrollToPosition(0);
        Await.untilDrawn(() -> withText(list, "tap_anchor") != null);

        View card = withText(list, "tap_anchor");
        while (card.getParent() != list) {
            card = (View) card.getParent();
        }
        ShadowLog.clear();
        card.performClick();

        Await.untilDrawn(() -> routed(anchor) || lost());
    }

    /** The live room was started with the tapped room. */
    private static boolean routed(State.User anchor) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (started == null || started.getComponent() == null
                || !started.getComponent().getClassName().endsWith("ViewerLiveRoomActivity")) {
            return false;
        }
        LiveModel model = started.getParcelableExtra("liveModel");
        return String.valueOf(anchor.uid).equals(model.getHost().getUid());
    }

    /** The route was asked for while the live-room screen is not in the build. */
    private static boolean lost() {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains("no route: /liveroom/ViewerLiveRoomActivity")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theFollowPageCountsOnlyTheFollowedAnchorsWhoAreLive() {
        State.User followed = openRoom("followed_anchor", "夜聊");
        openRoom("other_anchor", "游戏");
        MainActivity main = logInToHome("follower");
        State state = LiveServer.shared().state;
        synchronized (state) {
            state.accounts.get("follower").follows.add(followed.uid);
        }

        HomeFragment home = home(main);
        withText(home.requireView().findViewById(R.id.miHomeTabs), "关注").performClick();
        Await.untilDrawn(() -> withText(home.requireView(), "您喜欢的主播有1个在线") != null);
    }
}
