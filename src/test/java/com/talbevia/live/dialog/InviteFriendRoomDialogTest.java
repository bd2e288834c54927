package com.talbevia.live.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.galmeto.live.room.BaseLiveRoomActivity;
import com.galmeto.live.room.LiveRoomTest;
import com.galmeto.live.room.ViewerActivity.ViewerLiveRoomActivity;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.R;
import com.talbevia.live.activity.main.MainActivity;
import com.talbevia.live.activity.main.homepage.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowChoreographer;

import live.server.LiveServer;

/** The Home tab's make-friends page invites the user into one of its rooms once a day. */
@RunWith(LiveTestRunner.class)
public class InviteFriendRoomDialogTest {

    @Before
    public void pauseRoomAnimations() {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void theMakeFriendsPageInvitesIntoOneOfItsRoomsAndAgreeingEntersIt() {
        // The make-friends page holds the friend rooms.
        LiveServer.shared().state.rooms.get(LiveRoomTest.anchorLive("friend_anchor1", "").uid).type = 2;
        MainActivity main = LiveRoomTest.loggedIn("friend_viewer1");
        HomeFragment home = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                home = (HomeFragment) fragment;
            }
        }
        assertNotNull("no Home tab shown", home);
        View tabs = home.requireView().findViewById(R.id.miHomeTabs);
        AppHost.tap(AppHost.withText(tabs, "交友"));

        // Three seconds on the page, then the invitation names a room of its list.
        InviteFriendRoomDialog invite = LiveRoomTest.shown(home.getSupportFM(), InviteFriendRoomDialog.class);
        // The invitation names the anchor of one of the page's rooms (any open friend room).
        String invited = AppHost.texts(invite.requireView().findViewById(R.id.tvName)).get(0);
        assertTrue(invited, LiveServer.shared().state.rooms.values().stream().anyMatch(r -> r.type == 2 && r.anchor.nickname.equals(invited)));

        AppHost.tap(invite.requireView().findViewById(R.id.tvAgree));
        ViewerLiveRoomActivity room = AppHost.runUntil(main, ViewerLiveRoomActivity.class);
        Await.untilDrawn(() -> AppHost.texts(room).contains(invited));
        assertEquals(invited, BaseLiveRoomActivity.hostName);
    }
}
