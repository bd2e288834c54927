/*
 * Seeds server data for an account, either an official notice or a guild with a pending
 * application, then logs that account in through the UI and opens the Messages tab. It then drives
 * the rows found there. row polls the conversation list until a bound row shows the given text.
 * The notice test follows the official row to OfficialMsgActivity, then opens the notice's link in
 * a WebActivity, and checks that the unread badge clears. The application test accepts the
 * applicant in GuildApplyActivity, then checks the applicant's guild membership type and the guild
 * chat's join row.
 */
package com.galmeto.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galmeto.base.bean.LoginModel;
import com.galmeto.base.service.guild.GuildReposity;
import com.galmeto.base.service.login.LoginReposity;
import com.galmeto.base.service.user.UserReposity;
import com.galmeto.module.chat.guildapply.GuildApplyActivity;
import com.galmeto.module.chat.official.OfficialMsgActivity;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.R;
import com.talbevia.live.activity.main.MainActivity;

import web.WebActivity;
import web.WebActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;

import live.server.ChatPaths;
import live.server.LiveServer;

/** The official notices and guild join requests, opened from the Messages tab's rows. */
@RunWith(LiveTestRunner.class)
public class MessageScreensTest {

    /**
     * A repository login gives the account's uid without touching any screen.
     */
    private static LoginModel account(String name) {
        return Await.answer(ReposityManager.getInstance().getReposity(LoginReposity.class).login(name, "password1"));
    }

    private static MainActivity messagesTab(String account) {
        MainActivity main = AppHost.runUntil(AppHost.logIn(account, "password1"), MainActivity.class);
        RadioGroup tabs = main.findViewById(R.id.main_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if ("消息".equals(((RadioButton) tabs.getChildAt(i)).getText().toString())) {
                AppHost.tap(tabs.getChildAt(i));
            }
        }
        AppHost.runFor(main, 300);
        return main;
    }

    /** The conversation row that shows this name, once the list has it. */
    private static View row(MainActivity main, String name) {
        // Only positions with a bound view holder are checked, because
        // findViewHolderForAdapterPosition returns null for rows that are not laid out. The first
        // match wins.
        RecyclerView list = main.findViewById(R.id.convRv);
        View[] found = new View[1];
        Await.until(() -> {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (holder != null && AppHost.withText(holder.itemView, name) != null) {
                    found[0] = holder.itemView;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void theOfficialRowOpensTheNoticesAndItsUnreadCountClears() {
        LoginModel me = account("notice_reader");
        // The detail flag and link are set on the notice before the reader logs in and loads its
        // notices.
        ChatPaths.Notice notice = ChatPaths.notify(LiveServer.shared(), me.uid, "Welcome aboard");
        notice.is_show_detail = true;
        notice.href = LiveServer.shared().url() + "/web/notice";
        MainActivity main = messagesTab("notice_reader");
        // A "1" in the official row is one unread notice.
        Await.until(() -> AppHost.texts(row(main, "官方消息")).contains("1"));

        AppHost.tap(row(main, "官方消息"));
        OfficialMsgActivity notices = AppHost.runUntil(main, OfficialMsgActivity.class);
        AppHost.pause(main);
        Await.until(() -> AppHost.texts(notices).contains("Welcome aboard"));
        // The notice's details open its link as a web page.
        View item = AppHost.withText(notices.getWindow().getDecorView(), "Welcome aboard");
        // Climbs from the text view to its nearest ancestor that has a click listener, which is
        // the notice item.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        AppHost.tap(item);
        WebActivity page = AppHost.runUntil(notices, WebActivity.class);
        // Waits until the page's web view has loaded a URL. The URL only has to begin with the
        // notice's link, so a query string may follow.
        Await.until(() -> shadowOf(WebActivityTest.find(page.getWindow().getDecorView())).getLastLoadedUrl() != null);
        String opened = shadowOf(WebActivityTest.find(page.getWindow().getDecorView())).getLastLoadedUrl();
        assertTrue(opened, opened.startsWith(notice.href));
        page.finish();

        notices.finish();
        AppHost.resume(main);
        AppHost.runFor(main, 500);
        // After returning, the badge clears, but the row still shows the notice as its last
        // message.
        Await.until(() -> !AppHost.texts(row(main, "官方消息")).contains("1"));
        assertTrue(AppHost.texts(row(main, "官方消息")).contains("Welcome aboard"));
    }

    @Test
    public void theOwnerHearsOfTheApplicantAndAcceptingMakesThemAMemberTheGuildHearsOf() {
        GuildReposity guilds = ReposityManager.getInstance().getReposity(GuildReposity.class);
        LoginModel owner = account("apply_owner");
        LoginModel applicant = account("apply_newcomer");
        // The owner's guild gets a name, and the applicant applies to it by the owner's uid as a
        // string, both before the owner logs in.
        Await.answer(guilds.editOrganizeDatum(owner.uid, "Larks", "", ""));
        Await.answer(guilds.organizeApply(applicant.uid, String.valueOf(owner.uid)));
        MainActivity main = messagesTab("apply_owner");
        // the applicant's word came while the owner was away: a row of its own
        row(main, "我申请了您的公会，请您查收！");

        AppHost.tap(row(main, "入会申请"));
        GuildApplyActivity applies = AppHost.runUntil(main, GuildApplyActivity.class);
        AppHost.pause(main);
        RecyclerView list = applies.findViewById(R.id.chatListRv);
        Await.until(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertTrue(AppHost.texts(applies).contains("apply_newcomer"));

        // Accepting empties the list, and the server then reports membership type 1 for the
        // applicant.
        AppHost.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.applyAccept));
        Await.until(() -> list.getAdapter().getItemCount() == 0);
        assertFalse(AppHost.texts(applies).contains("apply_newcomer"));
        assertEquals(1, Await.answer(ReposityManager.getInstance().getReposity(UserReposity.class)
                .getOrganizeUserType(applicant.uid)).organize_user_type);
        // the guild's chat is told of the newcomer
        applies.finish();
        AppHost.resume(main);
        // Waiting for this row is the check that the guild's chat announced the newcomer.
        row(main, "apply_newcomer加入了公会");
    }
}
