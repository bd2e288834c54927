/*
 * Receives a one-to-one text message through the IM layer and checks both the message listener and
 * the unread state. The app is set up first, then logged in through LoginReposity, and the
 * resulting LoginModel is passed to EnvironmentConfig.onLogin so that the IM account logs in under
 * that uid. A message delivered into TIMManager is then expected to reach MessageReceiver's C2C
 * listener and UnreadMsgHelper's listener. Both listeners are added before the delivery and
 * removed at the end.
 */
package com.galmeto.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.galmeto.base.bean.LoginModel;
import com.galmeto.base.env.EnvironmentConfig;
import com.galmeto.base.service.login.LoginReposity;
import com.galmeto.im.msg.IMMessage;
import com.galmeto.im.msg.TextMessage;
import com.galmeto.module.chat.UnreadMsgHelper;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.ut.AppCache;
import com.ralvotra.live.Await;
import com.ralvotra.live.ImSetup;
import com.ralvotra.live.LiveTestRunner;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.observers.TestObserver;

@RunWith(LiveTestRunner.class)
public class IMReceiveTest {

    @Test
    public void textFromAnotherAccountReachesTheReceiverAndTheUnreadCount() {
        // What the Application does at start (BaseApplication, LiveApplication), done here while
        // the Application is outside the build; each step is a no-op when repeated.
        Application app = RuntimeEnvironment.getApplication();
        AppCache.setContext(app);
        EnvironmentConfig.init(app);
        ImSetup.INSTANCE.init(app);

        // The app's log-in, as LoginActivity does it; the IM account follows it.
        TestObserver<LoginModel> login = ReposityManager.getInstance()
                .getReposity(LoginReposity.class).login("im_reader", "secret1").test();
        // login() returns an observable, and test() subscribes to it; waiting for one value
        // ensures the LoginModel exists before it is read.
        Await.until(() -> login.valueCount() == 1);
        LoginModel account = login.values().get(0);
        // The IM log-in that onLogin starts completes asynchronously, hence the wait on
        // isLoggedIn.
        EnvironmentConfig.onLogin(account);
        Await.until(() -> IMManager.getInstance().isLoggedIn());
        // The IM login user must be the app account's uid written as a string.
        assertEquals(String.valueOf(account.uid), TIMManager.getInstance().getLoginUser());

        List<IMMessage> received = new ArrayList<>();
        // Both listeners are method references that append every callback to a list, so the test
        // can read what arrived and the latest unread state.
        MessageReceiver.C2CPrivateListener receiver = received::add;
        MessageReceiver.getInstance().addC2CPrivateListener(receiver);
        List<Boolean> unread = new ArrayList<>();
        UnreadMsgHelper.UnreadMsgListener unreadListener = unread::add;
        // Passing true registers the listener; the matching call with false at the end takes it
        // off again.
        UnreadMsgHelper.Companion.fetchUnreadCount().updateListener(unreadListener, true);

        TIMMessage sent = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("hello from 777");
        sent.addElement(text);
        // The sender "777" differs from the logged-in account, so the message counts as incoming,
        // which the isSelf check confirms.
        sent.setSender("777");
        // deliver injects the message into the C2C conversation with "777".
        TIMManager.getInstance().deliver(TIMConversationType.C2C, "777", sent);
        Await.until(() -> !received.isEmpty());

        TextMessage message = (TextMessage) received.get(0);
        assertEquals("hello from 777", message.getText());
        assertEquals("777", message.getSender());
        assertFalse(message.isSelf());
        // The last callback reflects the state after delivery, whatever came before it.
        assertEquals(Boolean.TRUE, unread.get(unread.size() - 1));

        // Read marks bring the count back to none.
        message.setRead();
        // After setRead, the count is refreshed so that the listener receives a recomputed state.
        UnreadMsgHelper.Companion.fetchUnreadCount().refreshUnreadCount();
        assertEquals(Boolean.FALSE, unread.get(unread.size() - 1));

        // The listeners are removed so they do not outlive the test.
        UnreadMsgHelper.Companion.fetchUnreadCount().updateListener(unreadListener, false);
        MessageReceiver.getInstance().removeC2CPrivateListener(receiver);
    }
}
