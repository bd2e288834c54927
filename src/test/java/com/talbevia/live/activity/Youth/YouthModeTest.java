/*
 * Drives youth mode through the app's screens. A logged-in user opens settings and turns the mode
 * on with a four-digit password typed twice, then tries to close it first with a wrong password
 * and then with the right one. The checks cover the toast, the input being emptied after the wrong
 * password, and the login model's adolescent flag once the mode is closed.
 */
package com.talbevia.live.activity.Youth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.moudule.user.setting.SettingActivity;
import com.quararen.prouter.PRouter;
import com.galmeto.moudule.user.UserPagesTest;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.R;
import com.talbevia.live.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(LiveTestRunner.class)
public class YouthModeTest {

    /**
     * Types a password into the screen's input, taps next and lets the app run for 800 ms. It
     * returns whatever activity is then in front, so a caller can see whether the screen moved on.
     */
    private static Activity type(Activity screen, String password) {
        ((EditText) screen.findViewById(R.id.etInputPwd)).setText(password);
        AppHost.tap(screen.findViewById(R.id.btn_next));
        return AppHost.runFor(screen, 800);
    }

    @Test
    public void youthModeSetWithAPasswordClosesOnlyWithIt() {
        MainActivity main = AppHost.runUntil(AppHost.logIn("youth_user", "password1"), MainActivity.class);
        Await.until(() -> UserInfoManager.INSTANCE.getUserInfo() != null);
        PRouter.navigation(main, "/userCenter/setting");
        Activity setting = AppHost.runUntil(main, SettingActivity.class);

        AppHost.tap(setting.findViewById(R.id.teenMode));
        Activity start = AppHost.runUntil(setting, YouthStartActivity.class);
        AppHost.tap(start.findViewById(R.id.btn_start_youth));
        Activity one = AppHost.runUntil(start, YouthSetPasswordOneActivity.class);
        // The same password on both set screens lets the mode screen open, and the close step
        // needs that password again.
        Activity again = AppHost.runUntil(type(one, "2580"), YouthSetpasswordAgainActivity.class);
        Activity mode = AppHost.runUntil(type(again, "2580"), YouthModeActivity.class);

        AppHost.tap(mode.findViewById(R.id.btn_close_youth));
        Activity close = AppHost.runUntil(mode, CloseYouthActivity.class);
        assertTrue(type(close, "1234") instanceof CloseYouthActivity);
        assertTrue(AppHost.texts(ShadowToast.getLatestToast()).contains("密码错误"));
        assertEquals("", ((EditText) close.findViewById(R.id.etInputPwd)).getText().toString());

        AppHost.runUntil(type(close, "2580"), MainActivity.class);
        assertTrue(AppHost.texts(ShadowToast.getLatestToast()).contains("关闭青少年模式成功"));
        assertFalse(UserInfoManager.INSTANCE.getLoginModel().isOpenAdolescent());
    }
}
