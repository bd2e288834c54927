/*
 * Checks the room's banner pager against what the server offers a viewer, which depends on whether
 * they have paid before and whether they signed in today. Each test logs a viewer in, enters a
 * room from the hot list, and taps the pager's first child. It then follows the resulting web
 * dialog to the address its WebView last loaded and compares that address's prefix with the
 * server's base address plus a page path.
 */
package com.galmeto.live.room.dialog;

import com.ralvotra.live.AppHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galmeto.live.R;
import com.galmeto.live.room.LiveRoomTest;
import com.galmeto.live.room.ViewerActivity.ViewerLiveRoomActivity;
import com.galmeto.live.room.ViewerActivity.ViewerLiveRoomFragment;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowWebView;

import live.server.LiveServer;
import live.server.State;
import web.WebActivityTest;
import web.WebDialogFragment;

/** The room's banners: the one-yuan first-charge offer (then the offer dialog) over the pay page, the daily draw. */
@RunWith(LiveTestRunner.class)
public class YiyuanDialogTest {

    @Before
    public void pauseRoomAnimations() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Only fragments that already have a view count, so a dialog that is added but not yet created
     * reads as null and the waits keep polling.
     */
    private static <T extends Fragment> T shown(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /** Taps the first banner of the room's banner pager once it shows. */
    private static void tapFirstBanner(ViewerLiveRoomFragment screen) {
        // The pager must be visible and hold at least one child, because child 0 is tapped right
        // after.
        Await.untilDrawn(() -> screen.getView() != null
                && screen.requireView().findViewById(R.id.view_page).getVisibility() == View.VISIBLE
                && ((ViewGroup) screen.requireView().findViewById(R.id.view_page)).getChildCount() > 0);
        AppHost.tap(((ViewGroup) screen.requireView().findViewById(R.id.view_page)).getChildAt(0));
    }

    /** The address the web page a dialog of the room opened loads. */
    private static String webPage(ViewerLiveRoomFragment screen) {
        WebDialogFragment[] page = {null};
        // The one-slot array lets the lambda store the fragment it found for use after the wait;
        // the condition also requires the WebView to exist in that fragment's view.
        Await.untilDrawn(() -> (page[0] = shown(screen.getSupportFM(), WebDialogFragment.class)) != null
                && WebActivityTest.find(page[0].requireView()) != null);
        ShadowWebView webView = shadowOf(WebActivityTest.find(page[0].requireView()));
        // A second wait covers the gap between the WebView appearing and its first load.
        Await.untilDrawn(() -> webView.getLastLoadedUrl() != null);
        return webView.getLastLoadedUrl();
    }

    @Test
    public void theOneYuanBannerOfferOpensTheFirstChargePageAndAddsNoCoins() {
        LiveRoomTest.anchorLive("yiyuan_anchor1", "");
        MainActivity main = LiveRoomTest.loggedIn("yiyuan_viewer1");
        // The viewer is looked up on the server by the id the app holds after login, so the final
        // coin check reads the server's record.
        State.User viewer = LiveServer.shared().state.users.get(com.galmeto.base.helper.UserInfoManager.INSTANCE.getUserId());
        ViewerLiveRoomActivity room = LiveRoomTest.tapRoomInHotList(main, "yiyuan_anchor1");
        ViewerLiveRoomFragment screen = LiveRoomTest.roomScreen(room);

        // A viewer who never paid gets the offer's banner (the room's banner pager).
        tapFirstBanner(screen);
        YiyuanDialog[] offer = {null};
        Await.untilDrawn(() -> (offer[0] = shown(screen.getSupportFM(), YiyuanDialog.class)) != null);

        AppHost.tap(offer[0].requireView().findViewById(R.id.ivPlay));
        assertTrue(webPage(screen).startsWith(LiveServer.shared().url() + "/web/small/letterRecharge"));
        // The offer dialog is expected to close once its web page has opened.
        Await.untilDrawn(() -> !offer[0].isAdded());
        // Nothing is paid: the viewer's coins stay as they were.
        assertEquals(0, viewer.coin);
    }

    @Test
    public void theDailyDrawBannerOfAUserSignedInTodayOpensTheDrawPageWhichTheServerCounts() {
        LiveRoomTest.anchorLive("yiyuan_anchor2", "");
        State.User viewer = LiveServer.shared().state.createUser("yiyuan_viewer2", "password1");
        // signed in today, and paid before: the room's banner is the daily draw alone
        viewer.signedInToday = true;
        // Both flags are set on the server before login and room entry, so they are already in
        // place when the room's banners load.
        viewer.paidOrders = 1;
        ViewerLiveRoomFragment screen = LiveRoomTest.roomScreen(
                LiveRoomTest.tapRoomInHotList(LiveRoomTest.loggedIn("yiyuan_viewer2"), "yiyuan_anchor2"));

        tapFirstBanner(screen);
        assertTrue(webPage(screen).startsWith(LiveServer.shared().url() + "/web/qyTurnTable/index.html"));
        // Exactly one visit must be counted for the draw page that was opened.
        Await.until(() -> LiveRoomTest.reported("v5/qiyu520/spreeStatistic visit") == 1);
    }
}
