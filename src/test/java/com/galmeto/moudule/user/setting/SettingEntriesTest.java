/*
 * Checks the other entries of the settings screen, the account-safety screen and the Me tab
 * against the shared live server. Each test logs in its own named account and taps the row the app
 * binds. It then waits through Await or AppHost.runUntil for the next screen or state, and asserts
 * on views and on the server's records. Before tapping, a test may seed state such as installed
 * packages, granted permissions, group admins or mutes. Afterwards it reads back what the app sent
 * to the server.
 */
package com.galmeto.moudule.user.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.fenrinor.addiction.AddicationActivity;
import com.galmeto.base.bean.LoginModel;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.login.LoginReposity;
import com.galmeto.base.service.user.UserReposity;
import com.galmeto.moudule.user.R;
import com.galmeto.moudule.user.UserPagesTest;
import com.galmeto.moudule.user.identity.IdentityAuthActivity;
import com.galmeto.moudule.user.manage.ManageDumbActivity;
import com.galmeto.moudule.user.manage.RoomManageActivity;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.activity.main.MainActivity;
import com.tortenex.woodpeckerlib.WoodPeckerActivity;
import web.WebActivity;
import web.WebActivityTest;

import live.server.LiveServer;
import live.server.SettingPaths;
import live.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowWebView;

/** The settings' and the Me tab's other entries, each reached by the taps the app binds. */
@RunWith(LiveTestRunner.class)
public class SettingEntriesTest {

    /**
     * Opens the Me tab as the account, taps its settings row and returns the SettingActivity once
     * it runs.
     */
    private static SettingActivity settings(String account) {
        return UserPagesTest.tap(UserPagesTest.openMeTab(account), R.id.llSetting, SettingActivity.class);
    }

    /**
     * Same path as settings, but through the account row, ending on AccountSafeActivity.
     */
    private static AccountSafeActivity accountSafe(String account) {
        return UserPagesTest.tap(UserPagesTest.openMeTab(account), R.id.llAccount, AccountSafeActivity.class);
    }

    /**
     * Reads a view's text as a String, casting to TextView, so an id naming another kind of view
     * throws ClassCastException.
     */
    private static String text(Activity on, int id) {
        return ((TextView) on.findViewById(id)).getText().toString();
    }

    /**
     * Looks the uid up in the server's user map. The result is null when the server holds no such
     * user, which the delete test relies on.
     */
    private static State.User held(int uid) {
        return LiveServer.shared().state.users.get(uid);
    }

    @Test
    public void aboutShowsTheVersionAndTheServerFindsNoNewerOne() {
        SettingActivity setting = settings("about_user");
        AppHost.tap(setting.findViewById(R.id.fmAboutMe));
        SettingAboutMe about = AppHost.runUntil(setting, SettingAboutMe.class);
        assertEquals("Ver1.0", text(about, R.id.tvVersionNum));
        AppHost.tap(about.findViewById(R.id.flCheckVersion));
        // The check's answer arrives as a delayed toast, so waitForToast lets time pass instead of
        // reading the toast at once.
        SettingTest.waitForToast(about, "已是最新版本");
    }

    @Test
    public void permissionRowsShowWhatTheAppHoldsGranted() {
        // Only CAMERA is granted before the screen opens. The camera row can then read as granted,
        // while the phone row, never granted, offers to go to the settings.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SettingActivity setting = settings("permission_user");
        AppHost.tap(setting.findViewById(R.id.flProvice));
        PermissonSettingActivity permissions = AppHost.runUntil(setting, PermissonSettingActivity.class);
        RecyclerView rows = permissions.findViewById(R.id.recyPer);
        // the header is row 0: phone is row 1, camera row 3
        Await.untilDrawn(() -> rows.findViewHolderForAdapterPosition(1) != null);
        assertEquals("去设置", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvStatus)).getText().toString());
        // Row 3 may lie below the drawn area, so the list is scrolled before its holder is
        // awaited.
        rows.scrollToPosition(3);
        Await.untilDrawn(() -> rows.findViewHolderForAdapterPosition(3) != null);
        View camera = rows.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("允许使用相机功能", ((TextView) camera.findViewById(R.id.tvTittle)).getText().toString());
        assertEquals("已开启", ((TextView) camera.findViewById(R.id.tvStatus)).getText().toString());
    }

    @Test
    public void identityDetailsSentPutTheAccountUnderReview() {
        // A fresh account starts unverified, so the status row reads 未认证 before the form is sent.
        AccountSafeActivity safe = accountSafe("identity_user");
        assertEquals("未认证", text(safe, R.id.tvIdentityStatus));
        AppHost.tap(safe.findViewById(R.id.flIdentity));
        IdentityAuthActivity auth = AppHost.runUntil(safe, IdentityAuthActivity.class);
        ((TextView) auth.findViewById(R.id.etName)).setText("张三");
        ((TextView) auth.findViewById(R.id.etIdCard)).setText("11010119900101123X");
        ((TextView) auth.findViewById(R.id.etPhone)).setText("13912345678");
        // The OK button is checked as enabled only after all three fields are filled and the
        // agreement box is ticked.
        AppHost.tap(auth.findViewById(R.id.checkBox));
        assertTrue(auth.findViewById(R.id.btnOk).isEnabled());
        AppHost.tap(auth.findViewById(R.id.btnOk));

        TextView status = auth.findViewById(R.id.tvAuthStatus);
        Await.until(() -> status.getVisibility() == View.VISIBLE && "审核中".contentEquals(status.getText()));
        assertEquals(View.GONE, auth.findViewById(R.id.clSubmitView).getVisibility());
        // Once the details are sent, the server's record has authStatus "2", the state the screen
        // shows as 审核中.
        assertEquals("2", held(UserInfoManager.INSTANCE.getUserId()).authStatus);
    }

    @Test
    public void weChatStaysUnboundWhenItsSignInIsRefused() {
        // Registering a bare PackageInfo under that package name makes the package appear
        // installed. The tap then goes on to the sign-in, whose refusal shows as a toast.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        AccountSafeActivity safe = accountSafe("wechat_user");
        AppHost.tap(safe.findViewById(R.id.flBindWeChat));
        SettingTest.waitForToast(safe, "sign-in service not available: WEIXIN was not authorised");
        assertEquals("未绑定", text(safe, R.id.wxBindStatus));
    }

    @Test
    public void theServiceButtonOpensTheCustomerChat() {
        MainActivity main = UserPagesTest.openMeTab("service_user");
        // Logs are cleared after the Me tab opens, so only what the tap writes is searched.
        ShadowLog.clear();
        UserPagesTest.tap(main, R.id.ivService, MainActivity.class);
        // Passes if any log under that tag contains the message, which shows the tap reached the
        // chat call.
        assertTrue(ShadowLog.getLogsForTag("SobotApi").stream().anyMatch(log -> log.msg.contains("no chat opened")));
    }

    @Test
    public void theRealNameCheckFromTheMeTabHidesItsBannerAndPaysItsCoins() {
        MainActivity main = UserPagesTest.openMeTab("addiction_user");
        // The balance is read before the check so the reward can be asserted as a difference of
        // 100.
        long coins = held(UserInfoManager.INSTANCE.getUserId()).coin;
        View banner = main.findViewById(R.id.addictionView);
        Await.until(() -> banner.getVisibility() == View.VISIBLE);
        AppHost.tap(banner.findViewById(R.id.llMatch));
        AddicationActivity check = AppHost.runUntil(main, AddicationActivity.class);
        // The Me tab is paused while the check screen runs and resumed afterwards. The banner's
        // hiding is therefore observed after the resume.
        AppHost.pause(main);
        ((TextView) check.findViewById(R.id.etName)).setText("张三");
        ((TextView) check.findViewById(R.id.etIdCard)).setText("110101199001011234");
        AppHost.tap(check.findViewById(R.id.tvOK));
        // The check screen finishing marks the end of a successful submission.
        Await.until(check::isFinishing);

        AppHost.resume(main);
        Await.until(() -> banner.getVisibility() == View.GONE);
        // Example: a balance of 0 before the check must read 100 after it.
        assertEquals(coins + 100, held(UserInfoManager.INSTANCE.getUserId()).coin);
    }

    @Test
    public void aRoomManagerLiftsAMuteInTheRoomTheyManage() {
        LoginReposity logins = ReposityManager.getInstance().getReposity(LoginReposity.class);
        LoginModel anchor = Await.answer(logins.login("manage_anchor", "password1"));
        LoginModel viewer = Await.answer(logins.login("manage_viewer", "password1"));
        MainActivity main = UserPagesTest.openMeTab("manage_helper");
        // Set up through the repositories rather than the screens. The helper is made group admin
        // of the anchor's room, then the viewer is muted there, leaving one entry in the room's
        // nowords map.
        Await.answer(ReposityManager.getInstance().getReposity(UserReposity.class).addGroupadmin(
                String.valueOf(anchor.uid), String.valueOf(UserInfoManager.INSTANCE.getUserId()), 1, "add"));
        Await.answer(ReposityManager.getInstance().getReposity(com.galmeto.base.service.room.RoomReposity.class).getGroupManage(
                String.valueOf(anchor.uid), String.valueOf(UserInfoManager.INSTANCE.getUserId()), "nowords", "add", String.valueOf(viewer.uid), "1"));
        // The live map is kept so the test can later see the server empty it when the mute is
        // lifted.
        Map<Integer, Long> muted = LiveServer.shared().state.roomLists.get(anchor.uid).get("nowords");

        RoomManageActivity manage = UserPagesTest.tap(main, R.id.llRoomManage, RoomManageActivity.class);
        RecyclerView rooms = manage.findViewById(R.id.recycler_view);
        Await.untilDrawn(() -> rooms.getAdapter().getItemCount() == 2 && rooms.findViewHolderForAdapterPosition(1) != null);
        View room = rooms.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("manage_anchor", ((TextView) room.findViewById(R.id.tvRoomName)).getText().toString());
        AppHost.tap(room.findViewById(R.id.tvDumbManage));

        ManageDumbActivity dumb = AppHost.runUntil(manage, ManageDumbActivity.class);
        RecyclerView rows = dumb.findViewById(R.id.recycler_view);
        Await.untilDrawn(() -> rows.getAdapter().getItemCount() == 1 && rows.findViewHolderForAdapterPosition(0) != null);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("manage_viewer", ((TextView) row.findViewById(R.id.tvNickname)).getText().toString());
        // the day of the mute
        assertEquals(com.quararen.ut.TimeUtil.getDateString(System.currentTimeMillis(), com.quararen.ut.TimeUtil.Format.Y_M_D_CN.getFormat()),
                ((TextView) row.findViewById(R.id.tvAddTime)).getText().toString());
        // Deleting the row lifts the mute: the adapter empties, and the server's nowords map for
        // the room is emptied too.
        AppHost.tap(row.findViewById(R.id.tvDellete));
        Await.until(() -> rows.getAdapter().getItemCount() == 0);
        assertTrue(muted.isEmpty());
    }

    @Test
    @Config(shadows = ShadowDrawnWebView.class)
    public void networkDiagnosisUploadsThePageItProbedAndCloses() {
        SettingActivity setting = settings("netcheck_user");
        AppHost.tap(setting.findViewById(R.id.fmNetTest));
        WoodPeckerActivity check = AppHost.runUntil(setting, WoodPeckerActivity.class);
        WebView page = check.findViewById(R.id.net_info);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith(LiveServer.shared().url().replaceFirst("^https?://", "")));
        // the host's WebView reports the probe page loaded; the screen captures it 25 s later
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        // Idling the main looper by 25 seconds runs the delayed capture at once, without waiting
        // in real time.
        ShadowLooper.idleMainLooper(25, TimeUnit.SECONDS);

        Await.until(check::isFinishing);
        SettingTest.waitForToast(setting, "检测完成");
        // the finished screen ends in a process of its own: the app's goes on
        AppHost.destroy(check);
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // The first net report the server received. Its uid field must name the sender, and its
        // img field must contain the uid after an underscore, e.g. for uid 7 it contains
        // "_7.PNG:".
        Map<String, String> report = SettingPaths.of(LiveServer.shared()).netReports.get(0);
        assertEquals(String.valueOf(UserInfoManager.INSTANCE.getUserId()), report.get("uid"));
        assertTrue(report.get("img"), report.get("img").contains("_" + report.get("uid") + ".PNG:"));
    }

    @Test
    public void theDeleteAccountPageDeletesTheAccountOnTheServerThenAnswersThroughTheBridge() throws Exception {
        SettingActivity setting = settings("delete_user");
        int uid = UserInfoManager.INSTANCE.getUserId();
        AppHost.tap(setting.findViewById(R.id.fmDelete));
        WebActivity web = AppHost.runUntil(setting, WebActivity.class);
        // The page's WebView is found by searching the decor view. Its shadow then gives the last
        // URL loaded and lets the page's button be pressed.
        ShadowWebView page = shadowOf(WebActivityTest.find(web.getWindow().getDecorView()));
        String url = page.getLastLoadedUrl();
        assertTrue(url, url.startsWith(LiveServer.shared().url() + "/web/func/logout"));
        assertEquals(200, WebActivityTest.press(page, "注销账号"));
        SettingTest.waitForToast(web, "注销成功");
        // Deletion removes both the user record and the login entry for the name, so held gives
        // null.
        assertNull(held(uid));
        assertFalse(LiveServer.shared().state.accounts.containsKey("delete_user"));
    }
}
