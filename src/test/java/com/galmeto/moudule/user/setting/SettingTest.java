/*
 * Exercises the settings screens of the user module against the shared live server: password
 * change, phone binding, logout, the push switch, feedback and the blacklist. open logs in through
 * the screens, waits for the user info and routes to a screen by its path. toastSays and
 * waitForToast read the latest toast, which the app shows after a delay. These helpers are
 * package-visible and reused by the other setting tests. Server-side records, such as sent codes
 * and feedback, are read through SettingPaths.
 */
package com.galmeto.moudule.user.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import com.galmeto.base.bean.BlackListModel;
import com.galmeto.base.bean.LoginModel;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.login.LoginReposity;
import com.galmeto.base.service.user.UserReposity;
import com.galmeto.biz.login.LoginActivity;
import com.galmeto.biz.login.LoginByPhoneActivity;
import com.galmeto.moudule.user.R;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.prouter.PRouter;
import com.galmeto.moudule.user.UserPagesTest;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.activity.main.MainActivity;

import live.server.LiveServer;
import live.server.SettingPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.observers.TestObserver;

@RunWith(LiveTestRunner.class)
public class SettingTest {

    /** Logs in through the screens and opens a route of this part from the main screen. */
    static Activity open(String account, String path, Class<? extends Activity> screen) {
        // Routing waits until the user info is non-null, so the target screen opens with the
        // account already loaded.
        MainActivity main = AppHost.runUntil(AppHost.logIn(account, "password1"), MainActivity.class);
        Await.until(() -> UserInfoManager.INSTANCE.getUserInfo() != null);
        PRouter.navigation(main, path);
        return AppHost.runUntil(main, screen);
    }

    static boolean toastSays(String text) {
        // Checks only the most recent toast, so a toast from an earlier step still matches until
        // another replaces it.
        return AppHost.texts(ShadowToast.getLatestToast()).contains(text);
    }

    /** Lets time pass until a toast says the text: the app's toast shows after a short delay. */
    static void waitForToast(Activity on, String text) {
        // Each poll runs the screen's loop for 50 ms before reading the latest toast, giving the
        // delayed toast time to show. The runFor result is only tested for null.
        Await.until(() -> AppHost.runFor(on, 50) != null && toastSays(text));
    }

    @Test
    public void changingThePasswordWithTheOldOneLetsTheNextLoginUseTheNewOne() {
        Activity safe = open("pwd_user", "/userCenter/AccountSafeActivity", AccountSafeActivity.class);
        AppHost.tap(safe.findViewById(R.id.flModifyPwd));
        Activity byPhone = AppHost.runUntil(safe, ModifyPwdByPhoneActivity.class);
        AppHost.tap(byPhone.findViewById(R.id.ll_modify_pwd_by_former));
        ModifyOriginalPwdActivity modify = AppHost.runUntil(byPhone, ModifyOriginalPwdActivity.class);
        // The modify screen fills its uid field with the logged-in user's id.
        assertEquals(String.valueOf(UserInfoManager.INSTANCE.getUserId()),
                ((EditText) modify.findViewById(R.id.etUid)).getText().toString());

        ((EditText) modify.findViewById(R.id.etOldPassword)).setText("password9");
        ((EditText) modify.findViewById(R.id.etNewPassword)).setText("password2");
        AppHost.tap(modify.findViewById(R.id.btnOk));
        // A wrong old password is answered with a toast and the screen stays open. Running 1000 ms
        // gives the answer time to come back.
        AppHost.runFor(modify, 1000);
        assertTrue(toastSays("原密码错误"));
        assertFalse(modify.isFinishing());

        ((EditText) modify.findViewById(R.id.etOldPassword)).setText("password1");
        AppHost.tap(modify.findViewById(R.id.btnOk));
        Await.until(modify::isFinishing);
        waitForToast(modify, "修改成功");

        // Logging out from the settings returns to the login screen, so the two logins below start
        // from scratch.
        PRouter.navigation(safe, "/userCenter/setting");
        Activity setting = AppHost.runUntil(safe, SettingActivity.class);
        AppHost.tap(setting.findViewById(R.id.llLoginOut));
        AppHost.runUntil(setting, LoginActivity.class);

        // The old password no longer logs in: that login lands on LoginByPhoneActivity instead of
        // the main screen.
        assertTrue(AppHost.logIn("pwd_user", "password1") instanceof LoginByPhoneActivity);
        AppHost.runUntil(AppHost.logIn("pwd_user", "password2"), MainActivity.class);
    }

    @Test
    public void aPhoneIsBoundOnlyWithTheCodeTheServerSentToIt() {
        Activity bind = open("phone_user", "/userCenter/bindPhoneNew", BindActivity.class);
        ((EditText) bind.findViewById(R.id.etPhone)).setText("13912345678");
        AppHost.tap(bind.findViewById(R.id.tvCode));
        // The send toast confirms the server recorded a code for this number.
        Await.until(() -> toastSays("验证码发送成功"));

        ((EditText) bind.findViewById(R.id.etCode)).setText("000000");
        // A made-up code is refused by the server, and the bind screen stays open.
        AppHost.tap(bind.findViewById(R.id.btnBind));
        waitForToast(bind, "验证码错误");
        assertFalse(bind.isFinishing());

        // The code the server actually sent is read back from its record for the number.
        String code = SettingPaths.of(LiveServer.shared()).codeSentTo("13912345678");
        ((EditText) bind.findViewById(R.id.etCode)).setText(code);
        AppHost.tap(bind.findViewById(R.id.btnBind));
        Await.until(bind::isFinishing);
        // Binding finishes the screen, after which the local user info holds the new number.
        assertEquals("13912345678", UserInfoManager.INSTANCE.getUserInfo().getCellphone());
    }

    @Test
    public void logoutReturnsToTheLoginScreenAndTheNextStartDoesNotLogIn() {
        Activity setting = open("logout_user", "/userCenter/setting", SettingActivity.class);
        AppHost.tap(setting.findViewById(R.id.llLoginOut));
        AppHost.runUntil(setting, LoginActivity.class);
        assertFalse(UserInfoManager.INSTANCE.hasLogin());

        // A fresh launch must stay on the login screen: after 1.5 s of running, the top screen is
        // still LoginActivity and no login has been restored.
        Activity start = AppHost.runUntil(AppHost.launch(), LoginActivity.class);
        assertTrue(AppHost.runFor(start, 1500) instanceof LoginActivity);
        assertFalse(UserInfoManager.INSTANCE.hasLogin());
    }

    @Test
    public void pushSwitchedOffStaysOffWhenTheSettingsOpenAgain() {
        Activity setting = open("push_user", "/userCenter/setting", SettingActivity.class);
        CheckBox push = setting.findViewById(R.id.cbJpush);
        // A new account starts with push on, and the tap turns it off.
        assertTrue(push.isChecked());
        AppHost.tap(push);

        // Routing again opens a new SettingActivity, so its switch must come from the stored
        // setting, not from the old screen.
        PRouter.navigation(setting, "/userCenter/setting");
        Activity again = AppHost.runFor(setting, 500);
        assertTrue(again instanceof SettingActivity && again != setting);
        assertFalse(((CheckBox) again.findViewById(R.id.cbJpush)).isChecked());
        // The final tap sets push back on, leaving the switch as it was found.
        AppHost.tap(((CheckBox) again.findViewById(R.id.cbJpush)));
    }

    @Test
    public void feedbackIsSentToTheServerWithTheContact() {
        Activity setting = open("feedback_user", "/userCenter/setting", SettingActivity.class);
        AppHost.tap(setting.findViewById(R.id.flFeelBack));
        Activity feedback = AppHost.runUntil(setting, FeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.etLinkWay)).setText("13800000000");
        ((EditText) feedback.findViewById(R.id.etFeedBackContent)).setText("gift list is slow");
        AppHost.tap(feedback.findViewById(R.id.btnOk));

        Await.until(() -> toastSays("反馈成功"));
        // The first feedback the server recorded, keyed by uid, contact and content.
        Map<String, String> sent = SettingPaths.of(LiveServer.shared()).feedback.get(0);
        assertEquals(String.valueOf(UserInfoManager.INSTANCE.getUserId()), sent.get("uid"));
        assertEquals("13800000000", sent.get("contact"));
        assertEquals("gift list is slow", sent.get("content"));
    }

    @Test
    public void aUserTakenOffTheBlacklistLeavesTheList() {
        // The blocked account is logged in through the repository, not the screens, only to learn
        // its uid. test() subscribes, and the wait lasts until one value arrives.
        TestObserver<LoginModel> other = ReposityManager.getInstance().getReposity(LoginReposity.class)
                .login("blocked_user", "password1").test();
        Await.until(() -> other.valueCount() == 1);
        int blocked = other.values().get(0).uid;

        Activity setting = open("black_owner", "/userCenter/setting", SettingActivity.class);
        UserReposity users = ReposityManager.getInstance().getReposity(UserReposity.class);
        // The block is added through the repository so the list screen has exactly one entry when
        // it opens.
        TestObserver<Object> add = users.optionBlackList(UserInfoManager.INSTANCE.getUserId(), blocked, "add").test();
        Await.until(() -> add.valueCount() == 1);

        AppHost.tap(setting.findViewById(R.id.flBackList));
        BlackListActivity list = AppHost.runUntil(setting, BlackListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // runFor is compared with list, so the wait passes only while the list screen is the one
        // running and its single row is drawn.
        Await.until(() -> AppHost.runFor(list, 50) == list && rows.getAdapter().getItemCount() == 1
                && rows.findViewHolderForAdapterPosition(0) != null);
        TextView name = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvName);
        assertEquals("blocked_user", name.getText().toString());

        AppHost.tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvUnBlack));
        Await.until(() -> rows.getAdapter().getItemCount() == 0);
        waitForToast(list, "解除成功");

        // The owner's blacklist is fetched again from the server and must now be empty.
        TestObserver<BlackListModel> after = users.getBlacklist(UserInfoManager.INSTANCE.getUserId(), 0, 0L).test();
        Await.until(() -> after.valueCount() == 1);
        assertTrue(after.values().get(0).getList().isEmpty());
    }
}
