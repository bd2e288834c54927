/*
 * Drives the guild features under LiveTestRunner, partly through the app's screens and partly
 * through GuildReposity and RedEnvelopesReposity calls against the shared LiveServer. Tests
 * usually set up accounts and guilds straight through the repositories (account, guildWithMember).
 * They then open the main screen with openGuildTab and find the guild list or the guild's page
 * among the fragments of the visible RootFragment. A guild is addressed by its owner's uid as a
 * string, and its chat group by "guild_" plus that uid. openGuildTab, showGuildTab, detailsPage
 * and guildWithMember are public so other tests reuse them. Most checks poll with Await.until or
 * untilDrawn, because screen updates and server answers come after the action that causes them.
 */
package com.galmeto.module.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galmeto.base.bean.AllGuildMemberBean;
import com.galmeto.base.bean.ApplyMemberModel;
import com.galmeto.base.bean.GuildDetailsModel;
import com.galmeto.base.bean.GuildInfoModel;
import com.galmeto.base.bean.LoginModel;
import com.galmeto.base.bean.RedEnvelopesInfo;
import com.galmeto.base.msg.custom.RedEnvelopesMessage;
import com.galmeto.base.service.redenvelopes.RedEnvelopesReposity;
import com.galmeto.base.constants.UserType;
import com.galmeto.base.dialog.ImagePemissionDialog;
import com.galmeto.base.helper.GuildInfoManager;
import com.galmeto.base.service.guild.GuildReposity;
import com.galmeto.base.service.login.LoginReposity;
import com.galmeto.base.widget.PickPhotoDialog;
import com.galmeto.module.chat.GroupChatActivity;
import com.galmeto.module.detail.GuildDetailsFragment;
import com.galmeto.module.R;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.activity.main.MainActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import io.reactivex.observers.TestObserver;
import live.server.GuildPaths;
import live.server.LiveServer;
import web.WebActivityTest;

@RunWith(LiveTestRunner.class)
public class GuildTest {

    /**
     * Logs in through LoginReposity alone, with no screen, using the password every account here
     * shares, and blocks on the answer. Callers mostly keep only its uid, which is also the id of
     * any guild that account owns.
     */
    private static LoginModel account(String name) {
        return Await.answer(ReposityManager.getInstance().getReposity(LoginReposity.class).login(name, "password1"));
    }

    /** Logs in through the screens and opens the main screen's Guild tab. */
    public static MainActivity openGuildTab(String account) {
        // AppHost.logIn starts the login flow and runUntil advances it until MainActivity is in
        // front; the tab switch then happens on that activity.
        return showGuildTab(AppHost.runUntil(AppHost.logIn(account, "password1"), MainActivity.class));
    }

    /** Opens the main screen's Guild tab. */
    public static MainActivity showGuildTab(MainActivity main) {
        // The tab is matched by its visible text 公会 rather than by position. Every child with that
        // text is tapped; if none matches, nothing is tapped and the current tab stays.
        RadioGroup tabs = main.findViewById(com.talbevia.live.R.id.main_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            RadioButton tab = (RadioButton) tabs.getChildAt(i);
            if ("公会".contentEquals(tab.getText())) {
                AppHost.tap(tab);
            }
        }
        // Lets the main screen run for 300 after the tap so the tab's fragments are shown before
        // callers search for them.
        AppHost.runFor(main, 300);
        return main;
    }

    /**
     * Looks among the activity's fragments for the visible RootFragment, then returns the first
     * OrganizeFragment in the fragment manager that holds it.
     */
    private static OrganizeFragment organizeFragment(FragmentActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof RootFragment && tab.isVisible()) {
                for (Fragment page : tab.getParentFragmentManager().getFragments()) {
                    if (page instanceof OrganizeFragment) {
                        return (OrganizeFragment) page;
                    }
                }
            }
        }
        // Fails the test with a clear message instead of a later NullPointerException. The leaving
        // test calls organizeFragment only for this check.
        throw new AssertionError("no guild list on the Guild tab");
    }

    /** The guild list's rows, laid out once the screen has laid them out, so its header and rows are bound. */
    private static RecyclerView laidOut(OrganizeFragment list) {
        RecyclerView rows = list.requireView().findViewById(R.id.recycler_view);
        // A first child wider than zero means a layout pass has run, so the bound rows have their
        // text.
        Await.untilDrawn(() -> rows.getChildCount() > 0 && rows.getChildAt(0).getWidth() > 0);
        return rows;
    }

    /** Turns the guild list to the top level, which no guild has: the list shows none under its header. */
    private static OrganizeFragment showNoGuild(MainActivity main) {
        OrganizeFragment list = organizeFragment(main);
        // Taps the type selector, then picks tvLevel4 from the popup window it opened. The popup
        // is reached through the application's shadow because it is not in the fragment's view
        // tree.
        AppHost.tap(list.requireView().findViewById(R.id.rlGuildType));
        AppHost.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvLevel4));
        // Waiting for emptyView shows that the level change reached the list before callers tap
        // header controls such as ivCreate or llGuildSearch.
        Await.untilDrawn(() -> list.requireView().findViewById(R.id.emptyView).isShown());
        return list;
    }

    /** The apply button of the guild list's row that shows this guild. */
    private static TextView applyButton(OrganizeFragment list, String guild) {
        // Only rows currently attached to the RecyclerView are searched, so the guild must be in
        // the laid-out part of the list.
        RecyclerView rows = laidOut(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.tvGuildName);
            // The null check skips any row without tvGuildName, such as the header. Names must
            // match exactly.
            if (name != null && guild.contentEquals(name.getText())) {
                return rows.getChildAt(i).findViewById(R.id.tv_apply);
            }
        }
        throw new AssertionError("no row for " + guild);
    }

    @Test
    public void anApplicationFromTheGuildListReachesTheOwnerAndAcceptingItAddsAMember() {
        // The owner's guild is created directly so that the applicant's list has a row to apply
        // to. The owner's uid serves as the guild id in every later call.
        GuildReposity guilds = ReposityManager.getInstance().getReposity(GuildReposity.class);
        int owner = account("guild_owner").uid;
        Await.answer(guilds.editOrganizeDatum(owner, "Early Birds", "", "We get up"));

        MainActivity main = openGuildTab("guild_applicant");
        OrganizeFragment list = organizeFragment(main);
        // Waits for more than one adapter item, so at least one guild row has arrived besides the
        // header.
        Await.until(() -> list.getView().<RecyclerView>findViewById(R.id.recycler_view).getAdapter().getItemCount() > 1);
        TextView apply = applyButton(list, "Early Birds");
        // Before the tap the button reads 申请; the wait below needs it to read 已申请 and be disabled.
        assertEquals("申请", apply.getText().toString());
        AppHost.tap(apply);
        // the list is bound anew: its rows may take other places, the tapped button another's
        Await.until(() -> "已申请".contentEquals(applyButton(list, "Early Birds").getText())
                && !applyButton(list, "Early Birds").isEnabled());

        // UserInfoManager holds the logged-in applicant. Its id must match the single application
        // the owner now sees.
        int applicant = com.galmeto.base.helper.UserInfoManager.INSTANCE.getUserId();
        List<ApplyMemberModel> applications = Await.answer(guilds.getApplyList(owner));
        assertEquals(1, applications.size());
        assertEquals(applicant, applications.get(0).uid);

        // Accepts the application: the owner's uid is both the acting user and the guild id, the
        // applicant is the target, the type is "apply", and 1 is the decision this test treats as
        // accepting.
        Await.answer(guilds.dealGuildApply(owner, String.valueOf(owner), String.valueOf(applicant), "apply", 1));
        assertTrue(Await.answer(guilds.getApplyList(owner)).isEmpty());
        AllGuildMemberBean members = Await.answer(guilds.organizeUserList(String.valueOf(owner)));
        // The bottom list holds only the accepted applicant; the owner is not in it.
        assertEquals(1, members.getBottomList().size());
        assertEquals("guild_applicant", members.getBottomList().get(0).getNickname());
    }

    @Test
    public void aUserInNoGuildHasAnEmptyApplyList() {
        // the Messages tab asks every user for the applications to answer
        GuildReposity guilds = ReposityManager.getInstance().getReposity(GuildReposity.class);
        // An empty list, not an error, is needed, since Await.answer would fail the test on an
        // error.
        assertTrue(Await.answer(guilds.getApplyList(account("no_guild_user").uid)).isEmpty());
    }

    @Test
    public void aSecondApplicationToTheSameGuildIsRefused() {
        GuildReposity guilds = ReposityManager.getInstance().getReposity(GuildReposity.class);
        int owner = account("guild_owner2").uid;
        int applicant = account("guild_applicant2").uid;
        Await.answer(guilds.editOrganizeDatum(owner, "Moles", "", ""));
        Await.answer(guilds.organizeApply(applicant, String.valueOf(owner)));

        // Subscribed with test() instead of Await.answer, so the expected error is observed rather
        // than failing the test.
        TestObserver<Object> again = guilds.organizeApply(applicant, String.valueOf(owner)).test();
        Await.until(() -> again.errorCount() == 1);
        // The first application stays in the owner's list after the second is refused.
        assertFalse(Await.answer(guilds.getApplyList(owner)).isEmpty());
    }

    /** Answers the screen's next picture request (the album, then the crop) with a picture file. */
    private static void answerPictureRequest(Activity screen, String action, File picture) throws IOException {
        // Takes the oldest request still queued on the shadow. Calls must therefore come in the
        // order the screen starts them: album pick first, then crop.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(action, request.intent.getAction());
        // A solid 64 by 64 picture written as JPEG at quality 90 gives the screen a real,
        // decodable file at the returned path.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 250));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Answers with RESULT_OK and the file's Uri as data. It then idles the main looper so the
        // screen handles the result before the next request is read.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void creatingAGuildFromTheGuildTabMakesTheUserItsOwner() throws IOException {
        // Granting camera and storage first makes the cover tap open the photo picker directly.
        // The camera test leaves them ungranted and gets the permissions dialog instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = openGuildTab("guild_founder");
        AppHost.tap(showNoGuild(main).requireView().findViewById(R.id.ivCreate));
        CreateOrEditGuildActivity create = AppHost.runUntil(main, CreateOrEditGuildActivity.class);

        // the cover: the album's picture, cropped, then uploaded (q100/uploadimg)
        AppHost.tap(create.findViewById(R.id.upload_guild_image));
        // Idling lets the picker's dialog fragment commit before the loop searches for it.
        ShadowLooper.idleMainLooper();
        PickPhotoDialog picker = null;
        // Keeps the last PickPhotoDialog found among the activity's fragments.
        for (Fragment fragment : create.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PickPhotoDialog) {
                picker = (PickPhotoDialog) fragment;
            }
        }
        AppHost.tap(picker.requireView().findViewById(com.galmeto.base.R.id.tvPickPhoto));
        answerPictureRequest(create, Intent.ACTION_PICK, new File(create.getFilesDir(), "owl.jpg"));
        // The crop's answer is a second file, in external storage, distinct from the album pick.
        answerPictureRequest(create, "com.android.camera.action.CROP", new File(Environment.getExternalStorageDirectory(), "small.jpg"));
        ((EditText) create.findViewById(R.id.et_guild_name)).setText("Night Owls");
        // Waits for the create button to become enabled after the name is typed, then taps it.
        Await.until(() -> create.findViewById(R.id.btn_create_guild).isEnabled());
        AppHost.tap(create.findViewById(R.id.btn_create_guild));
        Await.until(create::isFinishing);

        // Creating must update GuildInfoManager locally: the founder becomes president, and the
        // guild id is the founder's uid as a string.
        assertTrue(GuildInfoManager.INSTANCE.isGuildPresident());
        int founder = com.galmeto.base.helper.UserInfoManager.INSTANCE.getUserId();
        assertEquals(String.valueOf(founder), GuildInfoManager.INSTANCE.getOrganizeId());
        GuildInfoModel guild = Await.answer(ReposityManager.getInstance().getReposity(GuildReposity.class)
                .getOrganizeInfo(founder, String.valueOf(founder)));
        assertEquals("Night Owls", guild.getName());
        // The cover is passed as the assertion message, so a failure shows the stored value. It
        // must be a path under /static/upload/, a server path rather than the local file.
        assertTrue(guild.getCover(), guild.getCover().contains("/static/upload/"));

        // back on the main screen, the Guild tab shows the new guild's page
        AppHost.resume(main);
        // Polls detailsPage after the main screen is resumed; it returns null until the guild page
        // has a view.
        Await.until(() -> detailsPage(main) != null);
    }

    @Test
    public void aFirstTimeUserTappingTheCameraRowOfTheCoverPermissionsIsAskedForTheCamera() {
        MainActivity main = openGuildTab("guild_camera_asker");
        AppHost.tap(showNoGuild(main).requireView().findViewById(R.id.ivCreate));
        CreateOrEditGuildActivity create = AppHost.runUntil(main, CreateOrEditGuildActivity.class);

        // no camera or storage permission yet: the cover's picker comes with the permissions dialog
        AppHost.tap(create.findViewById(R.id.upload_guild_image));
        ShadowLooper.idleMainLooper();
        ImagePemissionDialog permissions = null;
        for (Fragment fragment : create.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ImagePemissionDialog) {
                permissions = (ImagePemissionDialog) fragment;
            }
        }
        // Clearing started activities first means the check below sees only what the camera-row
        // tap starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AppHost.tap(permissions.requireView().findViewById(com.galmeto.base.R.id.rlCamera));

        // the system asks for the camera; the app's settings page does not open
        ShadowActivity.PermissionsRequest asked = shadowOf(create).getLastRequestedPermission();
        // The last permission request must include CAMERA; it may ask for other permissions too.
        assertTrue(asked != null && java.util.Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Passes when nothing was started, or when what started was not the app-details settings
        // page.
        assertTrue(opened == null || !android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(opened.getAction()));
    }

    @Test
    public void theGuildTabsSearchFindsAGuildByNameWhileItsListShowsNone() {
        int owner = account("guild_kingfisher").uid;
        Await.answer(ReposityManager.getInstance().getReposity(GuildReposity.class).editOrganizeDatum(owner, "Kingfishers", "", ""));

        MainActivity main = openGuildTab("guild_seeker");
        AppHost.tap(showNoGuild(main).requireView().findViewById(R.id.llGuildSearch));
        // The search screen is opened from the empty list's header, so finding the guild there
        // cannot come from the list itself.
        com.galmeto.module.detail.OrganizeSearchActivity search = AppHost.runUntil(main, com.galmeto.module.detail.OrganizeSearchActivity.class);
        EditText field = search.findViewById(R.id.etSearch);
        field.setText("Kingfishers");
        // Starts the search through the editor action, as the keyboard's search key does.
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rows = search.findViewById(R.id.rcvSearch);
        // withText returns null until some row shows exactly that name.
        Await.untilDrawn(() -> AppHost.withText(rows, "Kingfishers") != null);
    }

    /** The guild's page on the Guild tab of a user in a guild, once it shows. */
    public static GuildDetailsFragment detailsPage(MainActivity main) {
        // Searches like organizeFragment but returns null instead of throwing, so callers can poll
        // it both for the page appearing and for it going away.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof RootFragment && tab.isVisible()) {
                for (Fragment page : tab.getParentFragmentManager().getFragments()) {
                    // A page without a view is not, or no longer, on screen, so it counts as
                    // absent.
                    if (page instanceof GuildDetailsFragment && page.getView() != null) {
                        return (GuildDetailsFragment) page;
                    }
                }
            }
        }
        return null;
    }

    /** The owner's new guild, with the member's application to it accepted; gives the owner's uid. */
    public static int guildWithMember(String owner, String name, String member) {
        // Builds the guild through the repositories only: the owner creates it, the member
        // applies, and the owner accepts with decision 1. No screen is opened.
        GuildReposity guilds = ReposityManager.getInstance().getReposity(GuildReposity.class);
        int ownerId = account(owner).uid;
        int memberId = account(member).uid;
        Await.answer(guilds.editOrganizeDatum(ownerId, name, "", ""));
        Await.answer(guilds.organizeApply(memberId, String.valueOf(ownerId)));
        Await.answer(guilds.dealGuildApply(ownerId, String.valueOf(ownerId), String.valueOf(memberId), "apply", 1));
        return ownerId;
    }

    @Test
    public void leavingTheGuildFromItsPageTurnsTheGuildTabToTheGuildList() {
        // The leaver is a member, not the owner, and its Guild tab opens on the guild's page.
        int owner = guildWithMember("guild_left_owner", "Swifts", "guild_leaver");

        MainActivity main = openGuildTab("guild_leaver");
        Await.until(() -> detailsPage(main) != null);
        GuildDetailsFragment page = detailsPage(main);
        AppHost.tap(page.requireView().findViewById(R.id.ivMore));
        // Gives the more-menu popup time to show before the latest popup window is read.
        AppHost.runFor(main, 200);
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppHost.tap(AppHost.withText(menu.getContentView(), "退出公会"));
        // The confirmation is looked up in the page's child fragment manager, where the page shows
        // it.
        com.galmeto.base.dialog.CommonTipDialog confirm = com.galmeto.live.room.LiveRoomTest.shown(
                page.getChildFragmentManager(), com.galmeto.base.dialog.CommonTipDialog.class);
        AppHost.tap(confirm.requireView().findViewById(com.galmeto.base.R.id.btnConfirm));

        // the Guild tab shows the guild list at once, the user no longer a member
        Await.until(() -> detailsPage(main) == null);
        // Called only for its AssertionError: the guild list must be back on the tab.
        organizeFragment(main);
        // GuildInfoManager must report the user as normal again, and the owner's member list on
        // the server must be empty.
        assertTrue(GuildInfoManager.INSTANCE.isNormal());
        assertEquals(0, Await.answer(ReposityManager.getInstance().getReposity(GuildReposity.class)
                .organizeUserList(String.valueOf(owner))).getBottomList().size());
    }

    /** Logs in and opens the guild's chat from the guild's page on the Guild tab. */
    private static GroupChatActivity guildChat(String account) {
        MainActivity main = openGuildTab(account);
        Await.until(() -> detailsPage(main) != null);
        AppHost.tap(detailsPage(main).requireView().findViewById(R.id.tvStartToChat));
        GroupChatActivity chat = AppHost.runUntil(main, GroupChatActivity.class);
        // Pauses the main screen once the chat is in front, as the system would pause an activity
        // under another.
        AppHost.pause(main);
        return chat;
    }

    @Test
    public void theGuildChatSendsTheOwnersLineAndAMembersLineReachesTheOwner() {
        int owner = guildWithMember("guild_chat_owner", "Chatters", "guild_chat_member");
        int member = account("guild_chat_member").uid;

        GroupChatActivity chat = guildChat("guild_chat_owner");
        // The chat's group id is "guild_" plus the owner's uid; the member's line below is
        // delivered to that same id.
        assertEquals("guild_" + owner, GuildInfoManager.INSTANCE.getGroupId());

        // the owner's line goes out in the guild's group
        ((EditText) chat.findViewById(R.id.inputEt)).setText("evening all");
        AppHost.tap(chat.findViewById(R.id.btn_send));
        Await.until(() -> AppHost.texts(chat).contains("evening all"));

        // a member's line, as the IM service brings it to the owner
        TIMMessage line = new TIMMessage();
        // Built like a message from the IM service: one text element, with the member's uid as its
        // sender.
        TIMTextElem text = new TIMTextElem();
        text.setText("hi boss");
        line.addElement(text);
        line.setSender(String.valueOf(member));
        // deliver hands the line to the Group conversation with the guild's id, the way incoming
        // messages arrive, so the open chat must show it.
        TIMManager.getInstance().deliver(TIMConversationType.Group, "guild_" + owner, line);
        Await.until(() -> AppHost.texts(chat).contains("hi boss"));
    }

    @Test
    public void anEnvelopeOpenedInTheGuildChatIsToldToItsGrabberAndToItsSender() {
        int owner = guildWithMember("guild_red_owner", "Robins", "guild_red_member");
        int member = account("guild_red_member").uid;
        // Both accounts get 10 coins on the server, so each can send a 5-coin envelope in one
        // share.
        LiveServer.shared().state.users.get(owner).coin = 10;
        LiveServer.shared().state.users.get(member).coin = 10;
        RedEnvelopesReposity envelopes = ReposityManager.getInstance().getReposity(RedEnvelopesReposity.class);
        GroupChatActivity chat = guildChat("guild_red_owner");

        // the member's envelope, its line as the member's app sends it into the group; the owner opens it
        RedEnvelopesInfo theirs = Await.answer(envelopes.sendGroupRed(member, "guild_" + owner, "5", "1", "from the member"));
        // The line is built from the member's envelope as the member's app sends it, then given
        // the member as sender and delivered into the group.
        TIMMessage line = new RedEnvelopesMessage(theirs).buildTimMsg();
        line.setSender(String.valueOf(member));
        TIMManager.getInstance().deliver(TIMConversationType.Group, "guild_" + owner, line);
        Await.untilDrawn(() -> AppHost.withText(chat.findViewById(R.id.messageRv), "from the member") != null);
        // Tapping the line opens the open dialog; openBtn in the latest dialog grabs the envelope.
        AppHost.tap(AppHost.withText(chat.findViewById(R.id.messageRv), "from the member"));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.openBtn));
        // The notice names the sender by nickname, so guild_red_member appears inside it.
        Await.until(() -> AppHost.texts(chat).contains("你抢了guild_red_member发的红包"));

        // the owner's envelope, opened by the member from its app
        RedEnvelopesInfo mine = Await.answer(envelopes.sendGroupRed(owner, "guild_" + owner, "5", "1", "from the owner"));
        // The member grabs the owner's envelope through the repository with no screen; the owner's
        // open chat must still show a notice naming the grabber.
        Await.answer(envelopes.receiveGroupRed(member, "guild_red_member", mine.groupRedId, mine.groupId, mine.sender));
        Await.until(() -> AppHost.texts(chat).contains("guild_red_member抢了你的红包"));
    }

    @Test
    public void aMemberMutedInTheGuildIsToldAndCannotTypeUntilTheMuteIsLiftedOrRunsOut() throws Exception {
        int owner = guildWithMember("guild_mute_owner", "Herons", "guild_mute_member");
        int member = account("guild_mute_member").uid;
        GuildReposity guilds = ReposityManager.getInstance().getReposity(GuildReposity.class);
        GroupChatActivity chat = guildChat("guild_mute_member");
        // While it shows, the member cannot type, so its visibility is what the test checks for
        // the mute.
        View banned = chat.findViewById(R.id.bannedPanel);
        // the owner's mute page posts the mute for an hour, then for ten minutes
        String forbid = LiveServer.shared().url() + "/web/func/guildSilentTalk/forbid?uid=" + owner
                + "&organize_id=" + owner + "&banned=" + member + "&seconds=";

        // Loads the forbid URL with seconds=3600, one hour; the chat must show the 60-minute
        // notice and then the panel.
        WebActivityTest.read(forbid + 3600);
        Await.until(() -> AppHost.texts(chat).contains("您已被会长禁言60分钟"));
        Await.until(banned::isShown);
        // the owner's 解禁
        Await.answer(guilds.unforbiddenTalk(owner, String.valueOf(member)));
        // The owner's lift must bring the 您已被解禁 notice and hide the panel.
        Await.until(() -> AppHost.texts(chat).contains("您已被解禁"));
        Await.until(() -> !banned.isShown());

        // A second mute, this time for 600 seconds.
        WebActivityTest.read(forbid + 600);
        Await.until(banned::isShown);
        // past its end, the server's next request ends it
        GuildPaths.clock = () -> System.currentTimeMillis() + 601_000;
        // GuildPaths.clock runs 601_000 ms ahead, one second past the 600-second mute, so the
        // server sees the mute as expired.
        try {
            // checkIsForbidden is the next request, and it lets the server end the lapsed mute.
            Await.answer(guilds.checkIsForbidden(String.valueOf(member)));
            Await.until(() -> !banned.isShown());
            // Expects two 解禁 notices: one from the owner's lift and one from the mute running out.
            assertEquals(2, java.util.Collections.frequency(AppHost.texts(chat), "您已被解禁"));
        } finally {
            // The clock is shared static state, so it is restored even when a wait fails, keeping
            // later tests on real time.
            GuildPaths.clock = System::currentTimeMillis;
        }
    }
}
