package web;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.galmeto.base.bean.LoginModel;
import com.galmeto.base.helper.GuildInfoManager;
import com.galmeto.base.service.guild.GuildReposity;
import com.galmeto.base.service.login.LoginReposity;
import com.galmeto.live.room.LiveRoomTest;
import com.galmeto.module.entrance.GuildTest;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.galmeto.live.room.ViewerActivity.ViewerLiveRoomActivity;
import com.galmeto.live.room.dialog.ThirdShareDialogTest;
import android.view.View;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowWebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import live.server.LiveServer;

/**
 * Inviting friends from a room: the share sheet's invite button opens the user's invite page, whose
 * button calls the bridge's shareToWXForInviteFriends, which shows the WeChat invite sheet. The
 * WebView runs no JavaScript here, so the test makes the page's call on the registered bridge.
 */
@RunWith(LiveTestRunner.class)
public class InviteLiveRoomDialogTest {

    @Before
    public void pauseRoomAnimations() {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void theInvitePageOfTheRoomsShareSheetShowsTheWeChatInviteSheet() throws Exception {
        LiveRoomTest.anchorLive("invite_anchor1", "");
        MainActivity main = LiveRoomTest.loggedIn("invite_viewer1");
        ViewerLiveRoomActivity room = LiveRoomTest.tapRoomInHotList(main, "invite_anchor1");
        AlertDialog share = ThirdShareDialogTest.openShareSheet(room);
        AppHost.tap(share.getWindow().findViewById(com.galmeto.live.R.id.ivInvite));
        WebActivity web = AppHost.runUntil(room, WebActivity.class);

        // The invite sheet reads the web host from the host config the app keeps at start.
        AlertDialog invite = inviteSheetOfPage(web, "inviteDetails", share);
        assertNotSame(share, invite);
        shareToWeChatSharesNothing(web, invite);
    }

    @Test
    public void theGuildsInvitePageShowsTheWeChatGuildInviteSheet() throws Exception {
        LoginModel owner = Await.answer(ReposityManager.getInstance().getReposity(LoginReposity.class).login("invite_guild_owner", "password1"));
        Await.answer(ReposityManager.getInstance().getReposity(GuildReposity.class).editOrganizeDatum(owner.uid, "Larks", "", "Up early"));
        MainActivity main = LiveRoomTest.loggedIn("invite_guild_owner");
        // The Guild tab shows the guild's page once the app knows the user's guild.
        Await.untilDrawn(() -> String.valueOf(owner.uid).equals(GuildInfoManager.INSTANCE.getOrganizeId()));
        GuildTest.showGuildTab(main);
        Await.untilDrawn(() -> GuildTest.detailsPage(main) != null);
        AppHost.tap(GuildTest.detailsPage(main).requireView().findViewById(com.galmeto.module.R.id.tvInvite));
        WebActivity web = AppHost.runUntil(main, WebActivity.class);

        shareToWeChatSharesNothing(web, inviteSheetOfPage(web, "func/inviteButlers", ShadowAlertDialog.getLatestAlertDialog()));
    }

    /**
     * Checks that the web screen shows the given page and makes the page's one bridge call on the
     * registered bridge (the WebView runs no JavaScript); gives the sheet shown after the one before.
     */
    private static AlertDialog inviteSheetOfPage(WebActivity web, String page, AlertDialog before) throws Exception {
        ShadowWebView webView = shadowOf(WebActivityTest.find(web.getWindow().getDecorView()));
        Await.untilDrawn(() -> webView.getLastLoadedUrl() != null);
        String url = webView.getLastLoadedUrl();
        assertTrue(url, url.startsWith(LiveServer.shared().url() + "/web/" + page));
        Matcher call = Pattern.compile("appInterface\\.(\\w+)\\(\\)").matcher(WebActivityTest.read(url));
        assertTrue(call.find());
        Object bridge = webView.getJavascriptInterface("appInterface");
        bridge.getClass().getMethod(call.group(1)).invoke(bridge);
        Await.untilDrawn(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps the sheet's WeChat entry: the share stand-in shares nothing, so no success toast. */
    private static void shareToWeChatSharesNothing(WebActivity web, AlertDialog invite) {
        AppHost.tap(invite.getWindow().findViewById(com.galmeto.base.R.id.llWeiChat));
        Await.untilDrawn(() -> !invite.isShowing());
        assertFalse(LiveRoomTest.toastShows("分享成功"));
        assertFalse(web.isFinishing());
    }
}
