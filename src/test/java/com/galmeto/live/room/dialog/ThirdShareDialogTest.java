package com.galmeto.live.room.dialog;

import com.ralvotra.live.AppHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;


import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.live.R;
import com.galmeto.live.room.LiveRoomTest;
import com.galmeto.live.room.ViewerActivity.ViewerLiveRoomActivity;
import com.galmeto.live.room.ViewerActivity.ViewerLiveRoomFragment;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.activity.main.MainActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import live.server.LiveServer;
import live.server.SharePaths;
import live.server.State;

/**
 * The room's share sheet (more, then share) over the Umeng share stand-in, which shares nothing
 * and answers with an error.
 */
@RunWith(LiveTestRunner.class)
public class ThirdShareDialogTest {

    @Before
    public void pauseRoomAnimations() {
        ShadowChoreographer.setPaused(true);
    }

    /** Opens the room's more menu and taps share; gives the share sheet then shown. */
    public static AlertDialog openShareSheet(ViewerLiveRoomActivity room) {
        tapShareInMoreMenu(room);
        Await.untilDrawn(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Opens the room's more menu and taps its share entry. */
    public static void tapShareInMoreMenu(ViewerLiveRoomActivity room) {
        ViewerLiveRoomFragment screen = LiveRoomTest.roomScreen(room);
        Await.untilDrawn(() -> screen.getView() != null
                && screen.requireView().findViewById(R.id.fvFootTab).getVisibility() == View.VISIBLE);
        AppHost.tap(screen.requireView().findViewById(R.id.ivMore));
        View[] share = {null};
        Await.untilDrawn(() -> {
            for (androidx.fragment.app.Fragment f : screen.getChildFragmentManager().getFragments()) {
                if (f instanceof RoomMoreDialog && f.getView() != null && f.getView().findViewById(R.id.llShare).isShown()
                        && f.getView().findViewById(R.id.llShare).getWidth() > 0) {
                    share[0] = f.getView().findViewById(R.id.llShare);
                }
            }
            return share[0] != null;
        });
        AppHost.tap(share[0]);
    }

    /** Taps a platform on a newly opened share sheet and gives the platform the share service was asked for. */
    private static SHARE_MEDIA share(ViewerLiveRoomActivity room, int platform) {
        AlertDialog sheet = openShareSheet(room);
        View button = sheet.getWindow().findViewById(platform);
        assertNotNull(button);
        ShareAction.lastAsked = null;
        AppHost.tap(button);
        Await.untilDrawn(() -> !sheet.isShowing());
        return ShareAction.lastAsked;
    }

    @Test
    public void weChatAndQqSharesFromTheRoomAreNotConfirmedWhenTheShareServiceSharesNothing() {
        State.User anchor = LiveRoomTest.anchorLive("share_anchor1", "");
        MainActivity main = LiveRoomTest.loggedIn("share_viewer1");
        ViewerLiveRoomActivity room = LiveRoomTest.tapRoomInHotList(main, "share_anchor1");

        assertEquals(SHARE_MEDIA.WEIXIN, share(room, R.id.shareWeiChat));
        assertEquals(SHARE_MEDIA.QQ, share(room, R.id.shareQq));
        // The stand-in answers with an error: no success toast, and no share confirmed to the server.
        assertFalse(LiveRoomTest.toastShows("分享成功"));
        assertFalse(SharePaths.shared(LiveServer.shared(), UserInfoManager.INSTANCE.getUserId(), anchor.uid));
        assertTrue(room.getWindow().getDecorView().isShown());
    }
}
