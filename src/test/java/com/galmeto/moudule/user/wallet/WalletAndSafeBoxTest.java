/*
 * Tests the wallet's recharge flow and the safe box against the shared live server. Tests change
 * the server's user record directly (coins, phone) and read orders and box coins through
 * WalletPaths. rechargeSixtyCoins drives the recharge sheet to an Alipay order. Whether coins then
 * arrive depends on the result set on PayTask beforehand, which the @After step clears so no later
 * test inherits it. openSafeBoxWithPassword walks the two password screens a first visit shows.
 * The safe-box tests then save, take out and reset the password, checking both balances.
 */
package com.galmeto.moudule.user.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.pay.PayBottomDialogFragment;
import com.galmeto.moudule.user.R;
import com.galmeto.moudule.user.UserPagesTest;
import com.galmeto.moudule.user.setting.WealthBoxMainActivity;
import com.galmeto.moudule.user.setting.WealthBoxPasswordActivity;
import com.galmeto.moudule.user.setting.WealthBoxPasswordAgainActivity;
import com.galmeto.moudule.user.setting.WealthModifyPwdActivity;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.activity.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import live.server.LiveServer;
import live.server.SettingPaths;
import live.server.State;
import live.server.WalletPaths;

@RunWith(LiveTestRunner.class)
public class WalletAndSafeBoxTest {

    @After
    public void noPaidAnswerLeft() {
        // Clears any pay result a test set, so the next test's recharge starts without it.
        PayTask.setNextResult(null);
    }

    /**
     * The server's record for whoever is logged in now. Writing its fields changes what the server
     * reports to the app.
     */
    static State.User me() {
        return LiveServer.shared().state.users.get(UserInfoManager.INSTANCE.getUserId());
    }

    static String shown(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the window's decor view rather than from a view the caller holds.
     */
    static String shown(Activity activity, int id) {
        return shown(activity.getWindow().getDecorView(), id);
    }

    /** Alipay counts as installed when something answers its alipays: links. */
    static void alipayInstalled() {
        // Both the activity and its filter must be registered. The filter matches VIEW intents in
        // the default category with the alipays scheme.
        ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "com.eg.android.AlipayGphone.AlipayLogin");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("alipays");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(alipay);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(alipay, filter);
    }

    /**
     * From the Me tab's wallet, shows the recharge sheet, picks its first offer (60 coins) and pays
     * by Alipay; returns once the order is made and Alipay has answered.
     */
    static MainActivity rechargeSixtyCoins(String account) throws Exception {
        MainActivity main = UserPagesTest.openMeTab(account);
        MyWalletActivity wallet = UserPagesTest.tap(main, R.id.llMyWallet, MyWalletActivity.class);
        // A new account's wallet shows 0 coins, which also marks the balance as loaded before the
        // sheet opens.
        Await.until(() -> "0".equals(shown(wallet, R.id.tvGoldCoinNum)));
        alipayInstalled();
        // The recharge sheet is built and shown on the wallet's fragment manager directly, not
        // reached through a wallet tap.
        PayBottomDialogFragment sheet = new PayBottomDialogFragment();
        sheet.setData("", 0, "1");
        sheet.show(wallet.getSupportFragmentManager());
        Await.until(() -> sheet.getView() != null
                && ((ViewGroup) sheet.getView().findViewById(R.id.flowlayout)).getChildCount() > 0);
        // Offers appear as children of the flow layout once loaded. The first child is tapped, and
        // the info text below confirms it is the 60-coin offer.
        AppHost.tap(((ViewGroup) sheet.getView().findViewById(R.id.flowlayout)).getChildAt(0));
        Await.until(() -> shown(sheet.getView(), R.id.tvGoldInfo).startsWith("60金币"));
        int uid = UserInfoManager.INSTANCE.getUserId();
        AppHost.tap(sheet.getView().findViewById(R.id.btn_alipay));
        // The uid's order count reaching 1 shows the server made the order. Whether it is paid
        // depends on the result set on PayTask.
        Await.until(() -> WalletPaths.orderCount(uid) == 1);
        return main;
    }

    @Test
    public void theWalletShowsTheBalanceTheServerHolds() {
        MainActivity main = UserPagesTest.openMeTab("wallet_user");
        // The balance is set on the server after login but before the wallet opens, so the wallet
        // must fetch it from the server.
        me().coin = 1234;
        MyWalletActivity wallet = UserPagesTest.tap(main, R.id.llMyWallet, MyWalletActivity.class);
        Await.until(() -> "1234".equals(shown(wallet, R.id.tvGoldCoinNum)));
    }

    @Test
    public void aRechargeOrderLeftUnpaidAddsNothing() throws Exception {
        MainActivity main = rechargeSixtyCoins("unpaid_user");
        // Half a second of real time lets any late callback run before checking that no coins
        // arrived.
        Thread.sleep(500);
        assertEquals(0, me().coin);
        MyWalletActivity wallet = UserPagesTest.tap(main, R.id.llMyWallet, MyWalletActivity.class);
        AppHost.runFor(wallet, 500);
        assertEquals("0", shown(wallet, R.id.tvGoldCoinNum));
    }

    @Test
    public void anOrderThePayStandInReportsPaidAddsItsCoins() throws Exception {
        Map<String, String> paid = new HashMap<>();
        paid.put("resultStatus", "9000");
        paid.put("result", "");
        paid.put("memo", "");
        // With this result set before the recharge, the order ends paid and the server credits the
        // offer's 60 coins.
        PayTask.setNextResult(paid);
        MainActivity main = rechargeSixtyCoins("paid_user");
        Await.until(() -> me().coin == 60);
        MyWalletActivity wallet = UserPagesTest.tap(main, R.id.llMyWallet, MyWalletActivity.class);
        Await.until(() -> "60".equals(shown(wallet, R.id.tvGoldCoinNum)));
    }

    /** Opens the safe box from the Me tab and sets its password, as a first visit asks. */
    static WealthBoxMainActivity openSafeBoxWithPassword(MainActivity main, String password) {
        // A first visit lands on the password screen instead of the box. Entering the same
        // password on both screens sets it and leads to WealthBoxMainActivity.
        WealthBoxPasswordActivity first = UserPagesTest.tap(main, R.id.llSafeBox, WealthBoxPasswordActivity.class);
        ((EditText) first.findViewById(R.id.etPwd)).setText(password);
        WealthBoxPasswordAgainActivity again = UserPagesTest.tap(first, R.id.btnNext, WealthBoxPasswordAgainActivity.class);
        ((EditText) again.findViewById(R.id.etAgainPwd)).setText(password);
        return UserPagesTest.tap(again, R.id.btnNext, WealthBoxMainActivity.class);
    }

    @Test
    public void savingTenCoinsMovesThemIntoTheBoxAndAWrongPasswordCannotTakeThemOut() {
        MainActivity main = UserPagesTest.openMeTab("box_user");
        // Seeding 100 coins on the server gives the save something to move.
        me().coin = 100;
        int uid = UserInfoManager.INSTANCE.getUserId();
        WealthBoxMainActivity box = openSafeBoxWithPassword(main, "123456");
        Await.until(() -> "0".equals(shown(box, R.id.tvWealthCoin)));

        ((EditText) box.findViewById(R.id.etSave)).setText("10");
        AppHost.tap(box.findViewById(R.id.btnSave));
        // Example: saving 10 of 100 coins leaves the box at 10 and the wallet at 90.
        Await.until(() -> WalletPaths.boxCoins(uid) == 10);
        assertEquals(90, me().coin);

        AppHost.tap(box.findViewById(R.id.ivGetOut));
        ((EditText) box.findViewById(R.id.etOutCoin)).setText("5");
        ((EditText) box.findViewById(R.id.etOutPwd)).setText("654321");
        AppHost.tap(box.findViewById(R.id.btnOut));
        AppHost.runFor(box, 500);
        // With the wrong password nothing moves: the box keeps 10, the wallet keeps 90, and a
        // dialog reports the password error.
        assertEquals(10, WalletPaths.boxCoins(uid));
        assertEquals(90, me().coin);
        assertTrue(UserPagesTest.dialogTexts(box).contains("密码错误"));
    }

    @Test
    public void theBoxPasswordIsResetOnlyWithTheCodeSentToTheBoundPhone() {
        MainActivity main = UserPagesTest.openMeTab("box_reset_user");
        // The bound phone is set on the server, so the reset screen shows it and the code is
        // recorded for it.
        me().cellphone = "13912345679";
        me().coin = 10;
        int uid = UserInfoManager.INSTANCE.getUserId();
        WealthBoxMainActivity box = openSafeBoxWithPassword(main, "123456");
        ((EditText) box.findViewById(R.id.etSave)).setText("10");
        AppHost.tap(box.findViewById(R.id.btnSave));
        Await.until(() -> WalletPaths.boxCoins(uid) == 10);

        // The take-out form is opened first, and its forgot-password link leads to the reset
        // screen.
        AppHost.tap(box.findViewById(R.id.ivGetOut));
        WealthModifyPwdActivity reset = UserPagesTest.tap(box, R.id.tvForgetPwd, WealthModifyPwdActivity.class);
        assertEquals("13912345679", shown(reset, R.id.tvPhoneNumber));
        AppHost.tap(reset.findViewById(R.id.tvStrCode));
        // The wait ends once the server has recorded a code for that phone.
        Await.until(() -> SettingPaths.of(LiveServer.shared()).codeSentTo("13912345679") != null);
        ((EditText) reset.findViewById(R.id.etPassWord)).setText("654321");
        ((EditText) reset.findViewById(R.id.etCode)).setText("0000");
        AppHost.tap(reset.findViewById(R.id.btnSure));
        // A wrong code is refused with a toast and the reset screen stays open. runFor keeps the
        // loop turning between checks.
        Await.until(() -> AppHost.runFor(reset, 50) != null
                && AppHost.texts(ShadowToast.getLatestToast()).contains("验证码错误"));
        assertFalse(reset.isFinishing());

        ((EditText) reset.findViewById(R.id.etCode)).setText(SettingPaths.of(LiveServer.shared()).codeSentTo("13912345679"));
        AppHost.tap(reset.findViewById(R.id.btnSure));
        Await.until(reset::isFinishing);
        ((EditText) box.findViewById(R.id.etOutCoin)).setText("10");
        ((EditText) box.findViewById(R.id.etOutPwd)).setText("654321");
        // Taking all 10 coins out with the new password empties the box, which shows the reset
        // took effect.
        AppHost.tap(box.findViewById(R.id.btnOut));
        Await.until(() -> WalletPaths.boxCoins(uid) == 0);
    }

    @Test
    public void theTwoPasswordEntriesMustMatch() {
        MainActivity main = UserPagesTest.openMeTab("box_mismatch_user");
        int uid = UserInfoManager.INSTANCE.getUserId();
        WealthBoxPasswordActivity first = UserPagesTest.tap(main, R.id.llSafeBox, WealthBoxPasswordActivity.class);
        ((EditText) first.findViewById(R.id.etPwd)).setText("123456");
        WealthBoxPasswordAgainActivity again = UserPagesTest.tap(first, R.id.btnNext, WealthBoxPasswordAgainActivity.class);
        ((EditText) again.findViewById(R.id.etAgainPwd)).setText("123457");
        AppHost.tap(again.findViewById(R.id.btnNext));
        // 300 ms gives the mismatch toast time to show.
        AppHost.runFor(again, 300);
        assertTrue(AppHost.texts(ShadowToast.getLatestToast()).contains("两次输入密码不一致!"));
        // A mismatch leaves the server's box state unchanged, and the second password screen stays
        // open.
        assertFalse(WalletPaths.boxLocked(uid));
        assertFalse(again.isFinishing());
    }
}
