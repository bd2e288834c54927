/*
 * Drives the app's start and log-in screens through AppHost, which launches the app, logs in with
 * an account and password, and runs the app until a given activity is in front. Results are read
 * from UserInfoManager's shared singleton and from the latest toast. The automatic log-in test
 * depends on call order: the first log-in must have stored the user's info before the app is
 * launched again.
 */
package com.galmeto.biz.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import com.galmeto.base.bean.LoginModel;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.login.LoginReposity;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.R;
import com.talbevia.live.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.observers.TestObserver;

@RunWith(LiveTestRunner.class)
public class StartAndLoginTest {


    @Test
    public void startWithNoStoredUserReachesTheLoginScreen() {
        // Nothing is logged in within this test, so the launched app has to end on LoginActivity.
        AppHost.runUntil(AppHost.launch(), LoginActivity.class);
    }

    @Test
    public void passwordLoginWithANewAccountReachesTheMainScreenAndStoresTheUser() {
        // logIn returns the activity the attempt ended on, and the next step runs on from there
        // until MainActivity is in front.
        Activity reached = AppHost.logIn("new_account", "password1");
        AppHost.runUntil(reached, MainActivity.class);
        // The nickname check shows that the account name becomes the nickname of a new account.
        assertTrue(UserInfoManager.INSTANCE.hasLogin());
        assertEquals("new_account", UserInfoManager.INSTANCE.getLoginModel().getNickname());
    }

    @Test
    public void aStoredUserIsLoggedInAutomaticallyAtTheNextStart() {
        AppHost.runUntil(AppHost.logIn("stored_user", "password1"), MainActivity.class);
        // The second launch can only show an automatic log-in once the first log-in's user info is
        // stored, hence this wait.
        Await.until(() -> UserInfoManager.INSTANCE.getUserInfo() != null);

        AppHost.runUntil(AppHost.launch(), MainActivity.class);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() {
        // Logging in once through the repository makes the account known to the server with
        // password1, so the screen attempt below uses a different password; test() subscribes a
        // TestObserver, and a value count of 1 means the server has answered.
        TestObserver<LoginModel> login = ReposityManager.getInstance().getReposity(LoginReposity.class)
                .login("known_user", "password1").test();
        Await.until(() -> login.valueCount() == 1);

        Activity reached = AppHost.logIn("known_user", "password2");
        // A refused log-in leaves the phone log-in page in front.
        assertTrue(reached instanceof LoginByPhoneActivity);
        assertTrue(AppHost.texts(ShadowToast.getLatestToast()).contains("登录失败\n账号或密码错误"));
        // No user is stored by the failed attempt.
        assertFalse(UserInfoManager.INSTANCE.hasLogin());
    }

    @Test
    public void theLoginButtonNeedsTwoAccountCharactersAndEightPasswordCharacters() {
        // The phone log-in page is reached the way a user reaches it: the agreement box is ticked
        // before the phone button is tapped.
        LoginActivity login = AppHost.runUntil(AppHost.launch(), LoginActivity.class);
        AppHost.tap(login.findViewById(R.id.cbAgree));
        AppHost.tap(login.findViewById(R.id.btnPhone));
        LoginByPhoneActivity page = AppHost.runUntil(login, LoginByPhoneActivity.class);
        EditText account = page.findViewById(R.id.etUserId);
        EditText password = page.findViewById(R.id.etPassWord);
        Button button = page.findViewById(R.id.btn_login);

        // The button is checked after each pair of edits: a one-character account fails even with
        // a nine-character password, and "ab" with the seven-character "passwor" fails on the
        // password; "password" has eight characters and enables the button, so 2 and 8 are
        // inclusive minimums.
        account.setText("a");
        password.setText("password1");
        assertFalse(button.isEnabled());
        account.setText("ab");
        password.setText("passwor");
        assertFalse(button.isEnabled());
        password.setText("password");
        assertTrue(button.isEnabled());
    }
}
