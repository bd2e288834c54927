package com.galmeto.live.room.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmeto.base.service.room.RoomReposity;
import com.galmeto.live.R;
import com.galmeto.live.room.LiveRoomTest;
import com.galmeto.live.room.ViewerActivity.ViewerLiveRoomActivity;
import com.galmeto.live.room.ViewerActivity.ViewerLiveRoomFragment;
import com.galmeto.live.room.dialog.ToLinkMacDialog;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import live.server.LiveServer;
import live.server.State;

/** A show room's link-mic: the guests linked with the anchor, and a viewer asking to link. */
@RunWith(LiveTestRunner.class)
public class LinkMicTest {

    @Test
    public void theRoomShowsItsLinkedGuestsAndAskingToLinkOpensTheLinkDialog() {
        State.User anchor = LiveRoomTest.anchorLive("link_anchor1", "");
        State.User guest = LiveServer.shared().state.createUser("link_guest1", "password1");
        // the anchor's app links a guest's stream
        Await.answer(ReposityManager.getInstance().getReposity(RoomReposity.class)
                .linkMixStart(String.valueOf(guest.uid), String.valueOf(anchor.uid)));
        // the viewer allowed the microphone before
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ViewerLiveRoomFragment screen = LiveRoomTest.joinedRoomScreen("link_anchor1", "link_viewer1");
        ViewerLiveRoomActivity room = (ViewerLiveRoomActivity) screen.requireActivity();

        ViewGroup guests = screen.requireView().findViewById(R.id.llLinkMembers);
        Await.untilDrawn(() -> guests.getChildCount() == 1);
        TextView ask = screen.requireView().findViewById(R.id.tvLinkMic);
        assertEquals("申请连麦", ask.getText().toString());
        AppHost.tap(ask);
        LiveRoomTest.shown(room.getSupportFragmentManager(), ToLinkMacDialog.class);
    }
}
