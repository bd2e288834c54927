/*
 * Drives the live room's head-view panels and its IM system notices against the shared LiveServer
 * state. Each test seeds users and rooms through state(), logs a viewer in, then opens a panel or
 * delivers a notice, waiting on drawn views with Await before it asserts. All helpers and tests
 * share one server State, so each test uses its own account names. sendRoses credits coins
 * server-side and then calls the app's own gift repository, so ranks and guard data come through
 * real requests. systemNotice builds the base64 JSON payload the room reads and hands it to
 * TIMManager, after which the room reacts on its own schedule.
 */
package com.galmeto.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmeto.base.bean.GuardWeek;
import com.galmeto.base.comvm.EnterRoomVm;
import com.galmeto.base.env.EnvironmentConfig;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.room.RoomReposity;
import com.galmeto.live.R;
import com.galmeto.live.room.ViewerActivity.ViewerLiveRoomFragment;
import com.galmeto.live.room.dialog.GuardDialog;
import com.galmeto.live.room.dialog.HotRankPop;
import com.galmeto.live.room.dialog.RoomMemberDialog;
import com.galmeto.live.room.pk.PkSettlementDialogFrament;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.activity.main.MainActivity;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMGroupSystemElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import androidx.lifecycle.ViewModelProvider;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import live.server.LiveServer;
import live.server.State;

/**
 * The room's panels the head view opens: its viewers (the watch count), its hot rank (the rank
 * badge) and its weekly guard (the guard badge), each as ViewerLiveRoomFragment's HeadViewListener
 * opens it, against stubs/server; and the room's system notices as the room enters: a settled
 * PK's result, from the room's group, and a game's win, from the platform's.
 */
@RunWith(LiveTestRunner.class)
public class RoomPanelsTest {

    /**
     * Every helper reaches the same server State through this, so users and rooms created here are
     * what the app's requests then see.
     */
    private static State state() {
        return LiveServer.shared().state;
    }

    private static State.User anchorLive(String account) {
        // All test accounts share this password, which loggedIn relies on.
        State.User anchor = state().createUser(account, "password1");
        anchor.avatar = "http://127.0.0.1/" + account + ".png";
        // The room is named after the account, e.g. "rest_anchor1's room"; the tests then use the
        // anchor's uid as the key into state().rooms.
        state().openRoom(anchor, account + "'s room");
        return anchor;
    }

    private static MainActivity loggedIn(String account) {
        // Logs in with the shared password and runs the app until MainActivity is on screen.
        MainActivity main = AppHost.runUntil(AppHost.logIn(account, "password1"), MainActivity.class);
        // Having the activity is not enough: later calls read UserInfoManager's user id, so this
        // waits until the user info has loaded.
        Await.until(() -> UserInfoManager.INSTANCE.getUserInfo() != null);
        return main;
    }

    /** Sends roses from the logged-in user to the anchor, as the gift panel does. */
    private static void sendRoses(State.User anchor, int num) {
        // Credits exactly num coins to the logged-in viewer first, so the purchase below is
        // covered whatever the balance was; the id from UserInfoManager is the key into
        // state().users.
        state().users.get(UserInfoManager.INSTANCE.getUserId()).coin += num;
        // Blocks on the repository's answer, passing gift "1" and the count as strings along with
        // the anchor's uid three times; e.g. sendRoses(second, 20) leads the rank test to expect
        // that room's value to read 20.
        Await.answer(ReposityManager.getInstance().getReposity(RoomReposity.class).sendAndBuyGift(
                UserInfoManager.INSTANCE.getUserId(), String.valueOf(anchor.uid), "1", String.valueOf(num), "0", 0,
                String.valueOf(anchor.uid), String.valueOf(anchor.uid)));
    }

    /**
     * One viewer is seeded into the room on the server only; a second account then enters, and the
     * member dialog must list exactly those two.
     */
    @Test
    public void theWatchCountOpensTheRoomsViewersAsTheServerHoldsThem() {
        State.User anchor = anchorLive("rest_anchor1");
        State.User other = state().createUser("rest_other1", "password1");
        // The other user is added straight to the room's viewer set without ever entering, so its
        // row can only come from the server's list.
        state().rooms.get(anchor.uid).viewers.add(other.uid);
        MainActivity main = loggedIn("rest_viewer1");
        // The view model is scoped to MainActivity and is given the activity's fragment manager
        // before startEnterRoom is called.
        EnterRoomVm enter = new ViewModelProvider(main).get(EnterRoomVm.class);
        enter.setSupportFM(main.getSupportFragmentManager());
        enter.startEnterRoom(anchor.uid);
        // Waits for the entry answer, so this viewer has joined the room before the member list is
        // asked for.
        Await.until(() -> enter.getEntenModelLiveData().getValue() != null);

        RoomMemberDialog members = RoomMemberDialog.Companion.newInstance(String.valueOf(anchor.uid));
        members.show(main.getSupportFragmentManager());
        // The dialog's view exists only after its fragment transaction runs, so the list is looked
        // up after this wait.
        Await.untilDrawn(() -> members.getView() != null);
        RecyclerView list = members.requireView().findViewById(R.id.recycler_view);
        // The list fills from an asynchronous request; both names must be drawn before counting.
        Await.untilDrawn(() -> AppHost.withText(list, "rest_viewer1") != null && AppHost.withText(list, "rest_other1") != null);
        // Two rows: the entering viewer and the seeded one; the anchor is not among them.
        assertEquals(2, list.getAdapter().getItemCount());
        // Rows show the uid behind an "ID:" prefix.
        assertNotNull(AppHost.withText(list, "ID:" + other.uid));
    }

    /**
     * One viewer sends 30 roses to one room and 20 to another; the pop opened for the second room
     * ranks it below the first, shows its own place and value, and hands a tapped avatar's uid to
     * the callback.
     */
    @Test
    public void theRankBadgeOpensTheHotRankOfLiveRoomsByGiftsReceived() {
        State.User first = anchorLive("rest_anchor2a");
        State.User second = anchorLive("rest_anchor2b");
        MainActivity main = loggedIn("rest_viewer2");
        sendRoses(first, 30);
        sendRoses(second, 20);

        // A one-element array lets the lambda record the uid the pop passes back.
        String[] tapped = {null};
        // The pop is opened for the second room, so its own-place row below the list is that
        // room's.
        HotRankPop pop = new HotRankPop(main, false, String.valueOf(second.uid), uid -> tapped[0] = uid);
        pop.show(main);
        View content = pop.getContentView();
        RecyclerView list = content.findViewById(R.id.rv_hot_rank);
        // The ranking arrives asynchronously; it waits for the adapter and both anchors' rows.
        Await.untilDrawn(() -> list.getAdapter() != null && AppHost.withText(list, "rest_anchor2b") != null
                && AppHost.withText(list, "rest_anchor2a") != null);
        assertEquals("当前热力榜Top 1", ((TextView) content.findViewById(R.id.tv_rank_title)).getText().toString());
        // The room's own place, below the list: after the room that received more.
        View mine = content.findViewById(R.id.hotRankMine);
        // The own-place row must carry the same place text as the second room's list row, and the
        // first room's place must be a smaller number, e.g. 1 against 2.
        String place = placeOf(mine);
        assertEquals(place, placeOf(row(list, "rest_anchor2b")));
        assertTrue(Integer.parseInt(placeOf(row(list, "rest_anchor2a"))) < Integer.parseInt(place));
        // The own row's value reads 20, matching the 20 roses this room received.
        assertEquals("活力值：20", ((TextView) mine.findViewById(R.id.tv_huoli)).getText().toString());

        // Tapping the first room's avatar in its row passes that room's uid, not the pop's own
        // room, to the callback.
        AppHost.tap(row(list, "rest_anchor2a").findViewById(R.id.iv_current_rank_head));
        assertEquals(String.valueOf(first.uid), tapped[0]);
    }

    /**
     * Climbs from the view holding the text to the list's direct child, the whole row, so the
     * row's other views can be found; the text must be in the list, since a missing name gives
     * null and getParent then throws.
     */
    private static View row(RecyclerView list, String name) {
        View row = AppHost.withText(list, name);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    /**
     * Works both for list rows and for the own-place row below the list, as both use the
     * tv_current_rank id.
     */
    private static String placeOf(View row) {
        return ((TextView) row.findViewById(R.id.tv_current_rank)).getText().toString();
    }

    /**
     * With no gifts the dialog shows its empty view; after 5 roses the viewer is the week's top
     * giver, the room's badge shows an avatar, and tapping it opens the dialog naming the viewer.
     */
    @Test
    public void theGuardBadgeShowsTheWeeksTopGiverOfTheAnchor() {
        State.User anchor = anchorLive("rest_anchor3");
        MainActivity main = loggedIn("rest_viewer3");
        // Asks the server before any gift, so none holds an empty week.
        GuardWeek none = Await.answer(ReposityManager.getInstance().getReposity(RoomReposity.class)
                .getGuardState(String.valueOf(anchor.uid)));
        // No show call is made here; the dialog is taken from ShadowDialog.getLatestDialog
        // instead.
        new GuardDialog(main, false, none, null);
        Dialog empty = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, empty.getWindow().findViewById(R.id.rlNone).getVisibility());
        // Dismissed so the wait below can tell the badge's dialog from this one by identity.
        empty.dismiss();

        // the week's top giver, on the room's guard badge
        sendRoses(anchor, 5);
        // The room is entered after the gift, so its head view loads a guard state that already
        // holds the viewer.
        ViewerLiveRoomFragment screen = LiveRoomTest.joinedRoomScreen(main, "rest_anchor3");
        // once the badge shows the guard
        Await.untilDrawn(() -> ((android.widget.ImageView) screen.requireView().findViewById(R.id.iv_guard_avatar)).getDrawable() != null);
        AppHost.tap(screen.requireView().findViewById(R.id.rl_guard));
        // Must be a new dialog instance, not the dismissed empty one, and it must be showing.
        Await.untilDrawn(() -> ShadowDialog.getLatestDialog() != empty && ShadowDialog.getLatestDialog().isShowing());
        Dialog shown = ShadowDialog.getLatestDialog();
        // With a guard, the someone section is visible and names the viewer who sent the 5 roses.
        assertEquals(View.VISIBLE, shown.getWindow().findViewById(R.id.someone).getVisibility());
        assertEquals("rest_viewer3", ((TextView) shown.getWindow().findViewById(R.id.tv_name)).getText().toString());
        // The guard holder is not offered the charge for the slot they hold.
        assertEquals(View.GONE, shown.getWindow().findViewById(R.id.btn_guard_charge).getVisibility());
    }

    /**
     * A notice of the app's server to an IM group, as its system notices come: its type and body
     * as JSON, in base64, as a group system element's custom info.
     */
    private static void systemNotice(String group, String type, String body) {
        // Type is quoted but body is inserted raw, so body must already be JSON; e.g. type "t" and
        // body {"a":1} give {"type":"t","msgBody":{"a":1}}. Quotes inside type are not escaped.
        String json = "{\"type\":\"" + type + "\",\"msgBody\":" + body + "}";
        // UTF-8 keeps the Chinese text in the bodies intact before base64 encoding.
        byte[] data = Base64.getEncoder().encode(json.getBytes(StandardCharsets.UTF_8));
        TIMMessage message = new TIMMessage();
        // The encoded bytes ride as a custom-info group system element for the given group id.
        message.addElement(new TIMGroupSystemElem(group, TIMGroupSystemElemType.TIM_GROUP_SYSTEM_CUSTOM_INFO, "", data));
        // Delivered as a System conversation message keyed by the group id: the room's own group
        // is the anchor's uid as a string, the platform's is EnvironmentConfig.IMSDK_BIGGROUDID.
        TIMManager.getInstance().deliver(TIMConversationType.System, group, message);
    }

    /**
     * A PK-settled notice opens the settlement dialog with this room on the left even though the
     * notice lists it second; platform game wins then run as banners through two top lanes.
     */
    @Test
    public void theRoomsSystemNoticesShowOnEntryASettledPkWithThisRoomOnTheLeftAndThePlatformsGameWins() {
        State.User here = anchorLive("rest_anchor4");
        // This room appears as rInfo, not sInfo, in the notice below, yet the dialog must put it
        // on the left.
        ViewerLiveRoomFragment screen = LiveRoomTest.joinedRoomScreen("rest_anchor4", "rest_viewer4");

        // the room's group hears its PK settled (normal_pkRankFinal)
        systemNotice(String.valueOf(here.uid), "normal_pkRankFinal", "{\"sInfo\":{\"uid\":20002,\"nickname\":\"pk_peer\","
                + "\"level\":0,\"is_win\":1,\"scoreChange\":\"+20\",\"uidOfData\":[]},\"rInfo\":{\"uid\":" + here.uid
                + ",\"nickname\":\"rest_anchor4\",\"level\":3,\"is_win\":0,\"is_protect\":1,\"scoreChange\":\"-5\",\"uidOfData\":[]}}");
        // The settlement dialog is a child fragment of the room screen.
        PkSettlementDialogFrament dialog = LiveRoomTest.shown(screen.getChildFragmentManager(), PkSettlementDialogFrament.class);
        View view = dialog.requireView();
        assertEquals("rest_anchor4", ((TextView) view.findViewById(R.id.tvLeftName)).getText().toString());
        // The left side takes rInfo's data: level 3 is expected as 黄金段位, and the protect icon
        // shows because is_protect is 1.
        assertEquals("黄金段位", ((TextView) view.findViewById(R.id.tvLeftDuanawei)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ivProtectLeft).getVisibility());
        // The right side is the peer from sInfo, whose level 0 is expected as 青铜段位.
        assertEquals("pk_peer", ((TextView) view.findViewById(R.id.tvRightName)).getText().toString());
        assertEquals("青铜段位", ((TextView) view.findViewById(R.id.tvRightDuanawei)).getText().toString());
        AppHost.tap(view.findViewById(R.id.viewOk));
        // Waits until the OK tap has removed the dialog before the banner checks.
        Await.untilDrawn(() -> !dialog.isAdded());

        // the platform's big group tells a lucky pan's win: it runs along the room's top
        systemNotice(EnvironmentConfig.IMSDK_BIGGROUDID, "normal_turnplateFlap",
                "{\"username\":\"rest_winner4\",\"type\":1,\"num\":1,\"content\":\"跑车\"}");
        // The two top banner lanes; the first win takes lane one.
        View one = screen.requireView().findViewById(R.id.topDanmuOne);
        View two = screen.requireView().findViewById(R.id.topDanmuTwo);
        // AppHost.texts gathers a view's texts; the win counts as shown once the winner's name is
        // drawn in lane one.
        Await.untilDrawn(() -> AppHost.texts(one).toString().contains("rest_winner4"));

        // a second later three more come: one takes the second lane, the rest wait, a lucky win
        // of 500 or more ahead of those before it; each shows its full time
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // Two more pan wins, sent in order before the lucky grab.
        for (String winner : new String[]{"rest_winner5", "rest_winner6"}) {
            systemNotice(EnvironmentConfig.IMSDK_BIGGROUDID, "normal_turnplateFlap",
                    "{\"username\":\"" + winner + "\",\"type\":1,\"num\":1,\"content\":\"跑车\"}");
        }
        // Sent last, yet expected in lane one ahead of rest_winner6, because its mutil is 500.
        systemNotice(EnvironmentConfig.IMSDK_BIGGROUDID, "normal_luckGrab",
                "{\"nickname\":\"rest_lucky4\",\"contents\":{\"grab\":\"玫瑰\",\"mutil\":\"500\",\"price\":\"500\"}}");
        // Lane two is free, so rest_winner5 takes it; lane one then frees after its banner's full
        // time and takes rest_lucky4.
        Await.untilDrawn(() -> AppHost.texts(two).toString().contains("rest_winner5"));
        Await.untilDrawn(() -> AppHost.texts(one).toString().contains("rest_lucky4"));
        assertTrue(AppHost.texts(two).toString().contains("rest_winner5"));
        // At that moment rest_winner6 is in neither lane: it is still waiting.
        assertTrue(!(AppHost.texts(one) + "" + AppHost.texts(two)).contains("rest_winner6"));
        // It shows only once lane two's banner has run its time.
        Await.untilDrawn(() -> AppHost.texts(two).toString().contains("rest_winner6"));
    }
}
