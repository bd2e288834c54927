package web;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.galmeto.live.room.LiveRoomTest;
import com.galmeto.live.room.ViewerActivity.ViewerLiveRoomActivity;
import com.galmeto.live.room.dialog.ThirdShareDialogTest;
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
        share.getWindow().findViewById(com.galmeto.live.R.id.ivInvite).performClick();
        WebActivity web = AppHost.runUntil(room, WebActivity.class);

        ShadowWebView webView = shadowOf(WebActivityTest.find(web.getWindow().getDecorView()));
        Await.untilDrawn(() -> webView.getLastLoadedUrl() != null);
        String url = webView.getLastLoadedUrl();
        assertTrue(url, url.startsWith(LiveServer.shared().url() + "/web/inviteDetails"));
        Matcher call = Pattern.compile("appInterface\\.(\\w+)\\(\\)").matcher(WebActivityTest.read(url));
        assertTrue(call.find());
        Object bridge = webView.getJavascriptInterface("appInterface");
        bridge.getClass().getMethod(call.group(1)).invoke(bridge);

        // The invite sheet reads the web host from the host config the app keeps at start.
        Await.untilDrawn(() -> ShadowAlertDialog.getLatestAlertDialog() != share
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog invite = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(share, invite);
        invite.getWindow().findViewById(com.galmeto.base.R.id.llWeiChat).performClick();
        Await.untilDrawn(() -> !invite.isShowing());
        // The share stand-in shares nothing: no success toast.
        assertFalse(LiveRoomTest.toastShows("分享成功"));
        assertFalse(web.isFinishing());
    }
}
