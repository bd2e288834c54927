/*
 * Checks a show room's link-mic from a viewer's side against the shared server state. The first
 * test links a guest through the repository before the viewer joins, so the room must show that
 * guest on entry, and then checks that the link button opens the request dialog. The second test
 * has the viewer ask to link, then plays the anchor's app by delivering its accepting IM message
 * by hand. It then checks that the viewer ends up with one link member and the button turned to
 * ending the link.
 */
package com.galmeto.live.room.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.room.RoomReposity;
import com.galmeto.live.R;
import com.galmeto.live.room.LiveRoomTest;
import com.galmeto.live.room.ViewerActivity.ViewerLiveRoomActivity;
import com.galmeto.live.room.ViewerActivity.ViewerLiveRoomFragment;
import com.galmeto.live.room.dialog.ToLinkMacDialog;
import com.google.gson.JsonObject;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import live.server.LiveServer;
import live.server.State;

/** A show room's link-mic: the guests linked with the anchor, and a viewer asking to link and linked. */
@RunWith(LiveTestRunner.class)
public class LinkMicTest {

    @Test
    public void theRoomShowsItsLinkedGuestsAndAskingToLinkOpensTheLinkDialog() {
        State.User anchor = LiveRoomTest.anchorLive("link_anchor1", "");
        // The guest never logs in; the linkMixStart call below is what links it to the anchor.
        State.User guest = LiveServer.shared().state.createUser("link_guest1", "password1");
        // the anchor's app links a guest's stream
        Await.answer(ReposityManager.getInstance().getReposity(RoomReposity.class)
                .linkMixStart(String.valueOf(guest.uid), String.valueOf(anchor.uid)));
        // the viewer allowed the microphone before
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ViewerLiveRoomFragment screen = LiveRoomTest.joinedRoomScreen("link_anchor1", "link_viewer1");
        ViewerLiveRoomActivity room = (ViewerLiveRoomActivity) screen.requireActivity();

        ViewGroup guests = screen.requireView().findViewById(R.id.llLinkMembers);
        // The member list fills after the room loads, so the test waits for exactly the one linked
        // guest rather than reading the list at once.
        Await.untilDrawn(() -> guests.getChildCount() == 1);
        TextView ask = screen.requireView().findViewById(R.id.tvLinkMic);
        assertEquals("申请连麦", ask.getText().toString());
        AppHost.tap(ask);
        LiveRoomTest.shown(room.getSupportFragmentManager(), ToLinkMacDialog.class);
    }

    @Test
    public void onceTheAnchorTakesTheLinkTheViewerPushesAndIsLinkedWithTheAnchor() {
        State.User anchor = LiveRoomTest.anchorLive("link_anchor2", "");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ViewerLiveRoomFragment screen = LiveRoomTest.joinedRoomScreen("link_anchor2", "link_viewer2");
        ViewerLiveRoomActivity room = (ViewerLiveRoomActivity) screen.requireActivity();
        AppHost.tap(screen.requireView().findViewById(R.id.tvLinkMic));
        ToLinkMacDialog ask = LiveRoomTest.shown(room.getSupportFragmentManager(), ToLinkMacDialog.class);
        AppHost.tap(ask.requireView().findViewById(R.id.ivToLinkMac));

        // The anchor's app takes the link: its answer comes to the viewer as IM (10002, ack 1).
        JsonObject answer = new JsonObject();
        answer.addProperty("userAction", 10002);
        answer.addProperty("userId", String.valueOf(anchor.uid));
        // An ack of 1 is the accepting answer, and param names this viewer's own uid, so the
        // message replies to its request.
        answer.addProperty("ack", 1);
        answer.addProperty("param", String.valueOf(UserInfoManager.INSTANCE.getUserId()));
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(answer.toString().getBytes(StandardCharsets.UTF_8));
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        // The sender and the conversation peer are both the anchor's uid, matching userId in the
        // payload.
        message.setSender(String.valueOf(anchor.uid));
        // The answer is delivered as a one-to-one (C2C) message, the way an answer from the
        // anchor's app would arrive.
        TIMManager.getInstance().deliver(TIMConversationType.C2C, String.valueOf(anchor.uid), message);

        // The viewer pushes to the address the server gives, and is linked with the anchor's stream.
        ViewGroup guests = screen.requireView().findViewById(R.id.llLinkMembers);
        Await.untilDrawn(() -> guests.getChildCount() == 1);
        TextView link = screen.requireView().findViewById(R.id.tvLinkMic);
        // The button now offers to end the link, and no crash was reported while the answer was
        // handled.
        assertEquals("结束连麦", link.getText().toString());
        assertEquals(new ArrayList<>(), AppHost.crashReports());
    }
}
