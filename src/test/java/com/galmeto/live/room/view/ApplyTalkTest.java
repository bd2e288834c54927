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
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.room.RoomReposity;
import com.galmeto.live.R;
import com.galmeto.live.room.LiveRoomTest;
import com.galmeto.live.room.ViewerActivity.ViewerLiveRoomActivity;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;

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
 * An activity room's talk queue (麦序): a viewer applies from the seat, then quits on leaving; the
 * host's reorder and pause show in the queue the viewer has open.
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
    private static ViewerLiveRoomActivity activityRoom(String anchorName, String viewerName) {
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
        ViewerLiveRoomActivity room = activityRoom("talk_anchor1", "talk_viewer1");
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

    /** The viewer's own place in the queue the dialog shows, or null. */
    private static String ownRank(ApplyTalkDialogFragment queue) {
        View leave = queue.requireView().findViewById(R.id.tvDownMic);
        return leave == null ? null : ((TextView) ((View) leave.getParent()).findViewById(R.id.tvRank)).getText().toString();
    }

    @Test
    public void theHostsReorderAndPauseOfTheQueueShowInTheQueueAViewerHasOpen() {
        ViewerLiveRoomActivity room = activityRoom("talk_anchor2", "talk_viewer2");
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
