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

/** The room's one-yuan first-charge offer (its banner, then the offer dialog) over the pay page. */
@RunWith(LiveTestRunner.class)
public class YiyuanDialogTest {

    @Before
    public void pauseRoomAnimations() {
        ShadowChoreographer.setPaused(true);
    }

    private static <T extends Fragment> T shown(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) {
                return cls.cast(f);
            }
        }
        return null;
    }

    @Test
    public void theOneYuanBannerOfferOpensTheFirstChargePageAndAddsNoCoins() {
        LiveRoomTest.anchorLive("yiyuan_anchor1", "");
        MainActivity main = LiveRoomTest.loggedIn("yiyuan_viewer1");
        State.User viewer = LiveServer.shared().state.users.get(com.galmeto.base.helper.UserInfoManager.INSTANCE.getUserId());
        ViewerLiveRoomActivity room = LiveRoomTest.tapRoomInHotList(main, "yiyuan_anchor1");
        ViewerLiveRoomFragment screen = LiveRoomTest.roomScreen(room);

        // A viewer who never paid gets the offer's banner (the room's banner pager).
        Await.untilDrawn(() -> screen.getView() != null
                && screen.requireView().findViewById(R.id.view_page).getVisibility() == View.VISIBLE
                && ((ViewGroup) screen.requireView().findViewById(R.id.view_page)).getChildCount() > 0);
        AppHost.tap(((ViewGroup) screen.requireView().findViewById(R.id.view_page)).getChildAt(0));
        YiyuanDialog[] offer = {null};
        Await.untilDrawn(() -> (offer[0] = shown(screen.getSupportFM(), YiyuanDialog.class)) != null);

        AppHost.tap(offer[0].requireView().findViewById(R.id.ivPlay));
        WebDialogFragment[] page = {null};
        Await.untilDrawn(() -> (page[0] = shown(screen.getSupportFM(), WebDialogFragment.class)) != null
                && WebActivityTest.find(page[0].requireView()) != null);
        ShadowWebView webView = shadowOf(WebActivityTest.find(page[0].requireView()));
        Await.untilDrawn(() -> webView.getLastLoadedUrl() != null);
        assertTrue(webView.getLastLoadedUrl(), webView.getLastLoadedUrl().startsWith(LiveServer.shared().url() + "/web/small/letterRecharge"));
        Await.untilDrawn(() -> !offer[0].isAdded());
        // Nothing is paid: the viewer's coins stay as they were.
        assertEquals(0, viewer.coin);
    }
}
