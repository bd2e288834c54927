package com.galmeto.live.room.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.galmeto.base.bean.ActivityPlayUrlBean;
import com.galmeto.base.bean.AllTaskBean;
import com.galmeto.base.bean.TalkListBean;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.room.RoomReposity;
import com.galmeto.live.R;
import com.galmeto.live.room.LiveRoomTest;
import com.galmeto.im.TCChatRoomMgr;
import com.galmeto.live.room.ViewerActivity.ViewerLiveRoomActivity;
import com.galmeto.live.room.ViewerActivity.ViewerLiveRoomFragment;
import com.galmeto.live.room.dialog.PersonalInfoCardTest;
import com.galmeto.live.room.dialog.PersonalInfoFragmengDailog;
import com.galmeto.live.room.view.friendRoom.FriendRoomTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.observers.TestObserver;

import live.server.LiveServer;
import live.server.State;

/**
 * An activity room's talk queue (麦序): a viewer applies from the seat, then quits on leaving; the
 * host's reorder and pause show in the queue the viewer has open; and its seats: a manager invites a
 * viewer onto one, who pushes there, switches it and is taken off.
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

    /**
     * The anchor live in an activity room, which the viewer opens from the hot list, having allowed
     * the camera and the microphone before.
     */
    private static ViewerLiveRoomActivity viewerInActivityRoom(String anchorName, String viewerName) {
        State.User anchor = LiveRoomTest.anchorLive(anchorName, "");
        LiveServer.shared().state.rooms.get(anchor.uid).type = 1;
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        ViewerLiveRoomActivity room = LiveRoomTest.tapRoomInHotList(LiveRoomTest.loggedIn(viewerName), anchorName);
        LiveRoomTest.roomScreen(room);
        return room;
    }

    @Test
    public void applyingToTalkPutsTheViewerInTheRoomsTalkListAndQuittingTakesItOut() {
        ViewerLiveRoomActivity room = viewerInActivityRoom("talk_anchor1", "talk_viewer1");
        State.User anchor = LiveServer.shared().state.accounts.get("talk_anchor1");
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

    /** An activity room, live, with a platform manager who runs its seats. */
    private static State.User activityRoom(String anchorName, String managerName) {
        State.User anchor = LiveRoomTest.activityRoom(anchorName, managerName, 0);
        // the user allowed the camera and the microphone before
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        return anchor;
    }

    /** The room's seats as the server gives them to everyone in the room. */
    private static List<String> seats(State.User anchor) {
        List<String> seats = new ArrayList<>();
        for (ActivityPlayUrlBean seat : Await.answerDrawn(ReposityManager.getInstance().getReposity(RoomReposity.class)
                .getActivityPlayUrl(String.valueOf(anchor.uid)))) {
            seats.add(seat.getNickname() + " " + seat.getType() + " " + seat.getCamera_status());
        }
        return seats;
    }

    /** The viewer in the room, invited onto a seat (type) by the manager's app, as its card's 邀请上麦 sends it. */
    private static ViewerLiveRoomActivity invited(State.User anchor, String managerName, String viewerName, String type) {
        ViewerLiveRoomActivity room = LiveRoomTest.tapRoomInHotList(LiveRoomTest.loggedIn(viewerName), anchor.nickname);
        LiveRoomTest.roomScreen(room);
        Await.untilDrawn(() -> room.findViewById(R.id.liverActivityView) != null && anchor.nickname.contentEquals(
                room.findViewById(R.id.liverActivityView).<TextView>findViewById(R.id.tvName).getText()));
        invite(anchor, managerName, type);
        return room;
    }

    /** The manager's app invites the viewer onto a seat (type). */
    private static void invite(State.User anchor, String managerName, String type) {
        Await.answerDrawn(ReposityManager.getInstance().getReposity(RoomReposity.class).sendInviteTalk(String.valueOf(anchor.uid),
                String.valueOf(LiveServer.shared().state.accounts.get(managerName).uid),
                String.valueOf(UserInfoManager.INSTANCE.getUserId()), type));
    }

    /** The manager's app disconnects the viewer from its seat (its 断开连麦), who is told so. */
    private static void takenOff(State.User anchor, String managerName) {
        Await.answerDrawn(ReposityManager.getInstance().getReposity(RoomReposity.class).outTalk(String.valueOf(anchor.uid),
                String.valueOf(LiveServer.shared().state.accounts.get(managerName).uid),
                String.valueOf(UserInfoManager.INSTANCE.getUserId())));
        Await.untilDrawn(() -> LiveRoomTest.toastShows("您已被断开连麦"));
    }

    @Test
    public void aManagerInvitesAViewerAsGuestSeesThemOnTheSeatAndTakesThemOff() {
        State.User anchor = activityRoom("invite_anchor1", "invite_manager1");
        State.User guest = LiveServer.shared().state.createUser("invite_guest1", "password1");
        LiveServer.shared().state.rooms.get(anchor.uid).viewers.add(guest.uid);
        ViewerLiveRoomFragment screen = LiveRoomTest.joinedRoomScreen("invite_anchor1", "invite_manager1");
        ViewerLiveRoomActivity room = (ViewerLiveRoomActivity) screen.requireActivity();

        PersonalInfoFragmengDailog card = PersonalInfoCardTest.openCard(screen, "invite_guest1");
        PersonalInfoCardTest.moreEntry(card, "邀请上麦 (嘉宾)");
        LiveRoomTest.confirm(card.getChildFragmentManager(), "是否邀请该用户成为嘉宾");
        Await.untilDrawn(() -> LiveRoomTest.toastShows("邀请已发送"));

        // The guest's app (another program) takes the invitation the room heard (5100) and pushes.
        JsonObject invitation = null;
        for (TIMMessage message : LiveRoomTest.latest(TCChatRoomMgr.getInstance().getConversation2(), 20)) {
            JsonObject data = message.getElement(0) instanceof TIMCustomElem ? JsonParser.parseString(new String(
                    ((TIMCustomElem) message.getElement(0)).getData(), StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
            if (data.has("talkParam") && data.get("userAction").getAsInt() == 5100) {
                invitation = JsonParser.parseString(data.get("talkParam").getAsString()).getAsJsonObject();
            }
        }
        Await.answerDrawn(ReposityManager.getInstance().getReposity(RoomReposity.class)
                .successPushLog(invitation.get("talk_logid").getAsString(), String.valueOf(guest.uid)));

        // the room's guest seat shows the guest; the manager disconnects them
        ViewerActivityView seat = room.findViewById(R.id.viewerActivityView);
        Await.untilDrawn(() -> "invite_guest1".contentEquals(seat.<TextView>findViewById(R.id.tvName).getText()));
        AppHost.tap(seat.closeVoicePopup.getContentView());
        AppHost.tap(seat.findViewById(R.id.tvState));
        LiveRoomTest.confirm(room.getSupportFragmentManager(), "是否断开该用户的连麦");
        Await.untilDrawn(() -> LiveRoomTest.toastShows("已断开该用户的连麦"));
        assertEquals("嘉宾专属", seat.<TextView>findViewById(R.id.tvName).getText().toString());
        assertEquals(1, seats(anchor).size());
        assertEquals(new ArrayList<>(), AppHost.crashReports());
    }

    @Test
    public void aViewerInvitedAsManagerGoesOnTheManagersSeatForTheRoomUntilTakenOff() {
        State.User anchor = activityRoom("invite_anchor2", "invite_manager2");
        ViewerLiveRoomActivity room = invited(anchor, "invite_manager2", "invite_guest2", "2");

        // The invitation the room heard (5100) puts the viewer on the manager's seat, pushing; the room sees them there.
        ManagerActivityView seat = room.findViewById(R.id.managerActivityView);
        Await.untilDrawn(() -> "invite_guest2".contentEquals(seat.<TextView>findViewById(R.id.tvName).getText()));
        Await.untilDrawn(() -> seats(anchor).contains("invite_guest2 2 open"));

        takenOff(anchor, "invite_manager2");
        assertEquals("管理员", seat.<TextView>findViewById(R.id.tvName).getText().toString());
        assertEquals(1, seats(anchor).size());
        assertEquals(new ArrayList<>(), AppHost.crashReports());
    }

    @Test
    public void theGuestOnTheSeatSwitchesItsMicrophoneAndCameraOffAndGoesOnAgainWithTheCameraClosed() {
        State.User anchor = activityRoom("invite_anchor3", "invite_manager3");
        ViewerLiveRoomActivity room = invited(anchor, "invite_manager3", "invite_guest3", "3");
        ViewerActivityView seat = room.findViewById(R.id.viewerActivityView);
        Await.untilDrawn(() -> seats(anchor).contains("invite_guest3 3 open"));
        AppHost.tap(seat.closeVoicePopup.getContentView());

        FriendRoomTest.closeCamera(room, seat);
        // the room sees the seat's camera closed; then its microphone is switched off
        Await.untilDrawn(() -> seat.cameraClosed && seats(anchor).contains("invite_guest3 3 close"));
        AppHost.tap(seat.findViewById(R.id.rlVoice));
        assertEquals(new ArrayList<>(), AppHost.crashReports());
        assertFalse(seat.voicePlaying);

        // taken off and invited again, the guest goes on with the camera closed, as the room sees it
        takenOff(anchor, "invite_manager3");
        invite(anchor, "invite_manager3", "3");
        Await.untilDrawn(() -> seats(anchor).contains("invite_guest3 3 close"));
    }

    /** The viewer's own place in the queue the dialog shows, or null. */
    private static String ownRank(ApplyTalkDialogFragment queue) {
        View leave = queue.requireView().findViewById(R.id.tvDownMic);
        return leave == null ? null : ((TextView) ((View) leave.getParent()).findViewById(R.id.tvRank)).getText().toString();
    }

    @Test
    public void theHostsReorderAndPauseOfTheQueueShowInTheQueueAViewerHasOpen() {
        ViewerLiveRoomActivity room = viewerInActivityRoom("talk_anchor2", "talk_viewer2");
        String viewer = String.valueOf(UserInfoManager.INSTANCE.getUserId());
        String host = String.valueOf(LiveServer.shared().state.accounts.get("talk_anchor2").uid);
        RoomReposity talks = ReposityManager.getInstance().getReposity(RoomReposity.class);

        // another guest queued (from that guest's app), then the viewer from the seat
        State.User other = LiveServer.shared().state.createUser("talk_other2", "password1");
        Await.answerDrawn(talks.applyTalk(host, String.valueOf(other.uid)));
        Await.untilDrawn(() -> room.findViewById(R.id.rlUp) != null);
        AppHost.tap(room.findViewById(R.id.rlUp));
        ApplyTalkDialogFragment queue = LiveRoomTest.shown(room.getSupportFragmentManager(), ApplyTalkDialogFragment.class);
        Await.untilDrawn(() -> AppHost.withText(queue.requireView(), "上麦") != null);
        AppHost.tap(AppHost.withText(queue.requireView(), "上麦"));
        Await.untilDrawn(() -> "2".equals(ownRank(queue)));

        // the host (from the host's app) moves the viewer first, then pauses the queue: the queue
        // the viewer has open hears each (5108)
        Await.answerDrawn(talks.changeTalkList(host, "1", viewer));
        Await.untilDrawn(() -> "1".equals(ownRank(queue)));
        assertTrue(AppHost.texts(queue.requireView()).contains("正在排麦"));
        Await.answerDrawn(talks.changePhoneStatus(host, "pause"));
        Await.untilDrawn(() -> AppHost.texts(queue.requireView()).contains("暂停排麦"));
    }
}
