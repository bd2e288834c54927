package com.galmeto.module.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galmeto.base.bean.AllGuildMemberBean;
import com.galmeto.base.bean.ApplyMemberModel;
import com.galmeto.base.bean.GuildDetailsModel;
import com.galmeto.base.bean.LoginModel;
import com.galmeto.base.constants.UserType;
import com.galmeto.base.helper.GuildInfoManager;
import com.galmeto.base.service.guild.GuildReposity;
import com.galmeto.base.service.login.LoginReposity;
import com.galmeto.module.R;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.activity.main.MainActivity;

import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import io.reactivex.observers.TestObserver;

@RunWith(LiveTestRunner.class)
public class GuildTest {

    private static LoginModel account(String name) {
        return Await.answer(ReposityManager.getInstance().getReposity(LoginReposity.class).login(name, "password1"));
    }

    /** Logs in through the screens and opens the main screen's Guild tab. */
    public static MainActivity openGuildTab(String account) {
        return showGuildTab(AppHost.runUntil(AppHost.logIn(account, "password1"), MainActivity.class));
    }

    /** Opens the main screen's Guild tab. */
    public static MainActivity showGuildTab(MainActivity main) {
        RadioGroup tabs = main.findViewById(com.talbevia.live.R.id.main_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            RadioButton tab = (RadioButton) tabs.getChildAt(i);
            if ("公会".contentEquals(tab.getText())) {
                tab.setChecked(true);
            }
        }
        AppHost.runFor(main, 300);
        return main;
    }

    private static OrganizeFragment organizeFragment(FragmentActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof RootFragment && tab.isVisible()) {
                for (Fragment page : tab.getParentFragmentManager().getFragments()) {
                    if (page instanceof OrganizeFragment) {
                        return (OrganizeFragment) page;
                    }
                }
            }
        }
        throw new AssertionError("no guild list on the Guild tab");
    }

    /** The guild list's rows, laid out on a screen's size so its header and rows are bound. */
    private static RecyclerView laidOut(OrganizeFragment list) {
        RecyclerView rows = list.requireView().findViewById(R.id.recycler_view);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

    @Test
    @Ignore("open fault (issue 12): passes alone, fails in the whole suite after the Messages tests (the apply button's answer never comes); state kept between test classes suspected")
    public void anApplicationFromTheGuildListReachesTheOwnerAndAcceptingItAddsAMember() {
        GuildReposity guilds = ReposityManager.getInstance().getReposity(GuildReposity.class);
        int owner = account("guild_owner").uid;
        Await.answer(guilds.editOrganizeDatum(owner, "Early Birds", "", "We get up"));

        MainActivity main = openGuildTab("guild_applicant");
        OrganizeFragment list = organizeFragment(main);
        Await.until(() -> list.getView().<RecyclerView>findViewById(R.id.recycler_view).getAdapter().getItemCount() > 1);
        RecyclerView rows = laidOut(list);
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.tvGuildName);
            if (name != null && "Early Birds".contentEquals(name.getText())) {
                row = rows.getChildAt(i);
            }
        }
        TextView apply = row.findViewById(R.id.tv_apply);
        assertEquals("申请", apply.getText().toString());
        apply.performClick();
        Await.until(() -> !apply.isEnabled());
        Await.until(() -> "已申请".contentEquals(apply.getText()));

        int applicant = com.galmeto.base.helper.UserInfoManager.INSTANCE.getUserId();
        List<ApplyMemberModel> applications = Await.answer(guilds.getApplyList(owner));
        assertEquals(1, applications.size());
        assertEquals(applicant, applications.get(0).uid);

        Await.answer(guilds.dealGuildApply(owner, String.valueOf(owner), String.valueOf(applicant), "apply", 1));
        assertTrue(Await.answer(guilds.getApplyList(owner)).isEmpty());
        AllGuildMemberBean members = Await.answer(guilds.organizeUserList(String.valueOf(owner)));
        assertEquals(1, members.getBottomList().size());
        assertEquals("guild_applicant", members.getBottomList().get(0).getNickname());
    }

    @Test
    public void aUserInNoGuildHasAnEmptyApplyList() {
        // the Messages tab asks every user for the applications to answer
        GuildReposity guilds = ReposityManager.getInstance().getReposity(GuildReposity.class);
        assertTrue(Await.answer(guilds.getApplyList(account("no_guild_user").uid)).isEmpty());
    }

    @Test
    public void aSecondApplicationToTheSameGuildIsRefused() {
        GuildReposity guilds = ReposityManager.getInstance().getReposity(GuildReposity.class);
        int owner = account("guild_owner2").uid;
        int applicant = account("guild_applicant2").uid;
        Await.answer(guilds.editOrganizeDatum(owner, "Moles", "", ""));
        Await.answer(guilds.organizeApply(applicant, String.valueOf(owner)));

        TestObserver<Object> again = guilds.organizeApply(applicant, String.valueOf(owner)).test();
        Await.until(() -> again.errorCount() == 1);
        assertFalse(Await.answer(guilds.getApplyList(owner)).isEmpty());
    }
}
