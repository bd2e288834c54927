/*
 * Drives the family screens against the shared live server. A head account is logged in first so
 * its uid can serve as the family code. A verified anchor then reaches the family screen from the
 * settings, joins, and is refused when it tries to join again.
 */
package com.galmeto.moudule.user.setting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmeto.base.bean.LoginModel;
import com.galmeto.base.service.login.LoginReposity;
import com.galmeto.moudule.user.R;
import com.galmeto.moudule.user.adapter.FamilyLiverAdapter;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.galmeto.moudule.user.UserPagesTest;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import live.server.LiveServer;

@RunWith(LiveTestRunner.class)
public class MyFamilyTest {

    /**
     * Logs the account in through the login repository with the shared test password and blocks
     * until the answer arrives.
     */
    private static LoginModel account(String name) {
        return Await.answer(ReposityManager.getInstance().getReposity(LoginReposity.class).login(name, "password1"));
    }

    @Test
    public void aVerifiedAnchorJoinsAFamilyByItsCodeFromTheSettings() {
        // The head's uid doubles as the family code typed in below.
        LoginModel head = account("family_head");
        // the settings show the family entry to a verified anchor only
        LiveServer.shared().state.users.get(account("family_anchor").uid).authStatus = "1";
        Activity setting = SettingTest.open("family_anchor", "/userCenter/setting", SettingActivity.class);
        View entry = setting.findViewById(R.id.flFamily);
        assertEquals(View.VISIBLE, entry.getVisibility());
        AppHost.tap(entry);
        MyFamilyActivity family = AppHost.runUntil(setting, MyFamilyActivity.class);

        View join = family.findViewById(R.id.llJoinFamily);
        Await.until(() -> join.getVisibility() == View.VISIBLE);
        family.<TextView>findViewById(R.id.etFamilyCode).setText(String.valueOf(head.uid));
        AppHost.tap(family.findViewById(R.id.btnJoinFamily));

        RecyclerView anchors = family.findViewById(R.id.rvFamilyAnchors);
        // The join has succeeded once the anchor list holds exactly one row, the head's, and the
        // join form has hidden.
        Await.until(() -> anchors.getAdapter().getItemCount() == 1);
        assertEquals(head.uid, ((FamilyLiverAdapter) anchors.getAdapter()).getData().get(0).getUid());
        assertEquals(View.GONE, join.getVisibility());

        // a second family is refused
        family.<TextView>findViewById(R.id.etFamilyCode).setText(String.valueOf(head.uid));
        // Clicked directly rather than through AppHost.tap. The refusal shows only as a delayed
        // toast, so waitForToast waits for it.
        family.findViewById(R.id.btnJoinFamily).performClick();
        SettingTest.waitForToast(family, "您已加入家族");
    }
}
