package com.galmeto.live.room.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.galmeto.base.bean.AllTaskBean;
import com.galmeto.base.bean.TalkListBean;
import com.galmeto.base.dialog.CommonTipDialog;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.room.RoomReposity;
import com.galmeto.live.R;
import com.galmeto.live.room.LiveRoomTest;
import com.galmeto.live.room.ViewerActivity.ViewerLiveRoomActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.observers.TestObserver;

import live.server.LiveServer;
import live.server.State;

/**
 * An activity room's talk queue (麦序): a viewer applies from the seat, then quits on leaving; a
 * manager takes the guest on the mic off from the guest's seat.
 */
@RunWith(LiveTestRunner.class)
public class ApplyTalkTest {

    @Before
    public void pauseRoomAnimations() {
        ShadowChoreographer.setPaused(true);
    }

    /** The room's talk list as the server answers it. */
    private static AllTaskBean talkList(State.User anchor) {
        TestObserver<AllTaskBean> call = ReposityManager.getInstance().getReposity(RoomReposity.class)
                .talkList(String.valueOf(anchor.uid)).test();
        // the room's screen runs on while the answer comes
        Await.untilDrawn(() -> call.valueCount() == 1 || call.errorCount() == 1);
        call.assertNoErrors();
        return call.values().get(0);
    }

    private static List<String> uids(AllTaskBean list) {
        List<String> uids = new ArrayList<>();
        for (TalkListBean guest : list.getUinfo()) {
            uids.add(guest.getUid());
        }
        return uids;
    }

    @Test
    public void applyingToTalkPutsTheViewerInTheRoomsTalkListAndQuittingTakesItOut() {
        State.User anchor = LiveRoomTest.anchorLive("talk_anchor1", "");
        LiveServer.shared().state.rooms.get(anchor.uid).type = 1;
        // the viewer allowed the camera and the microphone before
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        ViewerLiveRoomActivity room = LiveRoomTest.tapRoomInHotList(LiveRoomTest.loggedIn("talk_viewer1"), "talk_anchor1");
        LiveRoomTest.roomScreen(room);
        String viewer = String.valueOf(UserInfoManager.INSTANCE.getUserId());

        // The activity room's guest seat offers the queue; its own state is "上麦".
        Await.untilDrawn(() -> room.findViewById(R.id.rlUp) != null);
        // The anchor's seat plays the stream the server names for it.
        LiverActivityView liver = room.findViewById(R.id.liverActivityView);
        Await.untilDrawn(() -> "talk_anchor1".contentEquals(liver.<TextView>findViewById(R.id.tvName).getText()));
        TextView order = room.findViewById(R.id.tvTalkList);
        AppHost.tap(room.findViewById(R.id.rlUp));
        ApplyTalkDialogFragment queue = LiveRoomTest.shown(room.getSupportFragmentManager(), ApplyTalkDialogFragment.class);
        Await.untilDrawn(() -> AppHost.withText(queue.requireView(), "上麦") != null);
        assertTrue(AppHost.texts(queue.requireView()).contains("麦序列表(0)"));
        assertTrue(AppHost.texts(queue.requireView()).contains("正在排麦"));

        View up = AppHost.withText(queue.requireView(), "上麦");
        AppHost.tap(up);
        Await.untilDrawn(() -> live.server.PkPaths.TALK_QUEUES.containsKey(anchor.uid)
                && live.server.PkPaths.TALK_QUEUES.get(anchor.uid).contains(Integer.parseInt(viewer)));
        AllTaskBean got = talkList(anchor);
        assertTrue(uids(got).contains(viewer));
        assertEquals("talk_viewer1", talkList(anchor).getUinfo().get(0).getNickname());

        // The room's group hears the new queue (5108) from the server.
        Await.untilDrawn(() -> "麦序(1)".contentEquals(order.getText())
                && AppHost.texts(queue.requireView()).contains("talk_viewer1"));
        assertTrue(AppHost.texts(queue.requireView()).contains("麦序列表(1)"));
        // the queue knows the viewer (the request's user): its own place, with its leave button
        Await.untilDrawn(() -> queue.requireView().findViewById(R.id.tvDownMic) != null);
        View own = (View) queue.requireView().findViewById(R.id.tvDownMic).getParent();
        assertEquals("1", ((TextView) own.findViewById(R.id.tvRank)).getText().toString());
        assertEquals(viewer, ((TextView) own.findViewById(R.id.tvUserId)).getText().toString());

        // Leaving the room asks to quit the queue first.
        queue.dismiss();
        ShadowToast.reset();
        AppHost.tap(room.findViewById(R.id.btn_Close));
        Dialog confirm = ShadowDialog.getLatestDialog();
        Await.untilDrawn(() -> confirm.isShowing());
        assertTrue(AppHost.texts(confirm.getWindow().getDecorView()).contains("是否退出麦序列表"));
        AppHost.tap(confirm.findViewById(R.id.tvSure));
        Await.untilDrawn(() -> LiveRoomTest.toastShows("已退出麦序"));
        assertTrue(talkList(anchor).getUinfo().isEmpty());

        Await.untilDrawn(() -> "麦序(0)".contentEquals(order.getText()));
        assertEquals(View.VISIBLE, room.findViewById(R.id.rlUp).getVisibility());
    }

    @Test
    public void aManagerTakesTheGuestOnTheMicOffFromTheGuestsSeat() {
        MainActivity main = LiveRoomTest.managerOfActivityRoom("talk_anchor2", "talk_host2", 0);
        State.User anchor = LiveServer.shared().state.accounts.get("talk_anchor2");
        State.User guest = LiveServer.shared().state.createUser("talk_guest2", "password1");
        ViewerLiveRoomActivity room = LiveRoomTest.tapRoomInHotList(main, "talk_anchor2");
        LiveRoomTest.roomScreen(room);
        Await.untilDrawn(() -> room.findViewById(R.id.viewerActivityView) != null);
        ViewerActivityView seat = room.findViewById(R.id.viewerActivityView);

        // The guest asked for the mic (from the guest's app) and, pushing, is on the seat: the room
        // hears the seats (5101), as the server tells them.
        Await.answerDrawn(ReposityManager.getInstance().getReposity(RoomReposity.class)
                .applyTalk(String.valueOf(anchor.uid), String.valueOf(guest.uid)));
        JsonObject onMic = new JsonObject();
        onMic.addProperty("uid", String.valueOf(guest.uid));
        onMic.addProperty("type", "3");
        onMic.addProperty("nickname", "talk_guest2");
        onMic.addProperty("avatar", "");
        onMic.addProperty("url", "rtmp://127.0.0.1/live/" + guest.uid);
        onMic.addProperty("camera_status", "open");
        JsonArray seats = new JsonArray();
        seats.add(onMic);
        LiveRoomTest.deliverToRoom(anchor, guest, 5101, "talkParam", seats.toString());
        Await.untilDrawn(() -> "talk_guest2".contentEquals(seat.<TextView>findViewById(R.id.tvName).getText()));
        // the seat's first-time tip, tapped away
        AppHost.tap(seat.closeVoicePopup.getContentView());

        AppHost.tap(seat.findViewById(R.id.tvState));
        CommonTipDialog confirm = LiveRoomTest.shown(room.getSupportFragmentManager(), CommonTipDialog.class);
        assertTrue(AppHost.texts(confirm.requireView()).contains("是否断开该用户的连麦"));
        ShadowToast.reset();
        AppHost.tap(confirm.requireView().findViewById(R.id.btnConfirm));
        Await.untilDrawn(() -> LiveRoomTest.toastShows("已断开该用户的连麦"));
        // the seat is free again, and the guest is off the room's talk list
        assertEquals(View.VISIBLE, seat.findViewById(R.id.rlUp).getVisibility());
        assertEquals(View.GONE, seat.findViewById(R.id.llState).getVisibility());
        assertTrue(talkList(anchor).getUinfo().isEmpty());
    }
}
