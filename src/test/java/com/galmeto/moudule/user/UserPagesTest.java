/*
 * Tests the Me tab, user home pages, profile editing, avatar upload, follow lists and a guild
 * owner's actions on a member. All of them go through the UI against the live server. The public
 * static helpers are shared with other test classes. openMeTab logs in and switches tabs, tap
 * picks the visible view for an id and waits for the next activity, and serverUser reads the
 * server's record to check what the app sent. Tests call openMeTab first, because the user id is
 * read from UserInfoManager after login.
 */
package com.galmeto.moudule.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.live.room.LiveRoomTest;
import com.galmeto.moudule.user.edit.UserInfoEditActivity;
import com.galmeto.moudule.user.fanslistfollow.FansListFollow;
import com.galmeto.moudule.user.userhome.UserHomeActivity;
import com.quararen.prouter.PRouter;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.activity.main.MainActivity;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import java.util.List;

import com.galmeto.module.entrance.GuildTest;

import live.server.LiveServer;
import web.WebActivity;
import web.WebActivityTest;
import live.server.State;

@RunWith(LiveTestRunner.class)
public class UserPagesTest {

    /** Logs in and opens the main screen's Me tab. */
    public static MainActivity openMeTab(String account) {
        MainActivity main = AppHost.runUntil(AppHost.logIn(account, "password1"), MainActivity.class);
        // Waits for the logged-in user's info, so callers can read UserInfoManager's user id right
        // after this returns.
        Await.until(() -> UserInfoManager.INSTANCE.getUserInfo() != null);
        RadioGroup bar = main.findViewById(com.talbevia.live.R.id.main_tabs);
        // Finds the Me tab by its label 我的 rather than by position. Every tab with that label is
        // tapped.
        for (int i = 0; i < bar.getChildCount(); i++) {
            RadioButton tab = (RadioButton) bar.getChildAt(i);
            if ("我的".contentEquals(tab.getText())) {
                AppHost.tap(tab);
            }
        }
        // A short run lets the Me tab's page attach and load before callers look up its views.
        AppHost.runFor(main, 300);
        return main;
    }

    /** Taps the view with the id on the page shown (other tabs' pages hold views of that id too). */
    public static <T extends Activity> T tap(Activity on, int id, Class<T> reached) {
        // Starts from the activity's first view with the id. It then switches to the match inside
        // a visible fragment, since hidden tab pages hold views with the same id. If several
        // visible fragments match, the last one in the manager's list wins.
        View target = on.findViewById(id);
        if (on instanceof FragmentActivity) {
            for (Fragment page : ((FragmentActivity) on).getSupportFragmentManager().getFragments()) {
                if (page.isVisible() && page.getView() != null && page.getView().findViewById(id) != null) {
                    target = page.getView().findViewById(id);
                }
            }
        }
        AppHost.tap(target);
        // Waits until an activity of class reached runs, started from on, and returns it.
        return AppHost.runUntil(on, reached);
    }

    static TextView text(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Taps the view showing the given text inside a dialog's window. */
    static void tapText(View root, String text) {
        // Throws an AssertionError naming the label, so a missing button fails the test with that
        // text rather than a null tap.
        View found = AppHost.withText(root, text);
        if (found == null) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        AppHost.tap(found);
    }

    /** The texts of every dialog fragment the activity shows. */
    public static List<String> dialogTexts(FragmentActivity activity) {
        // Gathers texts from every DialogFragment that currently has a dialog. The list is empty
        // when none is shown, which tests use to see that a sheet has closed.
        List<String> texts = new java.util.ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                texts.addAll(AppHost.texts(((DialogFragment) fragment).getDialog().getWindow().getDecorView()));
            }
        }
        return texts;
    }

    /**
     * Returns the decor view of the first DialogFragment with a dialog. With none shown, it throws
     * instead of returning null.
     */
    public static View shownDialogFragment(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                return ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
            }
        }
        throw new AssertionError("no dialog shown");
    }

    static State.User serverUser(int uid) {
        // Null when the server holds no user with that uid.
        return LiveServer.shared().state.users.get(uid);
    }

    @Test
    public void theMeTabShowsTheUsersNameAndBalance() {
        MainActivity main = openMeTab("me_tab_user");
        // A new account shows its login name and a balance of "0" on the Me tab.
        Await.until(() -> "me_tab_user".contentEquals(text(main, R.id.tvName).getText()));
        Await.until(() -> "0".contentEquals(text(main, R.id.tvCoin).getText()));
    }

    @Test
    public void editingNicknameAndBirthdayShowsThemOnTheUsersHomePage() {
        MainActivity main = openMeTab("edit_user");
        int uid = UserInfoManager.INSTANCE.getUserId();
        UserHomeActivity home = tap(main, R.id.ivAvatar, UserHomeActivity.class);
        Await.until(() -> "edit_user".contentEquals(text(home, R.id.tvName).getText()));
        assertEquals("编辑资料", text(home, R.id.tvTitle).getText().toString());

        UserInfoEditActivity edit = tap(home, R.id.tvTitle, UserInfoEditActivity.class);
        // Waits until the form is prefilled with the current name before typing. A prefill
        // arriving later could otherwise replace the typed name.
        Await.until(() -> serverUser(uid) != null && "edit_user".contentEquals(((EditText) edit.findViewById(R.id.etName)).getText()));
        ((EditText) edit.findViewById(R.id.etName)).setText("新名字");
        AppHost.tap(edit.findViewById(R.id.spinerBirthday));
        // The birthday picker is the latest dialog. Confirming its default date gives 2000-01-01.
        Dialog picker = ShadowDialog.getLatestDialog();
        tapText(picker.getWindow().getDecorView(), "确定");
        assertEquals("2000-01-01", text(edit, R.id.spinerBirthday).getText().toString());
        // The save button shows once something has changed.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.btOk).getVisibility());
        AppHost.tap(edit.findViewById(R.id.btOk));
        AppHost.runFor(edit, 200);
        // A nickname change is confirmed first, with the changes left.
        tapText(shownDialogFragment(edit), "确定");
        Await.until(edit::isFinishing);

        Await.until(() -> "新名字".equals(serverUser(uid).nickname));
        UserHomeActivity again = tap(main, R.id.ivAvatar, UserHomeActivity.class);
        Await.until(() -> "新名字".contentEquals(text(again, R.id.tvName).getText()));
        // 摩羯座 is the zodiac sign for a 2000-01-01 birthday, so the saved birthday reached the home
        // page.
        Await.until(() -> "摩羯座".contentEquals(text(again, R.id.tvConstellation).getText()));
    }

    @Test
    public void anEmptyNicknameIsNotSent() {
        MainActivity main = openMeTab("empty_name_user");
        int uid = UserInfoManager.INSTANCE.getUserId();
        UserHomeActivity home = tap(main, R.id.ivAvatar, UserHomeActivity.class);
        UserInfoEditActivity edit = tap(home, R.id.tvTitle, UserInfoEditActivity.class);
        EditText name = edit.findViewById(R.id.etName);
        Await.until(() -> "empty_name_user".contentEquals(name.getText()));
        // With the nickname blank and a new signature, saving closes the screen without a
        // confirmation. Only the signature then reaches the app's user info, and the server keeps
        // the old nickname.
        name.setText("");
        ((EditText) edit.findViewById(R.id.etSign)).setText("新签名");
        AppHost.tap(edit.findViewById(R.id.btOk));
        Await.until(edit::isFinishing);

        Await.until(() -> "新签名".equals(UserInfoManager.INSTANCE.getUserInfo().getSign()));
        assertEquals("empty_name_user", serverUser(uid).nickname);
    }

    /** A 64 by 64 picture written to the file. */
    static void picture(File file) throws IOException {
        // Creates the parent folders first so the stream can be opened. The picture is one solid
        // colour, 64 by 64, saved as JPEG at quality 90. The avatar test reads its width back.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 250));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void anAvatarPickedFromTheAlbumIsKeptByTheServer() throws Exception {
        // Granting both permissions up front lets the avatar flow go straight to the album without
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = openMeTab("avatar_user");
        int uid = UserInfoManager.INSTANCE.getUserId();
        UserInfoEditActivity edit = tap(tap(main, R.id.ivAvatar, UserHomeActivity.class), R.id.tvTitle, UserInfoEditActivity.class);
        AppHost.tap(edit.findViewById(R.id.ivEditAvatar));
        // Item 1 of the source dialog is the album choice, as the next started intent is
        // ACTION_GET_CONTENT.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // the album answers with a photo in the camera's folder of the shared storage
        File photo = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/me.jpg");
        picture(photo);
        Intent album = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // Answers the album request with a file URI to the photo, as a gallery app would.
        shadowOf(edit).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // the crop writes its picture where it is asked to
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        File cropped = new File(edit.getCacheDir(), "cropped.jpg");
        picture(cropped);
        // Writes the cropped picture into the output URI the app put in the crop intent's
        // EXTRA_OUTPUT, through the content resolver. The crop result then comes back with an
        // empty intent, so the app must read its own output URI.
        try (java.io.OutputStream out = edit.getContentResolver().openOutputStream((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            java.nio.file.Files.copy(cropped.toPath(), out);
        }
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent());

        // Waits for the server to store an avatar URL, downloads it and checks the width is 64.
        // This proves the uploaded file is the picture written above. The app's user info must
        // then show the same URL.
        Await.until(() -> !serverUser(uid).avatar.isEmpty());
        try (InputStream kept = new URL(serverUser(uid).avatar).openStream()) {
            assertEquals(64, BitmapFactory.decodeStream(kept).getWidth());
        }
        Await.until(() -> serverUser(uid).avatar.equals(UserInfoManager.INSTANCE.getUserInfo().getAvatar()));
    }

    /** The nicknames a fans or follows list shows. */
    static List<String> listedNames(FansListFollow list) {
        // Runs the list screen briefly so it loads. Only the row views currently attached are
        // read, so names past the visible rows would be missed.
        AppHost.runFor(list, 300);
        List<String> names = new java.util.ArrayList<>();
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.recycler_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.tvNickName)).getText().toString());
        }
        return names;
    }

    @Test
    public void followingFromAHomePageAddsToTheFollowListAndTheirFansAndUnfollowingRemoves() {
        State.User anchor = LiveServer.shared().state.createUser("followed_anchor", "password1");
        MainActivity main = openMeTab("follower_user");
        int uid = UserInfoManager.INSTANCE.getUserId();
        // Opens the anchor's home page through the router with the anchor's uid as the "uid"
        // extra.
        PRouter.navigation(main, ARouter.getInstance().build("/userCenter/userHome").withInt("uid", anchor.uid));
        UserHomeActivity home = AppHost.runUntil(main, UserHomeActivity.class);
        Await.until(() -> "followed_anchor".contentEquals(text(home, R.id.tvName).getText()));
        assertEquals("关注", text(home, R.id.tvFollow).getText().toString());

        // llFollow toggles the follow. 关注 changes to 已关注 and the server's follows gains the
        // anchor's uid.
        AppHost.tap(home.findViewById(R.id.llFollow));
        Await.until(() -> "已关注".contentEquals(text(home, R.id.tvFollow).getText()));
        assertTrue(serverUser(uid).follows.contains(anchor.uid));
        // The follows list opens from the Me tab, and the anchor's fans list from its home page's
        // fan count.
        FansListFollow follows = tap(main, R.id.llFollow, FansListFollow.class);
        assertEquals(java.util.Collections.singletonList("followed_anchor"), listedNames(follows));
        FansListFollow fans = tap(home, R.id.tvFans, FansListFollow.class);
        assertEquals(java.util.Collections.singletonList("follower_user"), listedNames(fans));

        // A second tap unfollows. The server's follows loses the anchor's uid, and both lists come
        // back empty.
        AppHost.tap(home.findViewById(R.id.llFollow));
        Await.until(() -> "关注".contentEquals(text(home, R.id.tvFollow).getText()));
        assertFalse(serverUser(uid).follows.contains(anchor.uid));
        assertTrue(listedNames(tap(main, R.id.llFollow, FansListFollow.class)).isEmpty());
        assertTrue(listedNames(tap(home, R.id.tvFans, FansListFollow.class)).isEmpty());
    }

    @Test
    public void aGuildsOwnerMutesBlacklistsAndRemovesAMemberFromTheMembersHomePage() throws Exception {
        // guildWithMember returns the owner's id, which also names the guild's group as "guild_" +
        // owner below.
        int owner = GuildTest.guildWithMember("mute_page_owner", "Egrets", "mute_page_member");
        MainActivity main = GuildTest.openGuildTab("mute_page_owner");
        Await.until(() -> GuildTest.detailsPage(main) != null);
        androidx.recyclerview.widget.RecyclerView members = GuildTest.detailsPage(main).requireView().findViewById(R.id.recycler_members);
        // Two rows, owner and member. Child 1 is taken as the member's row.
        Await.untilDrawn(() -> members.getChildCount() == 2);
        AppHost.tap(members.getChildAt(1).findViewById(R.id.iv_member_head));
        UserHomeActivity home = AppHost.runUntil(main, UserHomeActivity.class);
        Await.until(() -> "mute_page_member".contentEquals(text(home, R.id.tvName).getText()));

        // the owner's authority over the member offers 群内禁言, whose page posts the mute
        AppHost.tap(home.findViewById(R.id.tvTitle));
        Await.untilDrawn(() -> dialogTexts(home).contains("群内禁言"));
        tapText(shownDialogFragment(home), "群内禁言");
        WebActivity page = AppHost.runUntil(home, WebActivity.class);
        org.robolectric.shadows.ShadowWebView web = shadowOf(WebActivityTest.find(page.getWindow().getDecorView()));
        Await.until(() -> web.getLastLoadedUrl() != null);
        // The mute page's button must get a 200 answer, after which the web page closes itself.
        assertEquals(200, WebActivityTest.press(web, "禁言1小时"));
        Await.until(page::isFinishing);

        // the member is muted now: the sheet offers 解除禁言, which lifts it
        AppHost.tap(home.findViewById(R.id.tvTitle));
        Await.untilDrawn(() -> dialogTexts(home).contains("解除禁言"));
        tapText(shownDialogFragment(home), "解除禁言");
        Await.untilDrawn(() -> ShadowToast.getLatestToast() != null && AppHost.texts(ShadowToast.getLatestToast()).contains("解禁成功"));

        // a blacklist tells the guild nothing; a removal tells its group once
        AppHost.tap(home.findViewById(R.id.tvTitle));
        Await.untilDrawn(() -> dialogTexts(home).contains("拉黑"));
        tapText(shownDialogFragment(home), "拉黑");
        // The blacklist closes the sheet and shows its toast.
        Await.untilDrawn(() -> dialogTexts(home).isEmpty() && AppHost.texts(ShadowToast.getLatestToast()).contains("拉黑成功"));
        AppHost.tap(home.findViewById(R.id.tvTitle));
        Await.untilDrawn(() -> dialogTexts(home).contains("请离工会"));
        tapText(shownDialogFragment(home), "请离工会");
        Await.untilDrawn(() -> AppHost.texts(ShadowToast.getLatestToast()).contains("已请离工会"));

        // the guild's group holds one leave notice (type 64), the removal's
        TIMConversation group = TIMManager.getInstance().getConversation(TIMConversationType.Group, "guild_" + owner);
        assertEquals(1, LiveRoomTest.latest(group, 100).stream().filter(m -> m.getElement(0) instanceof TIMCustomElem
                && new String(((TIMCustomElem) m.getElement(0)).getData()).contains("\"userAction\":64")).count());
    }
}
