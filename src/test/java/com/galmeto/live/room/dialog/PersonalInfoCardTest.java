/*
 * Drives a user's card in a live room through the app's UI, while the tests arrange and check the
 * shared live server's state directly. Each test creates anchors and users in that state, joins a
 * room screen, and opens a card in one of three ways: through the member list behind the watch
 * count, through the head's avatar row, or through the head image. It then taps an action and
 * waits for the screen or the server to reflect it. Group messages are read back from the room's
 * conversation and parsed as JSON twice, since the outer payload carries an action code and a
 * nested JSON string.
 */
package com.galmeto.live.room.dialog;

import static com.galmeto.live.room.LiveRoomTest.anchorLive;
import static com.galmeto.live.room.LiveRoomTest.joinedRoomScreen;
import static com.galmeto.live.room.LiveRoomTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galmeto.base.bean.MamberModel;
import com.galmeto.base.dialog.CommonTipDialog;
import com.galmeto.base.dialog.ItemListDialog;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.gift.GiftReposity;
import com.galmeto.base.service.user.UserReposity;
import com.galmeto.im.TCChatRoomMgr;
import com.galmeto.live.R;
import com.galmeto.live.room.LiveRoomTest;
import com.galmeto.live.room.SendMessageFragment;
import com.galmeto.live.room.adapter.MemberAdapter;
import com.galmeto.live.room.ViewerActivity.ViewerLiveRoomFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import live.server.LiveServer;
import live.server.State;

/** The card of a user in a live room: opened from the room's member list or head, and what it offers. */
@RunWith(LiveTestRunner.class)
public class PersonalInfoCardTest {

    /**
     * Robolectric's paused choreographer runs frame callbacks only when its clock advances, not as
     * soon as a frame is posted, so frame timing stays under the test's control.
     */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    private static State state() {
        // Every test in the class shares this state and writes to it directly, so each test uses
        // its own numbered account names to keep users and rooms from colliding.
        return LiveServer.shared().state;
    }

    /** A user the server holds in the anchor's room. */
    private static State.User inRoom(State.User anchor, String account) {
        // The anchor must already have a room on the server, since rooms.get would otherwise give
        // null; listing the uid among its viewers is what lets the helpers below find the user in
        // the room.
        State.User user = state().createUser(account, "password1");
        state().rooms.get(anchor.uid).viewers.add(user.uid);
        return user;
    }

    /** The watch count opens the room's members; a tap on one's avatar opens their card. */
    public static PersonalInfoFragmengDailog openCard(ViewerLiveRoomFragment screen, String name) {
        AppHost.tap(screen.requireView().findViewById(R.id.ivWatchNum));
        RoomMemberDialog members = shown(screen.getChildFragmentManager(), RoomMemberDialog.class);
        RecyclerView list = members.requireView().findViewById(R.id.recycler_view);
        // The row is looked up again after the wait, because the lambda only answers whether it
        // exists.
        Await.untilDrawn(() -> AppHost.withText(list, name) != null);
        View row = AppHost.withText(list, name);
        // withText gives the text view nested inside a row; climbing parents until one is a direct
        // child of the list yields the row itself, whose avatar is the tap target.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        AppHost.tap(row.findViewById(R.id.ivAvatar));
        return cardOf(screen, name);
    }

    /** The room's head shows its members' avatars: a tap on the user's opens their card. */
    private static PersonalInfoFragmengDailog openCardFromHead(ViewerLiveRoomFragment screen, State.User user) {
        RecyclerView avatars = screen.requireView().findViewById(R.id.rv_grid_online);
        // avatarOf answers null until the user's avatar is laid out, so the wait keeps polling
        // until it is drawn.
        Await.untilDrawn(() -> avatarOf(avatars, user) != null);
        AppHost.tap(avatarOf(avatars, user));
        return cardOf(screen, user.nickname);
    }

    private static View avatarOf(RecyclerView avatars, State.User user) {
        // Positions come from the adapter's data while views come from bound holders: a position
        // with no holder yet is skipped, and the model's uid is compared with the server uid's
        // string form.
        List<MamberModel> members = ((MemberAdapter) avatars.getAdapter()).getData();
        for (int i = 0; i < members.size(); i++) {
            RecyclerView.ViewHolder row = avatars.findViewHolderForAdapterPosition(i);
            if (row != null && String.valueOf(user.uid).equals(members.get(i).getUid())) {
                return row.itemView;
            }
        }
        // Null when no laid-out row matches, for example before the list has been drawn.
        return null;
    }

    private static PersonalInfoFragmengDailog cardOf(ViewerLiveRoomFragment screen, String name) {
        // Waiting for the name to appear in the card's view ensures its content is bound before
        // the caller taps anything on it.
        PersonalInfoFragmengDailog card = shown(screen.getChildFragmentManager(), PersonalInfoFragmengDailog.class);
        Await.untilDrawn(() -> AppHost.withText(card.requireView(), name) != null);
        return card;
    }

    private static String textOf(TIMMessage message) {
        // Only the first element is read: a text element gives its text, and any other element is
        // cast to a custom element whose bytes are decoded as UTF-8, so the JSON checks below work
        // with either form.
        TIMElem elem = message.getElement(0);
        return elem instanceof TIMTextElem ? ((TIMTextElem) elem).getText()
                : new String(((TIMCustomElem) elem).getData(), StandardCharsets.UTF_8);
    }

    @Test
    public void aRoomAdminMutesAViewerFromTheirCardAndTheRoomIsTold() {
        State.User anchor = anchorLive("card_anchor1", "");
        State.User admin = state().createUser("card_admin1", "password1");
        // managers maps an anchor's uid to its admins with the time each was added;
        // computeIfAbsent creates the anchor's inner map when it has no admins yet, and this
        // happens before the admin joins the room.
        state().managers.computeIfAbsent(anchor.uid, k -> new LinkedHashMap<>()).put(admin.uid, System.currentTimeMillis());
        State.User viewer = inRoom(anchor, "card_viewer1");
        ViewerLiveRoomFragment screen = joinedRoomScreen("card_anchor1", "card_admin1");

        PersonalInfoFragmengDailog card = openCard(screen, "card_viewer1");
        moreEntry(card, "禁止在房间内发言");

        // The card closing is the sign the action finished; the server then lists the viewer under
        // the room's nowords list.
        Await.untilDrawn(() -> !card.isAdded());
        Map<Integer, Long> muted = state().roomLists.get(anchor.uid).get("nowords");
        assertTrue(muted.containsKey(viewer.uid));
        // The room hears it on its group (action 278: the viewer named as muted).
        JsonObject sent = JsonParser.parseString(textOf(LiveRoomTest.lastSent(TCChatRoomMgr.getInstance().getConversation2())))
                .getAsJsonObject();
        assertEquals(278, sent.get("userAction").getAsInt());
        // msg is itself a JSON string, so it is parsed a second time to read the target's uid and
        // the mute flag, which must be 1.
        JsonObject told = JsonParser.parseString(sent.get("msg").getAsString()).getAsJsonObject();
        assertEquals(String.valueOf(viewer.uid), told.get("uid").getAsString());
        assertEquals(1, told.get("isNoSpeek").getAsInt());
    }

    @Test
    public void aViewerFollowsAnotherFromTheirCard() {
        State.User anchor = anchorLive("card_anchor2", "");
        State.User other = inRoom(anchor, "card_other2");
        ViewerLiveRoomFragment screen = joinedRoomScreen("card_anchor2", "card_viewer2");
        // The current user is the account joinedRoomScreen logged in, looked up among the server's
        // users by the id the app holds.
        State.User me = state().users.get(UserInfoManager.INSTANCE.getUserId());

        PersonalInfoFragmengDailog card = openCard(screen, "card_other2");
        AppHost.tap(card.requireView().findViewById(R.id.btnFollow));

        // The follow on the server and the card closing are awaited in one condition, so neither
        // is asserted before both have settled.
        Await.untilDrawn(() -> me.follows.contains(other.uid) && !card.isAdded());
        assertTrue(me.follows.contains(other.uid));
    }

    @Test
    public void theCardsAtButtonOpensTheRoomsInputAddressedToTheUser() {
        State.User anchor = anchorLive("card_anchor3", "");
        State.User other = inRoom(anchor, "card_other3");
        ViewerLiveRoomFragment screen = joinedRoomScreen("card_anchor3", "card_viewer3");

        PersonalInfoFragmengDailog card = openCardFromHead(screen, other);
        // The wait below compares the whole field, so the at sign, the name and the trailing space
        // must all match exactly.
        AppHost.tap(card.requireView().findViewById(R.id.btnAiTe));

        SendMessageFragment input = shown(screen.getChildFragmentManager(), SendMessageFragment.class);
        Await.untilDrawn(() -> input.getView() != null
                && "@card_other3 ".equals(((EditText) input.requireView().findViewById(R.id.etInput)).getText().toString()));

        // the first tap on the transfer mode shows its tags to pick from
        AppHost.tap(input.requireView().findViewById(R.id.rbTransfer));
        View tags = input.requireView().findViewById(R.id.flTag);
        // The tag must be found and also shown, because a view can exist in the layout while still
        // hidden.
        Await.untilDrawn(() -> AppHost.withText(tags, "快来围观") != null && AppHost.withText(tags, "快来围观").isShown());
    }

    @Test
    public void aWhisperFromTheCardGoesToTheUserWhoseCardItIs() {
        State.User anchor = anchorLive("card_anchor4", "");
        State.User other = inRoom(anchor, "card_other4");
        ViewerLiveRoomFragment screen = joinedRoomScreen("card_anchor4", "card_viewer4");

        PersonalInfoFragmengDailog card = openCardFromHead(screen, other);
        View whisper = card.requireView().findViewById(R.id.btnPrivate);
        AppHost.tap(whisper);
        SendMessageFragment input = shown(screen.getChildFragmentManager(), SendMessageFragment.class);
        EditText field = input.requireView().findViewById(R.id.etInput);
        field.setText("hello4");
        // Until its prices are in, the input asks to send again later: the user sends again.
        View send = input.requireView().findViewById(R.id.llSend);
        // Each pass taps send only while text remains and the button has been laid out; an empty
        // field means a send was accepted, so retries stop there, and a request to send again
        // later just leads to another tap on the next pass.
        Await.untilDrawn(() -> {
            if (field.length() > 0 && send.getWidth() > 0) {
                AppHost.tap(send);
            }
            return field.length() == 0;
        });

        // The whisper (279) names its receiver, whose room shows it while others' filter it out.
        Await.untilDrawn(() -> textOf(LiveRoomTest.lastSent(TCChatRoomMgr.getInstance().getConversation2())).contains("hello4"));
        // The payload is read with the same two-level parse as the mute message: the action code
        // outside, and the receiver's uid and name inside msg.
        JsonObject sent = JsonParser.parseString(textOf(LiveRoomTest.lastSent(TCChatRoomMgr.getInstance().getConversation2())))
                .getAsJsonObject();
        assertEquals(279, sent.get("userAction").getAsInt());
        JsonObject told = JsonParser.parseString(sent.get("msg").getAsString()).getAsJsonObject();
        assertEquals(String.valueOf(other.uid), told.get("whisperToId").getAsString());
        assertEquals("card_other4", told.get("sendToName").getAsString());
        // The server counts the whisper sent.
        Await.until(() -> LiveRoomTest.reported("q103/whisperStatistics 1") == 1);
    }

    /** Taps an entry of the card's more sheet. */
    public static void moreEntry(PersonalInfoFragmengDailog card, String entry) {
        // The more sheet is a plain dialog rather than a fragment, so the entry is found by its
        // text in the window of the latest dialog Robolectric recorded.
        AppHost.tap(card.requireView().findViewById(R.id.ivMore));
        AppHost.tap(AppHost.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry));
    }

    @Test
    public void aReasonChosenInTheCardsReportIsTakenByTheServer() {
        State.User anchor = anchorLive("card_anchor6", "");
        inRoom(anchor, "card_other6");
        ViewerLiveRoomFragment screen = joinedRoomScreen("card_anchor6", "card_viewer6");

        PersonalInfoFragmengDailog card = openCard(screen, "card_other6");
        AppHost.tap(card.requireView().findViewById(R.id.tvReport));
        // The reasons list belongs to the card's own fragment manager, not the room screen's.
        ItemListDialog reasons = shown(card.getChildFragmentManager(), ItemListDialog.class);
        RecyclerView list = reasons.requireView().findViewById(R.id.dialogList);
        Await.untilDrawn(() -> AppHost.withText(list, "广告骚扰") != null);
        AppHost.tap(AppHost.withText(list, "广告骚扰"));

        Await.untilDrawn(() -> LiveRoomTest.toastShows("举报成功"));
    }

    @Test
    public void aSuperAdminsBanFromTheCardTakesTheTargetOutOfTheRoom() {
        State.User anchor = anchorLive("card_anchor5", "");
        State.User viewer = inRoom(anchor, "card_viewer5");
        // The super admin role is a set of uids on the server rather than a per-anchor map like
        // managers, and it is granted before the account joins.
        state().activityManagers.add(state().createUser("card_super5", "password1").uid);
        ViewerLiveRoomFragment screen = joinedRoomScreen("card_anchor5", "card_super5");

        PersonalInfoFragmengDailog card = openCard(screen, "card_viewer5");
        moreEntry(card, "封停账号");

        Await.untilDrawn(() -> !card.isAdded());
        // The ban is checked by the viewer's removal from the room's viewers on the server.
        assertTrue(!state().rooms.get(anchor.uid).viewers.contains(viewer.uid));
    }

    @Test
    public void theSentCountOnTheUsersOwnCardOpensWhomTheyGaveGiftsInEachPeriod() {
        State.User anchor = anchorLive("card_anchor7", "");
        State.User me = state().createUser("card_viewer7", "password1");
        // 2000 coins cover every purchase below: 1000 + 10 × 10 to the anchor plus 3 × 10 to the
        // others, 1130 in all, leaving 870.
        me.coin = 2000;
        // the viewer has given the anchor a car (1000 coins) and ten lollipops (100)
        GiftReposity gifts = ReposityManager.getInstance().getReposity(GiftReposity.class);
        // Each call is one purchase and is awaited before the next; the array holds one car, then
        // ten lollipops.
        for (String gift : new String[]{"3", "2", "2", "2", "2", "2", "2", "2", "2", "2", "2"}) {
            Await.answer(gifts.kmvideobuygrab("1", me.uid, String.valueOf(anchor.uid), gift, ""));
        }
        // and two lollipops to a second user, one to a third
        State.User second = state().createUser("card_second7", "password1");
        State.User third = state().createUser("card_third7", "password1");
        // second appears twice, so it receives 20 and third receives 10, both ranking below the
        // anchor's 1100.
        for (State.User other : new State.User[]{second, second, third}) {
            Await.answer(gifts.kmvideobuygrab("1", me.uid, String.valueOf(other.uid), "2", ""));
        }
        // The viewer joins only after every gift is recorded, so the card loads totals that
        // already include them.
        ViewerLiveRoomFragment screen = joinedRoomScreen("card_anchor7", "card_viewer7");

        PersonalInfoFragmengDailog card = openCardFromHead(screen, me);
        // 1130 is the viewer's total sent: 1100 to the anchor plus 30 to the other two.
        Await.untilDrawn(() -> AppHost.withText(card.requireView(), "1130") != null);
        AppHost.tap(card.requireView().findViewById(R.id.strSend));
        SendGiftTopDialog top = shown(screen.getChildFragmentManager(), SendGiftTopDialog.class);
        View total = top.requireView().findViewById(R.id.tvSendTotal);
        Await.untilDrawn(() -> AppHost.withText(total, "总送出：1130") != null);
        // each tab's page lists the three with what the viewer gave in its period, the first three
        // rows with the first, second and third place's icons
        ViewPager pages = top.requireView().findViewById(R.id.vpTop);
        int[] tabs = {R.id.rbDay, R.id.rbWeek, R.id.rbMonth};
        List<String> ranked = List.of("card_anchor7", "card_second7", "card_third7");
        int[] icons = {R.drawable.gift_ranking_icon_one, R.drawable.gift_ranking_icon_two, R.drawable.gift_ranking_icon_three};
        for (int i = 0; i < tabs.length; i++) {
            // A fresh final copy of the loop index lets the lambda below capture it.
            int page = i;
            AppHost.tap(top.requireView().findViewById(tabs[page]));
            // The wait checks both that the pager moved to the tab's page and that the child
            // fragment at that index lists all three names with the anchor's 1100 sent; this
            // relies on the child fragments being listed in page order.
            Await.untilDrawn(() -> pages.getCurrentItem() == page && AppHost.texts(
                    top.getChildFragmentManager().getFragments().get(page).requireView()).containsAll(List.of("card_anchor7", "送出1100", "card_second7", "card_third7")));
            for (int row = 0; row < ranked.size(); row++) {
                // Each name's parent is its row, whose place icon must come from that rank's
                // drawable; the name serves as the assertion message to identify the failing row.
                View name = AppHost.withText(top.getChildFragmentManager().getFragments().get(page).requireView(), ranked.get(row));
                ImageView icon = ((View) name.getParent()).findViewById(R.id.ivTop);
                assertEquals(ranked.get(row), icons[row], shadowOf(icon.getDrawable()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void theHeadOfAnAnchorsFamilyClosesTheAnchorsLiveFromTheirCard() {
        State.User anchor = anchorLive("card_anchor8", "");
        State.User head = state().createUser("card_head8", "password1");
        // The anchor is linked to the head's family on the server before the head joins the room.
        Await.answer(ReposityManager.getInstance().getReposity(UserReposity.class).joinfamily(anchor.uid, String.valueOf(head.uid)));
        ViewerLiveRoomFragment screen = joinedRoomScreen("card_anchor8", "card_head8");

        // The head image opens the anchor's own card directly, without going through the member
        // list.
        AppHost.tap(screen.requireView().findViewById(R.id.ivHeadImg));
        PersonalInfoFragmengDailog card = cardOf(screen, "card_anchor8");
        moreEntry(card, "关闭直播间");
        // Closing asks for confirmation in a dialog held by the card's own fragment manager.
        CommonTipDialog confirm = shown(card.getChildFragmentManager(), CommonTipDialog.class);
        AppHost.tap(confirm.requireView().findViewById(R.id.btnConfirm));

        // The room ends: the server no longer holds it, and the room's group, dismissed, ends it here.
        Await.untilDrawn(() -> screen.requireActivity().findViewById(R.id.viewerEndView).getVisibility() == View.VISIBLE);
        // Once the live is closed, the server drops the anchor's entry from its rooms map.
        assertTrue(!state().rooms.containsKey(anchor.uid));
    }
}
