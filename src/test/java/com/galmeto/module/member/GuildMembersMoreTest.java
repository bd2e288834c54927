/*
 * Checks, through the screens, that a guild's owner sees an accepted member on the more-members
 * page. The guild and its one member are set up directly through LoginReposity and GuildReposity.
 * The owner then logs in with GuildTest.openGuildTab and waits for the guild's page with
 * GuildTest.detailsPage. The owner is expected in the list's header and not in its data, so the
 * adapter holds only the member.
 */
package com.galmeto.module.member;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galmeto.base.bean.GuildMemberListModel;
import com.galmeto.base.bean.LoginModel;
import com.galmeto.base.service.guild.GuildReposity;
import com.galmeto.base.service.login.LoginReposity;
import com.galmeto.module.R;
import com.galmeto.module.entrance.GuildTest;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;


@RunWith(LiveTestRunner.class)
public class GuildMembersMoreTest {

    @Test
    public void theOwnerSeesAnAcceptedMemberOnTheMoreMembersPage() {
        GuildReposity guilds = ReposityManager.getInstance().getReposity(GuildReposity.class);
        LoginReposity logins = ReposityManager.getInstance().getReposity(LoginReposity.class);
        // Both logins use the repository only; the owner's uid is also the guild id below.
        LoginModel owner = Await.answer(logins.login("members_owner", "password1"));
        LoginModel member = Await.answer(logins.login("members_member", "password1"));
        Await.answer(guilds.editOrganizeDatum(owner.uid, "Night Owls", "", "We stay up"));
        Await.answer(guilds.organizeApply(member.uid, String.valueOf(owner.uid)));
        // Decision 1 accepts the application, as GuildTest.guildWithMember also does.
        Await.answer(guilds.dealGuildApply(owner.uid, String.valueOf(owner.uid), String.valueOf(member.uid), "apply", 1));

        // the owner opens the Guild tab (the guild's page) and taps "more members"
        MainActivity main = GuildTest.openGuildTab("members_owner");
        Await.until(() -> GuildTest.detailsPage(main) != null);
        AppHost.tap(GuildTest.detailsPage(main).requireView().findViewById(R.id.tv_more_members));
        GuildMembersMoreActivity more = AppHost.runUntil(main, GuildMembersMoreActivity.class);

        RecyclerView members = more.findViewById(R.id.recycler_members);
        // Cast to BaseQuickAdapter so its data can be checked apart from the header row.
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) members.getAdapter();
        // Exactly one data item, the member; the owner is not part of the data.
        Await.until(() -> adapter.getData().size() == 1);
        assertEquals("members_member", ((GuildMemberListModel.MemeberBean) adapter.getData().get(0)).getNickname());
        // the owner heads the page (the list's header, its first row)
        Await.untilDrawn(() -> members.getChildCount() > 0 && members.getChildAt(0).getWidth() > 0);
        assertEquals("members_owner", ((TextView) members.getChildAt(0).findViewById(R.id.nickname)).getText().toString());
    }
}
