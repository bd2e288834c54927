/*
 * Checks sending and opening group red envelopes against the shared LiveServer, setting and
 * reading coin balances straight in its user state. One test sends through
 * RedEnvelopesSendActivity, one splits an envelope among openers through RedEnvelopesReposity
 * alone, and one opens through the dialog built by the IRedPackProvider at /redenvelopes/open.
 * Balances are set with account before each action, so the expected amounts follow by subtraction.
 */
package com.galmeto.module.redenvelopes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galmeto.base.bean.LoginModel;
import com.galmeto.base.bean.RedEnvelopesInfo;
import com.galmeto.base.bean.RedEnvelopesOpenDetail;
import com.galmeto.base.bean.RedEnvelopesOpenResult;
import com.galmeto.base.bridge.IRedPackProvider;
import com.galmeto.base.service.login.LoginReposity;
import com.galmeto.base.service.redenvelopes.EnvelopesConfig;
import com.galmeto.base.service.redenvelopes.RedEnvelopesReposity;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.prouter.PRouter;
import com.quararen.renovace2.RenovaceException;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.activity.main.MainActivity;
import com.tencent.imsdk.TIMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.observers.TestObserver;
import live.server.LiveServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(LiveTestRunner.class)
public class RedEnvelopesTest {

    /** An account that holds the given coins. */
    private static LoginModel account(String name, long coins) {
        // Setting coin after login overrides that uid's server balance, so the test starts from a
        // known amount.
        LoginModel login = Await.answer(ReposityManager.getInstance().getReposity(LoginReposity.class).login(name, "password1"));
        LiveServer.shared().state.users.get(login.uid).coin = coins;
        return login;
    }

    /**
     * Reads the balance from the server's state, not from the app.
     */
    private static long coins(int uid) {
        return LiveServer.shared().state.users.get(uid).coin;
    }

    @Test
    public void sendingFromTheSendScreenTakesTheAmountAndReturnsTheEnvelope() {
        LoginModel sender = account("red_sender", 5000);
        MainActivity main = AppHost.runUntil(AppHost.logIn("red_sender", "password1"), MainActivity.class);
        // Waits until the logged-in user's info has loaded before the send screen is opened.
        Await.until(() -> com.galmeto.base.helper.UserInfoManager.INSTANCE.getUserInfo() != null);
        EnvelopesConfig config = new EnvelopesConfig("group_1");
        config.setShowMarkWord(true);
        config.setShowBottonLayout(true);
        // Opens the send screen by its route with request code 1, so it can hand a result back to
        // the main screen.
        ARouter.getInstance().build("/redenvelopes/send").withSerializable("EnvelopesConfig", config).navigation(main, 1);
        RedEnvelopesSendActivity send = AppHost.runUntil(main, RedEnvelopesSendActivity.class);

        ((TextView) send.findViewById(R.id.editGold)).setText("1000");
        ((TextView) send.findViewById(R.id.editNum)).setText("3");
        ((TextView) send.findViewById(R.id.markWordEt)).setText("Happy new year");
        // With an amount, a share count and a word filled in, the send button must be enabled.
        assertTrue(send.findViewById(R.id.btnSendRed).isEnabled());
        AppHost.tap(send.findViewById(R.id.btnSendRed));
        Await.until(send::isFinishing);

        // 5000 minus the 1000 sent leaves 4000.
        assertEquals(4000, coins(sender.uid));
        Intent result = shadowOf(send).getResultIntent();
        // The envelope comes back under RedEnvelopesSendResult; its sender is the uid as a string.
        RedEnvelopesInfo info = (RedEnvelopesInfo) result.getSerializableExtra("RedEnvelopesSendResult");
        assertEquals("group_1", info.groupId);
        assertEquals("Happy new year", info.sendWord);
        assertEquals(String.valueOf(sender.uid), info.sender);
    }

    @Test
    public void tenCoinsInThreeSharesGoToThreeOpenersAndTheFourthGetsNone() {
        RedEnvelopesReposity envelopes = ReposityManager.getInstance().getReposity(RedEnvelopesReposity.class);
        LoginModel sender = account("split_sender", 100);
        // 10 coins in 3 shares, taken from 100, leaves 90.
        RedEnvelopesInfo info = Await.answer(envelopes.sendGroupRed(sender.uid, "group_2", "10", "3", "hi"));
        assertEquals(90, coins(sender.uid));

        long shares = 0;
        // Each opener starts at 0, so its balance afterwards equals its share. Every share must be
        // at least 1, and the three must add up to 10, for example 3, 3 and 4.
        for (int i = 1; i <= 3; i++) {
            LoginModel opener = account("split_opener" + i, 0);
            RedEnvelopesOpenResult got = Await.answer(envelopes.receiveGroupRed(opener.uid, opener.getNickname(), info.groupRedId, info.groupId, info.sender));
            long share = Long.parseLong(got.getGet_money());
            assertTrue(share >= 1);
            assertEquals(share, coins(opener.uid));
            shares += share;
        }
        assertEquals(10, shares);

        LoginModel fourth = account("split_opener4", 0);
        // Subscribed with test() so the refusal arrives as an error. It must carry code 401, and
        // the fourth balance stays 0.
        TestObserver<RedEnvelopesOpenResult> late = envelopes.receiveGroupRed(fourth.uid, fourth.getNickname(), info.groupRedId, info.groupId, info.sender).test();
        Await.until(() -> late.errorCount() == 1);
        assertEquals(401, ((RenovaceException) late.errors().get(0)).getCode());
        assertEquals(0, coins(fourth.uid));

        // The sender's detail counts and lists three openers.
        RedEnvelopesOpenDetail detail = Await.answer(envelopes.getGroupRedList(sender.uid, info.groupId, info.groupRedId));
        assertEquals(3, detail.getReceive_num());
        assertEquals(3, detail.getRedList().size());
    }

    @Test
    public void theOpenDialogGivesOneShareOnceAndShowsItsCoins() {
        RedEnvelopesReposity envelopes = ReposityManager.getInstance().getReposity(RedEnvelopesReposity.class);
        LoginModel sender = account("dialog_sender", 50);
        RedEnvelopesInfo info = Await.answer(envelopes.sendGroupRed(sender.uid, "group_3", "5", "1", "hi"));
        // The opener's balance is set to 0 before it logs in through the screens.
        account("dialog_opener", 0);
        MainActivity main = AppHost.runUntil(AppHost.logIn("dialog_opener", "password1"), MainActivity.class);
        Await.until(() -> com.galmeto.base.helper.UserInfoManager.INSTANCE.getUserInfo() != null);

        IRedPackProvider provider = (IRedPackProvider) PRouter.getService("/redenvelopes/open");
        Dialog dialog = provider.getOpenDialog(main, new TIMMessage(), info, null);
        dialog.show();
        // Lets the dialog lay out before openBtn is tapped.
        AppHost.runFor(main, 300);
        AppHost.tap(dialog.findViewById(R.id.openBtn));
        // One share of 5: the dialog shows 5金币, and the balance goes from 0 to 5.
        Await.until(() -> "5金币".contentEquals(((TextView) dialog.findViewById(R.id.coinTv)).getText()));
        assertEquals(5, coins(com.galmeto.base.helper.UserInfoManager.INSTANCE.getUserId()));

        // the packet opened again, as from its chat line, tells at once that it was taken
        Dialog again = provider.getOpenDialog(main, new TIMMessage(), info, null);
        again.show();
        Await.until(() -> "你已经领取过这个红包了".contentEquals(((TextView) again.findViewById(R.id.resultDesTv)).getText()));
        assertEquals(5, coins(com.galmeto.base.helper.UserInfoManager.INSTANCE.getUserId()));
    }
}
