/*
 * Signs a user in through the main screen's sign dialog, then checks that the daily reward shows
 * up both in the server's record and in the coins the app keeps for the user. It then asks the
 * user repository to sign in again on the same day and expects a refusal. The shared LiveServer
 * state is read by uid as the server's view, and UserInfoManager serves as the app's view.
 */
package com.talbevia.live.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.user.UserReposity;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.renovace2.RenovaceException;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.R;
import com.talbevia.live.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import io.reactivex.observers.TestObserver;
import live.server.LiveServer;

@RunWith(LiveTestRunner.class)
public class SignInTest {

    @Test
    public void theMainScreenOffersSignInAndASecondSignInThatDayIsRefused() {
        MainActivity main = AppHost.runUntil(AppHost.logIn("sign_user", "password1"), MainActivity.class);
        // The sign dialog appears only some time after MainActivity does, so the test waits for
        // the fragment tagged "sign" before casting it.
        Await.until(() -> main.getSupportFragmentManager().findFragmentByTag("sign") != null);
        SignDialog dialog = (SignDialog) main.getSupportFragmentManager().findFragmentByTag("sign");
        Await.until(() -> dialog.getView() != null);
        // The uid and the cached coin string both come from the loaded user info, so reading them
        // any earlier would fail.
        Await.until(() -> UserInfoManager.INSTANCE.getUserInfo() != null);
        int uid = UserInfoManager.INSTANCE.getUserId();
        // Both balances are read as baselines, so the test does not depend on the seeded coin
        // count. For example, a cached "40" must become "50".
        long before = LiveServer.shared().state.users.get(uid).coin;
        long cached = Long.parseLong(UserInfoManager.INSTANCE.getUserInfo().getCoin());

        AppHost.tap(dialog.requireView().findViewById(R.id.btnSign));
        // The success panel turning visible marks that the sign-in answer has been handled.
        Await.until(() -> dialog.requireView().findViewById(R.id.rl_sign_success).getVisibility() == View.VISIBLE);
        assertTrue(LiveServer.shared().state.users.get(uid).signedInToday);
        assertEquals(before + 10, LiveServer.shared().state.users.get(uid).coin);
        // The first day's reward also reaches the coins the app keeps for the user.
        assertEquals(String.valueOf(cached + 10), UserInfoManager.INSTANCE.getUserInfo().getCoin());

        // The second sign-in skips the dialog and calls the repository directly; test() subscribes
        // and records the outcome.
        TestObserver<Object> again = ReposityManager.getInstance().getReposity(UserReposity.class).signin(uid).test();
        Await.until(() -> again.errorCount() == 1);
        assertEquals("今天已经签到过了", again.errors().get(0).getMessage());
        assertTrue(again.errors().get(0) instanceof RenovaceException);
        // The refusal must not pay a second reward, so the server balance stays at before + 10.
        assertEquals(before + 10, LiveServer.shared().state.users.get(uid).coin);
    }
}
