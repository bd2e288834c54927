/*
 * Drives private chats and the Messages tab against the in-process LiveServer state and the IM
 * SDK's TIMManager. The helpers log in through the UI and pick the 消息 tab. They make two accounts
 * follow each other on the server, and open a C2C chat through the app's router. Opening a chat
 * pauses the screen it came from, and back finishes the chat and resumes that screen, in that
 * order. The tests cover a sent text, unread counts from a delivered message, a gift to a live
 * peer, guild invitation answers reported at the inviter's next login, and the send button for
 * empty input.
 */
package com.galmeto.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galmeto.base.bean.InviteModel;
import com.galmeto.base.bean.LoginModel;
import com.galmeto.base.msg.custom.GuildInviteMessage;
import com.galmeto.base.service.guild.GuildReposity;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.login.LoginReposity;
import com.galmeto.module.entrance.GuildTest;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.prouter.PRouter;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.R;
import com.talbevia.live.activity.main.MainActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.ext.message.TIMConversationExt;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import io.reactivex.observers.TestObserver;
import live.server.LiveServer;
import live.server.State;

@RunWith(LiveTestRunner.class)
public class ChatTest {

    /** Another account, made on the server, that follows the logged-in user and is followed back. */
    private static int friendOf(String account) {
        // Logging the other account in through the repository only yields its uid. Every test
        // calls messagesTab before this helper, so the me read below is the account logged in
        // through the UI.
        TestObserver<LoginModel> login = ReposityManager.getInstance().getReposity(LoginReposity.class)
                .login(account, "password1").test();
        // The TestObserver subscribes at test(), and the wait ends once exactly one login model
        // has arrived.
        Await.until(() -> login.valueCount() == 1);
        int friend = login.values().get(0).uid;
        State state = LiveServer.shared().state;
        // Both follow edges are added inside one block synchronized on the shared state. Any code
        // that also locks on state sees either neither edge or both.
        synchronized (state) {
            int me = UserInfoManager.INSTANCE.getUserId();
            state.users.get(me).follows.add(friend);
            state.users.get(friend).follows.add(me);
        }
        return friend;
    }

    /** The main screen with its Messages tab chosen. */
    private static MainActivity messagesTab(String account) {
        // Waits until MainActivity is on top after the UI login. It then taps the tab by its
        // label, not its position, and a short runFor lets the switch take effect before callers
        // read the screen.
        MainActivity main = AppHost.runUntil(AppHost.logIn(account, "password1"), MainActivity.class);
        RadioGroup tabs = main.findViewById(R.id.main_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            RadioButton tab = (RadioButton) tabs.getChildAt(i);
            if ("消息".equals(tab.getText().toString())) {
                AppHost.tap(tab);
            }
        }
        AppHost.runFor(main, 300);
        return main;
    }

    /**
     * The peer's uid goes into the route as a string, with the conversation type C2C. The opener
     * is paused once the chat is up, and back later resumes it.
     */
    private static PrivateChatActivity openChat(Activity from, int peer) {
        PRouter.navigation(from, ARouter.getInstance().build("/message/private_chat")
                .withSerializable("conv_type", TIMConversationType.C2C)
                .withString("conv_peer", String.valueOf(peer)));
        PrivateChatActivity chat = AppHost.runUntil(from, PrivateChatActivity.class);
        AppHost.pause(from);
        return chat;
    }

    /** Back from the chat to the main screen, which comes to the front again. */
    private static void back(PrivateChatActivity chat, MainActivity main) {
        // The chat finishes before main resumes. Main then runs for a while so its conversation
        // list can refresh before callers wait on it.
        chat.finish();
        AppHost.resume(main);
        AppHost.runFor(main, 500);
    }

    /**
     * Returns the instance already held in the chat's ViewModelStore, or creates one if there is
     * none, so its live data matches the open chat.
     */
    private static PrivateChatViewModel vm(PrivateChatActivity chat) {
        return new ViewModelProvider(chat).get(PrivateChatViewModel.class);
    }

    private static RecyclerView conversations(MainActivity main) {
        return main.findViewById(R.id.convRv);
    }

    @Test
    public void aTextSentInAPrivateChatShowsInTheChatAndInTheConversationList() {
        MainActivity main = messagesTab("chat_sender");
        int friend = friendOf("chat_friend");
        PrivateChatActivity chat = openChat(main, friend);
        // The chat sends once both follow checks have answered.
        Await.until(() -> vm(chat).getFollowStatuLiveData1().getValue() == Boolean.TRUE
                && vm(chat).getFollowStatuLiveData2().getValue() == Boolean.TRUE);

        ((EditText) chat.findViewById(R.id.inputEt)).setText("hello friend");
        // The wait passes once the sent text is on screen in the chat, and the input is expected
        // to be emptied after the send.
        AppHost.tap(chat.findViewById(R.id.btn_send));
        Await.until(() -> AppHost.texts(chat).contains("hello friend"));
        assertEquals("", ((EditText) chat.findViewById(R.id.inputEt)).getText().toString());

        back(chat, main);
        // The conversation row shows the last message. The peer may be shown by name or by uid, so
        // either one satisfies the assertion.
        Await.until(() -> AppHost.texts(main).contains("hello friend"));
        assertTrue(AppHost.texts(main).contains("chat_friend") || AppHost.texts(main).contains(String.valueOf(friend)));
    }

    @Test
    public void aReceivedMessageRaisesTheUnreadCountAndOpeningTheChatClearsIt() {
        MainActivity main = messagesTab("chat_reader");
        int friend = friendOf("chat_writer");

        // Builds a one-element text message with the friend as sender. It is delivered into the
        // C2C conversation keyed by the friend's uid without going through any chat screen.
        TIMMessage message = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("are you there?");
        message.addElement(text);
        message.setSender(String.valueOf(friend));
        TIMManager.getInstance().deliver(TIMConversationType.C2C, String.valueOf(friend), message);

        Await.until(() -> AppHost.texts(main).contains("are you there?"));
        List<String> texts = AppHost.texts(main);
        // A "1" among the texts is one unread message. If the assertion fails, its message lists
        // every text found.
        assertTrue(texts.toString(), texts.contains("1"));
        Await.until(() -> main.findViewById(R.id.main_unread).getVisibility() == View.VISIBLE);

        // A tap on the row opens the chat, which marks it read.
        RecyclerView list = conversations(main);
        // Taps the first row, which the test expects to be the friend's conversation.
        AppHost.tap(list.findViewHolderForAdapterPosition(0).itemView);
        PrivateChatActivity chat = AppHost.runUntil(main, PrivateChatActivity.class);
        AppHost.pause(main);
        Await.until(() -> AppHost.texts(chat).contains("are you there?"));
        // Opening the chat must bring the conversation's unread count to 0.
        Await.until(() -> new TIMConversationExt(vm(chat).getConversation()).getUnreadMessageNum() == 0);

        back(chat, main);
        // The unread count is refreshed explicitly after returning, and only then are the badge
        // and the "1" expected to disappear.
        UnreadMsgHelper.Companion.fetchUnreadCount().refreshUnreadCount();
        Await.until(() -> main.findViewById(R.id.main_unread).getVisibility() != View.VISIBLE);
        Await.until(() -> !AppHost.texts(main).contains("1"));
    }

    @Test
    public void aGiftInAPrivateChatShowsAsSentAndTheReceiverFindsItUnreadAtItsNextLogin() {
        // The peer gets a server account and an open room, so it is live when the chat opens.
        State state = LiveServer.shared().state;
        State.User anchor = state.createUser("chat_gift_anchor", "password1");
        state.openRoom(anchor, "chat_gift_anchor's room");
        MainActivity main = messagesTab("chat_gift_sender");
        // The sender's uid is only known after login, so its server-side coins are set here to
        // 100, before the gift is sent.
        state.users.get(UserInfoManager.INSTANCE.getUserId()).coin = 100;
        PrivateChatActivity chat = openChat(main, anchor.uid);

        // The peer is live, so the chat offers its gifts.
        AppHost.tap(chat.findViewById(R.id.ivGift));
        RecyclerView gifts = chat.findViewById(R.id.rvGift);
        Await.untilDrawn(() -> AppHost.withText(gifts, "棒棒糖") != null);
        AppHost.tap(AppHost.withText(gifts, "棒棒糖"));
        AppHost.tap(chat.findViewById(R.id.tvSendGift));
        Await.until(() -> AppHost.texts(chat).contains("送出一个棒棒糖"));

        // The receiver, not logged in then, finds the chat unread at its next login.
        AppHost.logOut(chat);
        MainActivity theirs = messagesTab("chat_gift_anchor");
        Await.until(() -> AppHost.texts(theirs).contains("[送你棒棒糖]"));
        assertTrue(AppHost.texts(theirs).contains("1"));
        AppHost.tap(conversations(theirs).findViewHolderForAdapterPosition(0).itemView);
        PrivateChatActivity opened = AppHost.runUntil(theirs, PrivateChatActivity.class);
        Await.until(() -> AppHost.texts(opened).contains("送你一个棒棒糖"));
    }

    @Test
    public void anInvitationAnsweredIsToldToItsInviterAtItsNextLogin() {
        // Here a guild member invites. The next test uses the same flow, but the guild's owner
        // invites.
        GuildTest.guildWithMember("invite_owner", "Finches", "invite_member");
        answeredAndToldAtNextLogin("invite_member", "invite_joiner", "invite_refuser");
    }

    @Test
    public void anOwnersInvitationAnsweredIsToldToTheOwnerAtTheNextLogin() {
        GuildTest.guildWithMember("invite_owner2", "Wrens", "invite_member2");
        answeredAndToldAtNextLogin("invite_owner2", "invite_joiner2", "invite_refuser2");
    }

    /**
     * The inviter's invitation, its card as the inviter's app sends it, joined from the card by the
     * invited; another invited refuses from its app, as its card does; the inviter's Messages show
     * both answers at its next login.
     */
    private static void answeredAndToldAtNextLogin(String inviterAccount, String joiner, String refuserAccount) {
        // The inviter and refuser uids come from repository logins. The joiner is logged in last,
        // through the UI, so UserInfoManager then gives the joiner's id.
        LoginReposity logins = ReposityManager.getInstance().getReposity(LoginReposity.class);
        GuildReposity guilds = ReposityManager.getInstance().getReposity(GuildReposity.class);
        int inviter = Await.answer(logins.login(inviterAccount, "password1")).uid;
        int refuser = Await.answer(logins.login(refuserAccount, "password1")).uid;
        MainActivity main = messagesTab(joiner);

        // The server creates the invitation, and its model becomes a guild-invite IM card. The
        // card is delivered as if the inviter sent it, so it reaches the joiner's Messages tab.
        InviteModel invitation = Await.answer(guilds.inviteOrganize(inviter, UserInfoManager.INSTANCE.getUserId()));
        TIMMessage card = new GuildInviteMessage(invitation).buildTimMsg();
        card.setSender(String.valueOf(inviter));
        TIMManager.getInstance().deliver(TIMConversationType.C2C, String.valueOf(inviter), card);
        Await.until(() -> AppHost.texts(main).contains("[公会邀请]"));
        AppHost.tap(conversations(main).findViewHolderForAdapterPosition(0).itemView);
        PrivateChatActivity chat = AppHost.runUntil(main, PrivateChatActivity.class);
        AppHost.pause(main);
        AppHost.tap(chat.findViewById(R.id.btn_join));
        Await.until(() -> AppHost.texts(chat).contains("我同意加入当前公会"));
        // The refuser answers without any UI. Owner invitations go through dealGuildApply as
        // "invite", others through inviteUserOperate, and both calls pass 0 as the answer.
        InviteModel refused = Await.answer(guilds.inviteOrganize(inviter, refuser));
        Await.answer(refused.is_owner ? guilds.dealGuildApply(refuser, refused.organize_id, refused.invited_log_id, "invite", 0)
                : guilds.inviteUserOperate(refused.invited_log_id, 0));

        // The inviter must see both the acceptance and the refusal after logging in, whichever
        // account invited.
        AppHost.logOut(chat);
        MainActivity theirs = messagesTab(inviterAccount);
        Await.until(() -> AppHost.texts(theirs).containsAll(java.util.Arrays.asList("对方已同意邀请", "对方已拒绝邀请")));
    }

    @Test
    public void anEmptyOrBlankInputSendsNothing() {
        MainActivity main = messagesTab("chat_quiet");
        int friend = friendOf("chat_quiet_friend");
        PrivateChatActivity chat = openChat(main, friend);
        EditText input = chat.findViewById(R.id.inputEt);

        // With empty input only the add button is visible. Whitespace alone keeps send hidden, any
        // real text shows it, and clearing the text hides it again.
        assertEquals(View.GONE, chat.findViewById(R.id.btn_send).getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.btn_add).getVisibility());
        input.setText("   ");
        assertEquals(View.GONE, chat.findViewById(R.id.btn_send).getVisibility());
        input.setText("hi");
        assertEquals(View.VISIBLE, chat.findViewById(R.id.btn_send).getVisibility());
        input.setText("");
        assertEquals(View.GONE, chat.findViewById(R.id.btn_send).getVisibility());

        // Tapping add with empty input must leave the message list without items.
        AppHost.runFor(chat, 300);
        AppHost.tap(chat.findViewById(R.id.btn_add));
        AppHost.runFor(chat, 300);
        assertEquals(0, ((RecyclerView) chat.findViewById(R.id.messageRv)).getAdapter().getItemCount());
    }
}
