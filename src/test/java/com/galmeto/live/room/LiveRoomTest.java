/*
 * These Robolectric tests drive the live-room app against an in-process LiveServer whose shared
 * State the tests seed directly, with users, rooms, coins, props and newcomers, and later read
 * back. Static helpers set up scenarios such as anchorLive and activityRoom, then log in through
 * AppHost and walk from the Home tab's hot list to a room screen. Await polls each condition,
 * often with the looper drawn, until it holds. Some tests call repositories obtained from
 * ReposityManager and watch Rx TestObservers, while others push IM group messages with
 * deliverToRoom to act as the server's broadcasts. Server state must be seeded before the app
 * fetches it, and the global RoomPaths.clock is swapped only inside a try/finally.
 */
package com.galmeto.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.calrovel.live.silent.BannedChatHelper;
import com.galmeto.base.bean.EntenModel;
import com.galmeto.base.bean.MamberModel;
import com.galmeto.base.bean.common.CommonListResult;
import com.galmeto.base.comvm.EnterRoomVm;
import com.galmeto.base.dialog.SecretDialog;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.live.LiveReposity;
import com.galmeto.live.R;
import com.galmeto.base.service.room.RoomReposity;
import com.galmeto.base.service.user.UserReposity;
import com.galmeto.live.room.ViewerActivity.ViewerLiveRoomActivity;
import com.galmeto.live.room.ViewerActivity.FamilyLiveListFragment;
import com.galmeto.live.room.ViewerActivity.ViewerLiveRoomFragment;
import com.galmeto.live.room.adapter.FamilyListAdapter;
import com.galmeto.live.room.dialog.RookieGuidanceDialog;
import com.galmeto.lib_giftview.fragment.GiftAminViewFragment;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.activity.main.MainActivity;
import com.talbevia.live.activity.main.homepage.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.galmeto.im.TCChatRoomMgr;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.observers.TestObserver;
import live.server.LiveServer;
import live.server.RoomPaths;
import live.server.State;

/**
 * Each test uses account names with its own suffix, such as room_anchor1 or prop_viewer2, so its
 * users stay apart from other tests' users in the shared server state.
 */
@RunWith(LiveTestRunner.class)
public class LiveRoomTest {

    /**
     * Every helper reads and changes this one object, so what a test writes here is what the app's
     * later requests to the server see.
     */
    private static State state() {
        return LiveServer.shared().state;
    }

    /**
     * The account always gets the fixed login password "password1". The password argument is the
     * room's own password: an empty string gives an open room, while a value such as "246810"
     * makes a tap on its hot-list card ask for it first.
     */
    public static State.User anchorLive(String account, String password) {
        State.User anchor = state().createUser(account, "password1");
        state().openRoom(anchor, account + "'s room").password = password;
        return anchor;
    }

    /** A platform manager with these coins, logged in, and the anchor live in an activity room. */
    public static MainActivity managerOfActivityRoom(String anchorName, String manager, long coins) {
        // The server is seeded before the login, so everything the app fetches after logging in
        // already includes the room and the manager's coins.
        activityRoom(anchorName, manager, coins);
        return loggedIn(manager);
    }

    /** The anchor live in an activity room, and a platform manager with these coins. */
    public static State.User activityRoom(String anchorName, String manager, long coins) {
        State.User anchor = anchorLive(anchorName, "");
        // The room type is set to 1, which the tests treat as an activity room, directly on the
        // room record keyed by the anchor's uid.
        state().rooms.get(anchor.uid).type = 1;
        State.User host = state().createUser(manager, "password1");
        // A user is a platform manager only if its uid is in activityManagers. The coins are
        // written straight onto the user record and are not bought.
        state().activityManagers.add(host.uid);
        host.coin = coins;
        return anchor;
    }

    /** The app logged in as account, on its main screen. */
    public static MainActivity loggedIn(String account) {
        // Every account logs in with "password1", matching what anchorLive and createUser are
        // given. runUntil drives the app until a MainActivity is up. The wait on getUserInfo
        // matters because the tests and the reported helper later take the user id from
        // UserInfoManager.
        MainActivity main = AppHost.runUntil(AppHost.logIn(account, "password1"), MainActivity.class);
        Await.untilDrawn(() -> UserInfoManager.INSTANCE.getUserInfo() != null);
        return main;
    }

    /** How often the logged-in user reported this statistic ("path kind") to the server. */
    public static int reported(String statistic) {
        // The state's monitor is held for the read. A user with no statistics falls back to an
        // empty map, and a statistic never sent falls back to 0, so the result is a count that is
        // never null.
        synchronized (state()) {
            return state().statistics.getOrDefault(UserInfoManager.INSTANCE.getUserId(), Map.of()).getOrDefault(statistic, 0);
        }
    }

    public static boolean toastShows(String text) {
        // Tasks already posted to the main looper run first, so a toast they raise counts as the
        // latest one before its texts are checked.
        ShadowLooper.idleMainLooper();
        return AppHost.texts(ShadowToast.getLatestToast()).contains(text);
    }

    private static EnterRoomVm enterRoomVm(FragmentActivity activity) {
        // The model is scoped to the activity, and it is handed that activity's fragment manager
        // before any call to startEnterRoom.
        EnterRoomVm vm = new ViewModelProvider(activity).get(EnterRoomVm.class);
        vm.setSupportFM(activity.getSupportFragmentManager());
        return vm;
    }

    @Test
    public void enteringALiveRoomGivesItsAnchorAndListsTheViewerAmongItsMembers() {
        State.User anchor = anchorLive("room_anchor1", "");
        MainActivity main = loggedIn("room_viewer1");
        EnterRoomVm vm = enterRoomVm(main);

        // Entering is asynchronous: the result lands in the LiveData, so the test polls until a
        // value is set before reading it.
        vm.startEnterRoom(anchor.uid);
        Await.until(() -> vm.getEntenModelLiveData().getValue() != null);
        EnterRoomVm.EnterRoomWrap entered = vm.getEntenModelLiveData().getValue();
        assertEquals("room_anchor1", entered.getLiveModel().getHost().getUsername());
        assertNotNull(entered.getEntenModel());
        // A freshly entered viewer carries no mute flag in the room's entry model.
        assertFalse(entered.getEntenModel().getIsnowords());

        // test() subscribes at once. The string arguments are passed as the room screen passes
        // them, with the anchor's uid as the room id.
        TestObserver<CommonListResult<MamberModel>> members = ReposityManager.getInstance()
                .getReposity(RoomReposity.class)
                .getRoomMember(String.valueOf(anchor.uid), "1", String.valueOf(anchor.uid), "0").test();
        Await.until(() -> members.valueCount() == 1);
        // The member list holds exactly one entry, the viewer, so the anchor is not listed among
        // the members.
        assertEquals(1, members.values().get(0).getData().size());
        assertEquals("room_viewer1", members.values().get(0).getData().get(0).getNickname());
    }

    @Test
    public void aRoomAdminMutesAViewerWhoseSendIsThenRefusedWhileOthersMayNotMute() {
        State.User anchor = anchorLive("room_anchor3", "");
        State.User admin = state().createUser("room_admin3", "password1");
        State.User other = state().createUser("room_other3", "password1");
        loggedIn("room_viewer3");
        // The viewer is the logged-in user, whose id has been in UserInfoManager since loggedIn
        // returned.
        String viewer = String.valueOf(UserInfoManager.INSTANCE.getUserId());
        String room = String.valueOf(anchor.uid);
        RoomReposity rooms = ReposityManager.getInstance().getReposity(RoomReposity.class);

        // The anchor names a room admin (what PersonalInfoViewModel.addAdmin sends from its app).
        TestObserver<?> named = ReposityManager.getInstance().getReposity(UserReposity.class)
                .addGroupadmin(room, String.valueOf(admin.uid), 1, "add").test();
        Await.until(() -> named.valueCount() == 1);

        // Someone who is no admin of the room is refused, and the viewer may still speak.
        TestObserver<Object> refused = rooms.getGroupManage(room, String.valueOf(other.uid), "nowords", "add", viewer, "1").test();
        // The refusal comes as an Rx error rather than a value, so the test waits on errorCount.
        Await.until(() -> refused.errorCount() == 1);
        BannedChatHelper.Companion.getInstance().checkBanned();
        // checkBanned's answer is read only after the main looper has run its pending tasks.
        ShadowLooper.idleMainLooper();
        assertFalse(BannedChatHelper.Companion.getInstance().isForbidden());

        // The admin mutes the viewer (PersonalInfoViewModel.addNoWords from the admin's app).
        TestObserver<Object> muted = rooms.getGroupManage(room, String.valueOf(admin.uid), "nowords", "add", viewer, "1").test();
        Await.until(() -> muted.valueCount() == 1);

        BannedChatHelper.Companion.getInstance().checkBanned();
        // The looper is idled inside the condition, so each poll can pick up a forbidden state
        // that arrived on the main thread since the last poll.
        Await.until(() -> {
            ShadowLooper.idleMainLooper();
            return BannedChatHelper.Companion.getInstance().isForbidden();
        });
        // The server's entry model reports the mute as well, beside the helper's local flag.
        TestObserver<EntenModel> entered = ReposityManager.getInstance().getReposity(LiveReposity.class)
                .getEntenModel(room, room, "", UserInfoManager.INSTANCE.getUserId()).test();
        Await.until(() -> entered.valueCount() == 1);
        assertTrue(entered.values().get(0).getIsnowords());
        // A barrage from a muted viewer fails, and the error's message is the server's refusal
        // text, compared exactly.
        TestObserver<?> danmaku = rooms.sendAndBuyDanmu(viewer, room, "barrage", "hello").test();
        Await.until(() -> danmaku.errorCount() == 1);
        assertEquals("您已经被禁言了", danmaku.errors().get(0).getMessage());
    }

    public static TIMMessage lastSent(TIMConversation conversation) {
        // latest has already waited for at least one message, so get(0) finds an element.
        return latest(conversation, 1).get(0);
    }

    /** The conversation's latest messages, sent or received, up to count. */
    public static List<TIMMessage> latest(TIMConversation conversation, int count) {
        List<TIMMessage> got = new ArrayList<>();
        // onError does nothing, so on failure got stays empty and the wait below does not end on
        // its own.
        conversation.getMessage(count, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                got.addAll(messages);
            }
        });
        // The callback may run later than getMessage returns, so the list is filled only once
        // drawing and looping have gone on.
        Await.untilDrawn(() -> !got.isEmpty());
        return got;
    }

    /** Opens the room of the given anchor as a user does: the Home tab's hot page, a tap on its card. */
    public static ViewerLiveRoomActivity tapRoomInHotList(MainActivity main, String anchorName) {
        // The room screen's animations repeat without end: its frames run as the clock moves, not on each idle.
        ShadowChoreographer.setPaused(true);
        // The choreographer is paused before the tap, so the room opened by the tap starts with
        // its frames held.
        tapRoomInHotListOnly(main, anchorName);
        return AppHost.runUntil(main, ViewerLiveRoomActivity.class);
    }

    /** Taps the room's card in the hot list; what it opens is left to the caller. */
    private static void tapRoomInHotListOnly(MainActivity main, String anchorName) {
        HomeFragment home = null;
        // If several HomeFragments are attached, the loop keeps the last one found.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                home = (HomeFragment) fragment;
            }
        }
        assertNotNull("no Home tab shown", home);
        // The copy is effectively final, so the lambda below can use it.
        HomeFragment shown = home;
        Await.untilDrawn(() -> shown.hotHomePageFragment.getView() != null);
        RecyclerView list = home.hotHomePageFragment.requireView().findViewById(R.id.recycler_view);
        // If the card is not yet in the list, the tabs are switched to "最新" and back to "热门", so
        // the hot page is shown again after the anchor went live.
        if (AppHost.withText(list, anchorName) == null) {
            View tabs = home.requireView().findViewById(R.id.miHomeTabs);
            AppHost.tap(AppHost.withText(tabs, "最新"));
            Await.untilDrawn(() -> true);
            AppHost.tap(AppHost.withText(tabs, "热门"));
        }
        // The position sits in a one-element array because the lambda must update it between
        // polls.
        int[] position = {0};
        Await.untilDrawn(() -> {
            if (list.getAdapter() != null && AppHost.withText(list, anchorName) != null) {
                return true;
            }
            if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                // Each poll that has not found the card scrolls two items further, clamped to the
                // last index. With 5 items the scroll goes to 2, then 4, then stays at 4, and it
                // only ever moves forward.
                position[0] = Math.min(position[0] + 2, list.getAdapter().getItemCount() - 1);
                list.scrollToPosition(position[0]);
            }
            return false;
        });
        View card = AppHost.withText(list, anchorName);
        // The found view is a text inside the card, so the climb goes up to the list's direct
        // child, the item view itself, and that view is what gets tapped.
        while (card.getParent() != list) {
            card = (View) card.getParent();
        }
        // The looper clock moves 600 ms ahead, so tasks due in that time run before the tap.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        AppHost.tap(card);
        ShadowLooper.idleMainLooper();
    }

    /** The room screen's fragment in the room activity. */
    public static ViewerLiveRoomFragment roomScreen(ViewerLiveRoomActivity room) {
        // The fragment sits in an array because the lambda writes it. If several match, the last
        // one is kept.
        Fragment[] found = {null};
        Await.untilDrawn(() -> {
            for (Fragment f : room.getSupportFragmentManager().getFragments()) {
                if (f instanceof ViewerLiveRoomFragment) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return (ViewerLiveRoomFragment) found[0];
    }

    /**
     * The anchor's room screen, opened by the viewer from the hot list, once its footer shows and
     * its player (an activity or friend room's seats) is laid out.
     */
    public static ViewerLiveRoomFragment joinedRoomScreen(String anchorName, String viewer) {
        // Logs the viewer in first, then opens the room from that main screen.
        return joinedRoomScreen(loggedIn(viewer), anchorName);
    }

    /** The same, from the main screen of a viewer logged in. */
    public static ViewerLiveRoomFragment joinedRoomScreen(MainActivity main, String anchorName) {
        ViewerLiveRoomActivity room = tapRoomInHotList(main, anchorName);
        ViewerLiveRoomFragment screen = roomScreen(room);
        // rl_big_video is looked up in the activity and not in the fragment.
        android.view.ViewGroup player = room.findViewById(R.id.rl_big_video);
        // The screen counts as joined only when the fragment has a view, the footer fvFootTab is
        // VISIBLE, and the player's first child has been through layout.
        Await.untilDrawn(() -> screen.getView() != null
                && screen.requireView().findViewById(R.id.fvFootTab).getVisibility() == View.VISIBLE
                && player.getChildCount() > 0 && player.getChildAt(0).isLaidOut());
        return screen;
    }

    /** The fragment of this class the manager shows, once it has its view (the clock running). */
    public static <T extends Fragment> T shown(androidx.fragment.app.FragmentManager manager, Class<T> cls) {
        // The list holds the result because the lambda can only hand back a boolean.
        List<T> found = new ArrayList<>();
        Await.untilDrawn(() -> {
            for (Fragment f : manager.getFragments()) {
                if (cls.isInstance(f) && f.getView() != null) {
                    // ArrayList.add returns true, so storing the fragment also ends the wait. The
                    // first matching fragment that has a view wins.
                    return found.add(cls.cast(f));
                }
            }
            return false;
        });
        return found.get(0);
    }

    /** The tip the manager shows (CommonTipDialog) says text, and its confirm button is tapped. */
    public static void confirm(androidx.fragment.app.FragmentManager manager, String text) {
        // Waits until the tip dialog has a view, checks that its texts include the given text, and
        // only then taps confirm.
        com.galmeto.base.dialog.CommonTipDialog tip = shown(manager, com.galmeto.base.dialog.CommonTipDialog.class);
        assertTrue(AppHost.texts(tip.requireView()).contains(text));
        AppHost.tap(tip.requireView().findViewById(R.id.btnConfirm));
    }

    /** Types a line into the room's input and sends it. */
    private static void sendLine(ViewerLiveRoomFragment screen, String line) {
        // Tapping tvSendMessage opens the SendMessageFragment as a child of the screen.
        AppHost.tap(screen.requireView().findViewById(R.id.tvSendMessage));
        SendMessageFragment input = shown(screen.getChildFragmentManager(), SendMessageFragment.class);
        // The line is typed only after the input sets dataLoaded.
        Await.untilDrawn(() -> input.dataLoaded);
        ((EditText) input.requireView().findViewById(R.id.etInput)).setText(line);
        AppHost.tap(input.requireView().findViewById(R.id.llSend));
    }

    /** The room's group hears an action from the sender, as the server tells it. */
    public static void deliverToRoom(State.User anchor, State.User sender, int action, String param) {
        // The payload is a JSON object with userAction as a number and actionParam as a string.
        // Callers pass actionParam as JSON already turned into text, so it travels as a string
        // nested inside the outer JSON.
        com.google.gson.JsonObject data = new com.google.gson.JsonObject();
        data.addProperty("userAction", action);
        data.addProperty("actionParam", param);
        TIMCustomElem elem = new TIMCustomElem();
        // The custom element carries the payload as UTF-8 bytes.
        elem.setData(data.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        message.setSender(String.valueOf(sender.uid));
        // The room's group id is the anchor's uid in text form, which is the same peer the chat
        // test asserts for the room's conversation.
        TIMManager.getInstance().deliver(TIMConversationType.Group, String.valueOf(anchor.uid), message);
    }

    @Test
    public void aChatLineSentInTheRoomComesBackOnItsMessageList() {
        State.User anchor = anchorLive("room_anchor6", "");
        // an activity room, whose seats take the screen's touches before its footer
        state().rooms.get(anchor.uid).type = 1;
        // The room type is set before the viewer joins, so the room screen is built as an activity
        // room.
        ViewerLiveRoomFragment screen = joinedRoomScreen("room_anchor6", "room_viewer6");
        Await.untilDrawn(() -> AppHost.texts(screen.requireActivity()).contains("room_anchor6"));
        // hostName is a static field, so it shows the last room that set it.
        assertEquals("room_anchor6", BaseLiveRoomActivity.hostName);

        sendLine(screen, "hello room6");
        RecyclerView lines = screen.requireView().findViewById(R.id.rvChatLines);
        Await.untilDrawn(() -> AppHost.texts(lines).toString().contains("hello room6"));
        // getConversation2 is the room's group conversation, and the chat line sent there is its
        // latest message.
        TIMMessage sent = lastSent(TCChatRoomMgr.getInstance().getConversation2());
        assertEquals(String.valueOf(anchor.uid), TCChatRoomMgr.getInstance().getConversation2().getPeer());
        assertNotNull(sent);
    }

    @Test
    public void aGiftAnotherViewerSendsPlaysOnTheRoomsGiftBannerToTheAnchor() {
        State.User anchor = anchorLive("room_anchor8", "");
        State.User giver = state().createUser("room_giver8", "password1");
        ViewerLiveRoomFragment screen = joinedRoomScreen("room_anchor8", "room_viewer8");

        // Another viewer buys a gift in the room; the server tells the room's group (257).
        giver.coin = 1000;
        // test() subscribes, which sends the request. The giver is a different user from the
        // logged-in viewer.
        ReposityManager.getInstance().getReposity(RoomReposity.class).sendAndBuyGift(giver.uid,
                String.valueOf(anchor.uid), "3", "1", "", 0, String.valueOf(anchor.uid), String.valueOf(anchor.uid)).test();

        // giftShowOne's parent is watched, so a banner appearing in any slot under it matches.
        View banners = (View) screen.requireView().findViewById(R.id.giftShowOne).getParent();
        Await.untilDrawn(() -> AppHost.texts(banners).contains("送给 room_anchor8"));
        assertTrue(AppHost.texts(banners).contains("room_giver8"));
        // The giver had 1000 coins and is left with 0, so this one gift took all 1000.
        assertEquals(0, giver.coin);

        // so does a newcomer's free gift (v4/qiyu430/buyPeopleGrab, to the room's anchor)
        State.User newcomer = state().createUser("room_newcomer8", "password1");
        // Only users listed in newcomers are treated as newcomers, which the free gift requires.
        state().newcomers.add(newcomer.uid);
        Await.answerDrawn(ReposityManager.getInstance().getReposity(RoomReposity.class)
                .sendFreeGift(newcomer.uid, String.valueOf(anchor.uid), 1));
        Await.untilDrawn(() -> AppHost.texts(banners).contains("room_newcomer8"));
    }

    @Test
    public void aBigGiftsVideoPlaysOverTheRoomWithItsSenderAndGoesWhenItEnds() {
        State.User anchor = anchorLive("room_anchor12", "");
        State.User giver = state().createUser("room_giver12", "password1");
        ViewerLiveRoomFragment screen = joinedRoomScreen("room_anchor12", "room_viewer12");

        // This is the gift body of an action 257 message: the gift, its sender and receiver, an
        // amount of 1, and an animation video served by the test server.
        com.google.gson.JsonObject gift = new com.google.gson.JsonObject();
        gift.addProperty("id", "4");
        gift.addProperty("uid", String.valueOf(giver.uid));
        gift.addProperty("userName", "room_giver12");
        gift.addProperty("name", "城堡");
        gift.addProperty("otherUid", String.valueOf(anchor.uid));
        gift.addProperty("giftAmount", 1);
        gift.addProperty("animation", LiveServer.shared().url() + "/gift/castle.mp4");
        gift.add("data", new com.google.gson.JsonObject());
        deliverToRoom(anchor, giver, 257, gift.toString());

        com.fenrinor.player.video.transparent.TranspVideoPlayer video = screen.requireView().findViewById(R.id.bigGiftVideo);
        // The player must be both VISIBLE and playing, not just shown.
        Await.untilDrawn(() -> video.getVisibility() == View.VISIBLE && video.isPlaying());
        assertEquals(LiveServer.shared().url() + "/gift/castle.mp4", String.valueOf(video.getPlayerUri()));
        assertTrue(AppHost.texts(screen.requireView().findViewById(R.id.bigGiftInfo)).contains("room_giver12"));
        // The video ends (one second long, as the host's player gives it): the player goes.
        Await.untilDrawn(() -> video.getVisibility() == View.GONE);
    }

    @Test
    public void aViewerMutedInTheRoomIsToldSoAndTheirChatLineIsRefused() {
        State.User anchor = anchorLive("room_anchor9", "");
        State.User admin = state().createUser("room_admin9", "password1");
        ViewerLiveRoomFragment screen = joinedRoomScreen("room_anchor9", "room_viewer9");
        String viewer = String.valueOf(UserInfoManager.INSTANCE.getUserId());

        // The room's group hears that the viewer is muted (action 270), as the server tells it.
        com.google.gson.JsonObject mute = new com.google.gson.JsonObject();
        // userId names the muted viewer, and nickName names the admin who muted them.
        mute.addProperty("userId", viewer);
        mute.addProperty("msg", "禁言");
        mute.addProperty("nickName", "room_admin9");
        mute.addProperty("headPic", "");
        deliverToRoom(anchor, admin, 270, mute.toString());
        RecyclerView lines = screen.requireView().findViewById(R.id.rvChatLines);
        // The mute notice shows up as a line in the room's chat list.
        Await.untilDrawn(() -> AppHost.texts(lines).toString().contains("联系官方"));

        // Toasts are cleared, so an earlier toast cannot satisfy the check that follows.
        ShadowToast.reset();
        sendLine(screen, "hello room9");
        Await.untilDrawn(() -> toastShows("您已被禁言"));
        // The refused line never reaches the chat list.
        assertFalse(AppHost.texts(lines).toString().contains("hello room9"));
    }

    @Test
    public void aViewersMuteRunningOutIsToldInTheRoomAndLetsThemSpeak() {
        State.User anchor = anchorLive("room_anchor14", "");
        MainActivity main = loggedIn("room_viewer14");
        String room = String.valueOf(anchor.uid);
        // The anchor mutes the viewer for a minute (from the anchor's app).
        Await.answerDrawn(ReposityManager.getInstance().getReposity(RoomReposity.class).setnospeaking(
                String.valueOf(UserInfoManager.INSTANCE.getUserId()), room, room, "1", "60"));
        // The mute's start time is taken right after the request, and the fake clock below is
        // measured from it.
        long muted = System.currentTimeMillis();
        ViewerLiveRoomFragment screen = joinedRoomScreen(main, "room_anchor14");
        assertTrue(screen.roomInfo.getIsnowords());

        // Past its end, the server's next request (here the room's members) ends it.
        RoomPaths.clock = () -> muted + 61_000;
        try {
            Await.answerDrawn(ReposityManager.getInstance().getReposity(RoomReposity.class).getRoomMember(room, "1", room, "0"));
            RecyclerView lines = screen.requireView().findViewById(R.id.rvChatLines);
            Await.untilDrawn(() -> AppHost.texts(lines).toString().contains("禁言时间已到"));
            assertFalse(screen.roomInfo.getIsnowords());
        } finally {
            // The real clock is put back even if a step fails, because RoomPaths.clock is global
            // to the server.
            RoomPaths.clock = System::currentTimeMillis;
        }
    }

    @Test
    public void aViewerPutOutOfTheRoomByItsAdminIsToldAndLeavesIt() {
        State.User anchor = anchorLive("room_anchor13", "");
        State.User admin = state().createUser("room_admin13", "password1");
        FragmentActivity room = joinedRoomScreen("room_anchor13", "room_viewer13").requireActivity();

        // The admin's card put the viewer out (267, naming the viewer).
        com.google.gson.JsonObject kick = new com.google.gson.JsonObject();
        // For action 267, msg carries the id of the viewer being put out.
        kick.addProperty("msg", String.valueOf(UserInfoManager.INSTANCE.getUserId()));
        deliverToRoom(anchor, admin, 267, kick.toString());
        // Both the activity finishing and the toast are needed before the wait ends.
        Await.untilDrawn(() -> room.isFinishing() && toastShows("您已被移出房间"));
    }

    /** The password dialog the home page shows over the main screen. */
    private static SecretDialog shownSecretDialog(MainActivity main) {
        SecretDialog[] found = {null};
        // The dialog counts as shown only once it has a view, so its password field and button can
        // be found.
        Await.untilDrawn(() -> {
            found[0] = findSecretDialog(main.getSupportFragmentManager());
            return found[0] != null && found[0].getView() != null;
        });
        return found[0];
    }

    private static SecretDialog findSecretDialog(androidx.fragment.app.FragmentManager fm) {
        // The search goes depth-first through each fragment's child managers, because the dialog
        // may be attached below the main screen's top level, and it returns the first one found.
        for (Fragment f : fm.getFragments()) {
            if (f instanceof SecretDialog) {
                return (SecretDialog) f;
            }
            SecretDialog inner = findSecretDialog(f.getChildFragmentManager());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static void typePassword(SecretDialog dialog, String password) {
        ((EditText) dialog.requireView().findViewById(R.id.secret_pwd)).setText(password);
        AppHost.tap(dialog.requireView().findViewById(R.id.btnConfirm));
        // The main looper runs once after confirming, so the password check's result is handled
        // before the caller checks it.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aPasswordRoomRefusesAWrongPasswordAndOpensWithTheRightOne() {
        anchorLive("room_anchor7", "246810");
        MainActivity main = loggedIn("room_viewer7");
        ShadowToast.reset();
        // The activity is held in an array so the lambda below can read it.
        ViewerLiveRoomActivity[] room = {null};

        // The tap asks for the password first.
        tapRoomInHotListOnly(main, "room_anchor7");
        typePassword(shownSecretDialog(main), "111111");
        Await.untilDrawn(() -> toastShows("密码错误"));
        // peekNextStartedActivity looks without taking the intent. The assertion fails only if the
        // next started activity is ViewerLiveRoomActivity.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent()
                .getClassName().endsWith("ViewerLiveRoomActivity"));

        // The choreographer is paused again before the tap that does open the room, just as
        // tapRoomInHotList does.
        ShadowChoreographer.setPaused(true);
        tapRoomInHotListOnly(main, "room_anchor7");
        typePassword(shownSecretDialog(main), "246810");
        room[0] = AppHost.runUntil(main, ViewerLiveRoomActivity.class);
        Await.untilDrawn(() -> AppHost.texts(room[0]).contains("room_anchor7"));
    }

    @Test
    public void theRoomsFamilyPanelListsTheLiveRoomsOfItsAnchorsFamily() {
        State.User head = anchorLive("family_head10", "");
        State.User member = anchorLive("family_member10", "");
        // The member joins the head's family. Both anchors are live, so both rooms can be listed.
        Await.answer(ReposityManager.getInstance().getReposity(UserReposity.class)
                .joinfamily(member.uid, String.valueOf(head.uid)));
        ViewerLiveRoomFragment screen = joinedRoomScreen("family_head10", "room_viewer10");

        FamilyLiveListFragment panel = shown(screen.getChildFragmentManager(), FamilyLiveListFragment.class);
        RecyclerView rooms = panel.requireView().findViewById(R.id.recyclerview);
        // Exactly one item is listed, the member's room, so the room being watched is not in its
        // own family panel.
        Await.untilDrawn(() -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() == 1);
        assertEquals(String.valueOf(member.uid),
                ((FamilyListAdapter) rooms.getAdapter()).getData().get(0).getHost().getUid());
    }

    /** Sends one of the gift named from the room's gift panel, once the panel shows the balance. */
    private static GiftAminViewFragment sendFromPanel(ViewerLiveRoomFragment screen, String name, String balance) {
        // Tapping ivGift opens the gift dialog, whose child is the gift panel.
        AppHost.tap(screen.requireView().findViewById(R.id.ivGift));
        GiftDialogFragment dialog = shown(screen.getChildFragmentManager(), GiftDialogFragment.class);
        GiftAminViewFragment panel = shown(dialog.getChildFragmentManager(), GiftAminViewFragment.class);
        // The gift is picked only once the grid has items and tvCoin shows exactly the expected
        // balance, so the panel has loaded the current coins.
        Await.untilDrawn(() -> panel.requireView().<RecyclerView>findViewById(R.id.rvGift).getAdapter().getItemCount() > 0
                && balance.contentEquals(panel.requireView().<android.widget.TextView>findViewById(R.id.tvCoin).getText()));
        RecyclerView grid = panel.requireView().findViewById(R.id.rvGift);
        // The grid's items must have a width, so the tap lands on a laid-out view.
        Await.untilDrawn(() -> grid.getChildCount() > 0 && grid.getChildAt(0).getWidth() > 0);
        View gift = AppHost.withText(grid, name);
        // The climb goes from the name text up to the grid's direct child, and that item is tapped
        // to select the gift.
        while (gift.getParent() != grid) {
            gift = (View) gift.getParent();
        }
        AppHost.tap(gift);
        AppHost.tap(panel.requireView().findViewById(R.id.tvSendGift));
        return panel;
    }

    @Test
    public void aGiftSentFromTheRoomsGiftPanelIsPaidForAndToldInTheChatAndOnItsBannerAndThePanelShowsTheBalanceLeft() {
        State.User anchor = anchorLive("room_anchor11", "");
        ViewerLiveRoomFragment screen = joinedRoomScreen("room_anchor11", "room_viewer11");
        State.User viewer = state().users.get(UserInfoManager.INSTANCE.getUserId());
        // The coins are set after joining but before the panel opens, so the panel shows 100.
        viewer.coin = 100;

        GiftAminViewFragment panel = sendFromPanel(screen, "棒棒糖", "100");

        RecyclerView lines = screen.requireView().findViewById(R.id.rvChatLines);
        Await.untilDrawn(() -> AppHost.texts(lines).toString().contains("送给room_anchor11 棒棒糖 x1"));
        // The gift cost 10: the viewer goes from 100 to 90, and the anchor's received total is 10.
        assertEquals(90, viewer.coin);
        assertEquals(10, anchor.received);
        // The panel shows the new balance without being reopened.
        assertEquals("90", ((android.widget.TextView) panel.requireView().findViewById(R.id.tvCoin)).getText().toString());
        // The server tells the room's group (257), which plays it on the banner.
        View banners = (View) screen.requireView().findViewById(R.id.giftShowOne).getParent();
        Await.untilDrawn(() -> AppHost.texts(banners).contains("送给 room_anchor11"));
        assertTrue(AppHost.texts(banners).contains("room_viewer11"));
    }


    @Test
    public void aRoseUsedFromTheGiftPanelsBackpackPlaysInTheRoom() {
        State.User anchor = anchorLive("bag_anchor1", "");
        ViewerLiveRoomFragment screen = joinedRoomScreen("bag_anchor1", "bag_viewer1");
        State.User viewer = state().users.get(UserInfoManager.INSTANCE.getUserId());
        // The backpack map goes from item id to count. Item 1 with a count of 2 is listed as
        // "玫瑰*2".
        live.server.GiftPaths.backpack(viewer).put(1, 2);

        View backpack = backpack(screen);
        use(backpack, "玫瑰*2");

        // the server takes it from the backpack, the panel shows one left and the room plays it
        Await.untilDrawn(() -> AppHost.texts(backpack).contains("玫瑰*1"));
        // The backpack drops from 2 to 1 on the server.
        assertEquals(1, (int) live.server.GiftPaths.backpack(viewer).get(1));
        assertEquals(1, anchor.received);
        View banners = (View) screen.requireView().findViewById(R.id.giftShowOne).getParent();
        Await.untilDrawn(() -> AppHost.texts(banners).contains("送出 玫瑰"));
    }

    /** The room's gift panel opened on its 背包 tab (its FlowerBackpackFragment). */
    public static View backpack(ViewerLiveRoomFragment screen) {
        AppHost.tap(screen.requireView().findViewById(R.id.ivGift));
        GiftDialogFragment dialog = shown(screen.getChildFragmentManager(), GiftDialogFragment.class);
        GiftAminViewFragment panel = shown(dialog.getChildFragmentManager(), GiftAminViewFragment.class);
        // The tab is tapped only once it has a width, so the tap lands on a laid-out view.
        Await.untilDrawn(() -> panel.requireView().findViewById(R.id.tvTabBackpack).getWidth() > 0);
        AppHost.tap(panel.requireView().findViewById(R.id.tvTabBackpack));
        // The container is returned with the backpack tab selected, ready for use.
        return panel.requireView().findViewById(R.id.flBackpack);
    }

    /** The anchor's room, live, entered by a viewer whom the platform gave one of each prop named. */
    public static ViewerLiveRoomFragment roomWithProps(String anchor, String viewer, String... props) {
        anchorLive(anchor, "");
        // The viewer is created here with one of each named prop, before joinedRoomScreen logs in
        // as it.
        State.User user = state().createUser(viewer, "password1");
        for (String prop : props) {
            user.props.put(prop, 1);
        }
        return joinedRoomScreen(anchor, viewer);
    }

    /** The double experience time that the room's head counts down, in seconds. */
    private static int doubleLeft(ViewerLiveRoomFragment screen) {
        // tvDoubleLevelTime reads as "mm:ss". For example "01:30" splits into "01" and "30", which
        // gives 1*60+30 = 90 seconds. Text without a colon throws.
        String[] time = ((android.widget.TextView) screen.requireView().findViewById(R.id.tvDoubleLevelTime)).getText().toString().split(":");
        return Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]);
    }

    /** Picks the backpack's item labelled so (name*count) and taps 使用. */
    public static void use(View backpack, String label) {
        // Waits until the labelled item exists and has a width. The label includes the count, so
        // "玫瑰*1" does not match an item showing "玫瑰*2".
        Await.untilDrawn(() -> AppHost.withText(backpack, label) != null && AppHost.withText(backpack, label).getWidth() > 0);
        // The label's parent, the item, is what selects it, and then tvUse is tapped.
        AppHost.tap((View) AppHost.withText(backpack, label).getParent());
        AppHost.tap(backpack.findViewById(R.id.tvUse));
    }

    @Test
    public void propsGivenShowInTheBackpackWhereALevelUpRaisesTheLevelToFortyAndADoubleExperienceAddsToTheTimeItCountsDown() {
        anchorLive("prop_anchor1", "");
        State.User viewer = state().createUser("prop_viewer1", "password1");
        viewer.props.put("直升令", 2);
        viewer.props.put("双倍经验药水", 1);
        // The viewer starts at 38000 prop experience.
        viewer.propExperience = 38000;
        // a minute of double experience is left: the room's head counts it down from entry
        viewer.doubleLevelUntil = System.currentTimeMillis() + 60_000;
        live.server.GiftPaths.backpack(viewer).put(1, 1);
        ViewerLiveRoomFragment screen = joinedRoomScreen("prop_anchor1", "prop_viewer1");
        Await.untilDrawn(() -> screen.requireView().findViewById(R.id.tvDoubleLevelTime).isShown());
        // The countdown starts somewhere in (0, 60] seconds, depending on how long joining took.
        assertTrue(doubleLeft(screen) > 0 && doubleLeft(screen) <= 60);
        View backpack = backpack(screen);

        use(backpack, "直升令*2");
        Await.untilDrawn(() -> UserInfoManager.INSTANCE.getUserInfo().getLevel() == 40);
        // The level-up takes the viewer to level 40, and prop experience becomes 39000.
        assertEquals(39000, viewer.propExperience);
        // at level 40 the app refuses it before any request
        use(backpack, "直升令*1");
        Await.untilDrawn(() -> toastShows("该道具只对40级以下用户有效"));
        // The refused use spends nothing: one level-up item is left.
        assertEquals(1, (int) viewer.props.get("直升令"));

        // a potion adds its half hour to what is left
        use(backpack, "双倍经验药水*1");
        Await.untilDrawn(() -> doubleLeft(screen) > 60);
        // 1800 seconds added to a remainder of at most 60 gives a value in (1800, 1860].
        assertTrue(doubleLeft(screen) > 1800 && doubleLeft(screen) <= 1860);
        int left = doubleLeft(screen);
        // Two seconds of looper clock take exactly 2 off the shown countdown.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(left - 2, doubleLeft(screen));
        // used up, it is refused by the server
        use(backpack, "双倍经验药水*0");
        Await.untilDrawn(() -> toastShows("道具数量不足"));
        assertEquals(0, (int) viewer.props.get("双倍经验药水"));
        // a gift sent in the double time counts twice
        use(backpack, "玫瑰*1");
        // Waits until prop experience moves from 39000 to 39001 after the rose is sent.
        Await.untilDrawn(() -> viewer.propExperience == 39001);
    }

    @Test
    public void aLittleHornAndATransferFromTheBackpackAreSentFreeByTheirProps() {
        ViewerLiveRoomFragment screen = roomWithProps("prop_anchor2", "prop_viewer2", "小喇叭", "传送符");
        View backpack = backpack(screen);
        // Using the horn opens the message input.
        use(backpack, "小喇叭*1");
        SendMessageFragment input = shown(screen.getChildFragmentManager(), SendMessageFragment.class);
        Await.untilDrawn(() -> input.dataLoaded);
        ((EditText) input.requireView().findViewById(R.id.etInput)).setText("free horn");
        AppHost.tap(input.requireView().findViewById(R.id.llSend));
        Await.untilDrawn(() -> AppHost.texts(screen.requireView()).contains("free horn"));
        // accounts maps account names to users.
        State.User viewer = state().accounts.get("prop_viewer2");
        // Sending the horn line spends the one horn prop.
        assertEquals(0, (int) viewer.props.get("小喇叭"));

        // the input closed, the backpack shows again
        use(backpack, "传送符*1");
        // The transfer input must be added, have loaded, and show the "快来围观" tag before it is
        // tapped.
        Await.untilDrawn(() -> input.isAdded() && input.dataLoaded && AppHost.withText(input.requireView(), "快来围观") != null
                && AppHost.withText(input.requireView(), "快来围观").isShown());
        AppHost.tap(AppHost.withText(input.requireView(), "快来围观"));
        AppHost.tap(input.requireView().findViewById(R.id.llSend));
        // The transfer spends the one transfer prop.
        Await.untilDrawn(() -> viewer.props.get("传送符") == 0);
        // The viewer's coins are 0 here, and this test never gives them any.
        assertEquals(0, viewer.coin);
    }

    @Test
    public void aNewcomerEnteringARoomIsGuidedThroughSendingTheFiveFreeGiftsToItsAnchor() {
        State.User anchor = anchorLive("guide_anchor1", "");
        state().newcomers.add(state().createUser("guide_newcomer1", "password1").uid);
        // roomScreen is used directly, not joinedRoomScreen, so the test does not wait for the
        // footer or the player before the guide.
        ViewerLiveRoomFragment screen = roomScreen(tapRoomInHotList(loggedIn("guide_newcomer1"), "guide_anchor1"));

        RookieGuidanceDialog guide = shown(screen.getChildFragmentManager(), RookieGuidanceDialog.class);
        AppHost.tap(guide.requireView().findViewById(R.id.ivConfirm));
        View send = guide.requireView().findViewById(R.id.imgBtnSend);
        // Five sends, each followed by a wait until tvSendNum reads x1 to x5. The wait also ends
        // if the guide is gone, because after a send it may close before its count label changes.
        for (int sent = 1; sent <= 5; sent++) {
            String label = "x" + sent;
            AppHost.tap(send);
            Await.untilDrawn(() -> !guide.isAdded()
                    || label.contentEquals(((android.widget.TextView) guide.requireView().findViewById(R.id.tvSendNum)).getText()));
        }
        Await.untilDrawn(() -> !guide.isAdded());
        // the room's chat names the anchor the gift went to
        RecyclerView lines = screen.requireView().findViewById(R.id.rvChatLines);
        Await.untilDrawn(() -> AppHost.texts(lines).toString().contains("送给guide_anchor1 玫瑰 x1"));
        // Each statistic is checked to have been sent exactly once over the whole guidance.
        assertEquals(1, reported("v5/qiyu520/xrtjAndFirstEnter 2 visit"));
        assertEquals(1, reported("v5/qiyu520/xrtjAndFirstEnter 2 click"));
        assertEquals(1, reported("v5/qiyu520/buytnStatistic visit"));
        // All five sent, the guidance is not offered again.
        EntenModel again = Await.answerDrawn(ReposityManager.getInstance().getReposity(LiveReposity.class)
                .getEntenModel(String.valueOf(anchor.uid), String.valueOf(anchor.uid), "", UserInfoManager.INSTANCE.getUserId()));
        // After the five sends, the guidance grab number is 0.
        assertEquals(0, again.getGuidanceGrabNumber());
    }

    @Test
    public void aTransferRunsOnEveryRoomsTransferLaneABigGiftOnTheirTopAndTheLevelItRaisesPlays() {
        anchorLive("room_anchor15", "");
        ViewerLiveRoomFragment screen = joinedRoomScreen("room_anchor15", "room_viewer15");
        State.User viewer = state().users.get(UserInfoManager.INSTANCE.getUserId());
        // The viewer gets 1100 coins after joining, before anything is spent.
        viewer.coin = 1100;

        // a transfer picked in the input runs on every room's transfer lane (normal_transfer)
        AppHost.tap(screen.requireView().findViewById(R.id.tvSendMessage));
        SendMessageFragment input = shown(screen.getChildFragmentManager(), SendMessageFragment.class);
        Await.untilDrawn(() -> input.dataLoaded);
        // rbTransfer switches the input to transfers, which shows the tags in flTag.
        AppHost.tap(input.requireView().findViewById(R.id.rbTransfer));
        View tags = input.requireView().findViewById(R.id.flTag);
        Await.untilDrawn(() -> AppHost.withText(tags, "快来围观") != null && AppHost.withText(tags, "快来围观").getWidth() > 0);
        AppHost.tap(AppHost.withText(tags, "快来围观"));
        AppHost.tap(input.requireView().findViewById(R.id.llSend));
        View lane = screen.requireView().findViewById(R.id.transferDanmaku);
        // The lane must show both the tag text and the sender's name.
        Await.untilDrawn(() -> AppHost.texts(lane).contains("快来围观") && AppHost.texts(lane).contains("room_viewer15"));

        // a car (1000 coins; from 500 a gift is big) is told on every room's top (normal_bigGrab),
        // and its experience takes the sender to level 2, which plays (normal_upLevelPush)
        sendFromPanel(screen, "跑车", "1050");
        View top = screen.requireView().findViewById(R.id.topDanmuOne);
        // Spaces are removed before matching, so spacing between the parts of the message does not
        // matter.
        Await.untilDrawn(() -> AppHost.texts(top).toString().replace(" ", "").contains("room_viewer15送出价值1000的跑车给room_anchor15"));
        android.view.ViewGroup animations = screen.requireView().findViewById(R.id.svgContainer);
        // The level-up animation counts as played once svgContainer has any child.
        Await.untilDrawn(() -> animations.getChildCount() > 0);
        assertEquals(2, UserInfoManager.INSTANCE.getUserInfo().getLevel());
        assertEquals(50, viewer.coin);
    }
}
