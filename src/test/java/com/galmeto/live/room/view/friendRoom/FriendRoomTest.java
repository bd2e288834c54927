package com.galmeto.live.room.view.friendRoom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.galmeto.base.bean.FriendPlayUrlBean;
import com.galmeto.base.service.room.RoomReposity;
import com.galmeto.live.R;
import com.galmeto.live.room.LiveRoomTest;
import com.galmeto.live.room.ViewerActivity.ViewerLiveRoomActivity;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import live.server.LiveServer;
import live.server.State;

/** A friend room: its anchor's seat, its head above the seats, and a viewer taking its free seat for coins, leaving, renewing and switching it. */
@RunWith(LiveTestRunner.class)
public class FriendRoomTest {

    /** The viewer, with coins, in the anchor's live friend room, once the anchor's seat shows the anchor. */
    private static ViewerLiveRoomActivity enter(String anchorName, String viewerName, long coins) {
        State.User anchor = LiveRoomTest.anchorLive(anchorName, "");
        LiveServer.shared().state.rooms.get(anchor.uid).type = 2;
        LiveServer.shared().state.createUser(viewerName, "password1").coin = coins;
        // the viewer allowed the camera and the microphone before
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        ViewerLiveRoomActivity room = LiveRoomTest.tapRoomInHotList(LiveRoomTest.loggedIn(viewerName), anchorName);
        LiveRoomTest.roomScreen(room);
        // the anchor's seat plays the anchor's stream, as the server names it
        Await.untilDrawn(() -> room.findViewById(R.id.liverFriendView) != null
                && anchorName.contentEquals(room.findViewById(R.id.liverFriendView).<TextView>findViewById(R.id.tvName).getText()));
        return room;
    }

    /** The free seat: 上麦, confirmed; once paid, the viewer is asked onto it and pushes there. */
    private static ViewerFriendView takeSeat(ViewerLiveRoomActivity room, String viewerName) {
        ViewerFriendView seat = room.findViewById(R.id.viewerFriendView);
        AppHost.tap(seat.findViewById(R.id.rlUp));
        LiveRoomTest.confirm(room.getSupportFragmentManager(), "上麦需扣除1个金麦克或2000金币");
        Await.untilDrawn(() -> viewerName.contentEquals(seat.<TextView>findViewById(R.id.tvName).getText()));
        return seat;
    }

    /** The room's seats as the server gives them to everyone in the room. */
    private static List<String> seated(String anchorName) {
        List<String> seated = new ArrayList<>();
        for (FriendPlayUrlBean seat : Await.answerDrawn(ReposityManager.getInstance().getReposity(RoomReposity.class)
                .getJyPlayUrl(String.valueOf(LiveServer.shared().state.accounts.get(anchorName).uid)))) {
            seated.add(seat.getNickname() + " " + seat.getType() + " " + seat.getCamera_status());
        }
        return seated;
    }

    /** The seat's settings (its beauty button): the camera switched off, confirmed. */
    public static void closeCamera(ViewerLiveRoomActivity room, View seat) {
        AppHost.tap(seat.findViewById(R.id.ivBeauty));
        BeautySettingDialog settings = LiveRoomTest.shown(room.getSupportFragmentManager(), BeautySettingDialog.class);
        AppHost.tap(settings.requireView().findViewById(R.id.cbCamera));
        LiveRoomTest.confirm(room.getSupportFragmentManager(), "是否关闭摄像头，只显示头像");
    }

    @Test
    public void theAnchorsSeatShowsTheAnchorAndAViewerTakesTheFreeSeatForCoins() {
        ViewerLiveRoomActivity room = enter("friend_anchor1", "friend_viewer1", 3000);
        // the head above the seats: its guard badge shows the anchor's guard, none yet
        View head = LiveRoomTest.roomScreen(room).requireView().findViewById(R.id.rlHead);
        AppHost.tap(head.findViewById(R.id.rl_guard));
        Await.untilDrawn(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog guard = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, guard.getWindow().findViewById(R.id.rlNone).getVisibility());
        guard.dismiss();

        ViewerFriendView seat = takeSeat(room, "friend_viewer1");
        assertEquals(1000, LiveServer.shared().state.accounts.get("friend_viewer1").coin);

        // once its push began, the room hears its seats: the viewer's own shows the seat's time left
        TextView left = seat.findViewById(R.id.tvTime);
        Await.untilDrawn(() -> left.getText().toString().startsWith("倒计时："));
        assertEquals(new ArrayList<>(), AppHost.crashReports());
    }

    @Test
    public void theSeatsGuestLeavesItAndTheSeatIsFreeForTheNextTaker() {
        ViewerLiveRoomActivity room = enter("friend_anchor2", "friend_viewer2", 5000);
        ViewerFriendView seat = takeSeat(room, "friend_viewer2");

        AppHost.tap(seat.findViewById(R.id.tvState));
        LiveRoomTest.confirm(room.getSupportFragmentManager(), "是否下麦");
        Await.untilDrawn(() -> seat.findViewById(R.id.rlUp).isShown());
        assertEquals("用户", seat.<TextView>findViewById(R.id.tvName).getText().toString());
        // the room no longer sees the viewer there, and the seat may be taken again
        assertEquals(1, seated("friend_anchor2").size());
        takeSeat(room, "friend_viewer2");
        assertEquals(1000, LiveServer.shared().state.accounts.get("friend_viewer2").coin);
        assertEquals(new ArrayList<>(), AppHost.crashReports());
    }

    @Test
    public void threeMinutesBeforeTheSeatEndsItsGuestRenewsItForCoins() {
        ViewerLiveRoomActivity room = enter("friend_anchor3", "friend_viewer3", 5000);
        ViewerFriendView seat = takeSeat(room, "friend_viewer3");
        TextView left = seat.findViewById(R.id.tvTime);
        Await.untilDrawn(() -> left.getText().toString().startsWith("倒计时："));

        // the seat's ten minutes run on, a second at a time, to their last three
        for (int second = 0; second < 7 * 60; second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        LiveRoomTest.confirm(room.getSupportFragmentManager(), "继续连麦请您续费");
        Await.untilDrawn(() -> LiveRoomTest.toastShows("续费成功，扣除2000金币"));
        assertEquals(1000, LiveServer.shared().state.accounts.get("friend_viewer3").coin);
        // the room hears the seat's new end, ten minutes later: more than ten minutes are left
        Await.untilDrawn(() -> !left.getText().toString().startsWith("倒计时：0"));
        assertEquals(new ArrayList<>(), AppHost.crashReports());
    }

    @Test
    public void theSeatsGuestSwitchesItsMicrophoneAndCameraOff() {
        ViewerLiveRoomActivity room = enter("friend_anchor4", "friend_viewer4", 3000);
        ViewerFriendView seat = takeSeat(room, "friend_viewer4");

        closeCamera(room, seat);
        // the room sees the seat's camera closed; then its microphone is switched off
        Await.untilDrawn(() -> seated("friend_anchor4").contains("friend_viewer4 3 close"));
        AppHost.tap(seat.findViewById(R.id.rlVoice));
        assertEquals(new ArrayList<>(), AppHost.crashReports());
        assertEquals(false, seat.voiceOn);
    }

    @Test
    public void theSeatsFirstTipSaysItsVoiceIsClosedAndATapClosesIt() {
        ViewerFriendView seat = takeSeat(enter("friend_anchor5", "friend_viewer5", 3000), "friend_viewer5");
        Await.untilDrawn(() -> seat.popupWindow != null && seat.popupWindow.isShowing());
        AppHost.tap(AppHost.withText(seat.popupWindow.getContentView(), "已关闭声音"));
        assertEquals(false, seat.popupWindow.isShowing());
    }
}
