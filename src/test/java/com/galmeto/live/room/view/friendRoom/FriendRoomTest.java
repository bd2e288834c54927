package com.galmeto.live.room.view.friendRoom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.galmeto.base.dialog.CommonTipDialog;
import com.galmeto.live.R;
import com.galmeto.live.room.LiveRoomTest;
import com.galmeto.live.room.ViewerActivity.ViewerLiveRoomActivity;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import live.server.LiveServer;
import live.server.State;

/** A friend room: its anchor's seat, its head above the seats, and a viewer taking its free seat for coins. */
@RunWith(LiveTestRunner.class)
public class FriendRoomTest {

    @Test
    public void theAnchorsSeatShowsTheAnchorAndAViewerTakesTheFreeSeatForCoins() {
        State.User anchor = LiveRoomTest.anchorLive("friend_anchor1", "");
        LiveServer.shared().state.rooms.get(anchor.uid).type = 2;
        State.User viewer = LiveServer.shared().state.createUser("friend_viewer1", "password1");
        viewer.coin = 3000;
        // the viewer allowed the camera and the microphone before
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        ViewerLiveRoomActivity room = LiveRoomTest.tapRoomInHotList(LiveRoomTest.loggedIn("friend_viewer1"), "friend_anchor1");
        View head = LiveRoomTest.roomScreen(room).requireView().findViewById(R.id.rlHead);

        // the anchor's seat plays the anchor's stream, as the server names it
        Await.untilDrawn(() -> room.findViewById(R.id.liverFriendView) != null
                && "friend_anchor1".contentEquals(room.findViewById(R.id.liverFriendView).<TextView>findViewById(R.id.tvName).getText()));

        // the head above the seats: its guard badge shows the anchor's guard, none yet
        AppHost.tap(head.findViewById(R.id.rl_guard));
        Await.untilDrawn(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog guard = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, guard.getWindow().findViewById(R.id.rlNone).getVisibility());
        guard.dismiss();

        // the free seat
        View seat = room.findViewById(R.id.viewerFriendView);
        AppHost.tap(seat.findViewById(R.id.rlUp));
        CommonTipDialog confirm = LiveRoomTest.shown(room.getSupportFragmentManager(), CommonTipDialog.class);
        assertTrue(AppHost.texts(confirm.requireView()).contains("上麦需扣除1个金麦克或2000金币"));
        View ok = confirm.requireView().findViewById(R.id.btnConfirm);
        AppHost.tap(ok);

        // paid, the viewer is asked onto the seat and pushes there
        Await.untilDrawn(() -> "friend_viewer1".contentEquals(seat.<TextView>findViewById(R.id.tvName).getText()));
        assertEquals(1000, viewer.coin);
    }
}
