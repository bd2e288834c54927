/*
 * Checks that the level page reached from a live room's user card shows the level and experience
 * the server holds for the anchor. The anchor's received value is set before the viewer joins. The
 * viewer taps the anchor's head image, then the card's level entry, and reads the level page's
 * fields.
 */
package com.galmeto.moudule.user.level;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.galmeto.live.room.LiveRoomTest;
import com.galmeto.live.room.ViewerActivity.ViewerLiveRoomFragment;
import com.galmeto.live.room.dialog.PersonalInfoFragmengDailog;
import com.galmeto.moudule.user.R;
import android.view.View;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowChoreographer;

import live.server.State;

/** A user's level page, which the room's user card opens (its level badge). */
@RunWith(LiveTestRunner.class)
public class MyLevelTest {

    @Before
    public void pauseRoomAnimations() {
        // Pausing the choreographer stops frame callbacks before each test, so the room's running
        // animations post no frame work while the test waits.
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void theAnchorsLevelPageFromTheRoomCardShowsTheLevelTheServerHolds() {
        State.User anchor = LiveRoomTest.anchorLive("level_anchor1", "");
        // Coins' worth of gifts the anchor received: 2500 experience, level 3, 500 short of level 4.
        anchor.received = 2500;
        ViewerLiveRoomFragment screen = LiveRoomTest.joinedRoomScreen("level_anchor1", "level_viewer1");

        AppHost.tap(screen.requireView().findViewById(com.galmeto.live.R.id.ivHeadImg));
        PersonalInfoFragmengDailog card = LiveRoomTest.shown(screen.getChildFragmentManager(), PersonalInfoFragmengDailog.class);
        // The card takes taps once it has the user's profile: tapped until the level page starts.
        View levelEntry = card.requireView().findViewById(com.galmeto.live.R.id.rl_user_level);
        // Each poll taps the level entry only once it is shown, laid out and showing text, meaning
        // the profile has arrived. Polling stops as soon as an activity start is queued.
        Await.untilDrawn(() -> {
            if (levelEntry.isShown() && levelEntry.getWidth() > 0 && !AppHost.texts(levelEntry).isEmpty()) {
                AppHost.tap(levelEntry);
            }
            return shadowOf(screen.requireActivity()).peekNextStartedActivity() != null;
        });
        MyLevelActivity level = AppHost.runUntil(screen.requireActivity(), MyLevelActivity.class);

        Await.untilDrawn(() -> "3".contentEquals(((TextView) level.findViewById(R.id.tvUserLevel)).getText()));
        assertEquals("2500", ((TextView) level.findViewById(R.id.tvNowExp)).getText().toString());
        // 3000 - 2500 = 500, the experience the message says is still needed.
        assertEquals("3000", ((TextView) level.findViewById(R.id.tvNextExp)).getText().toString());
        assertEquals("距离下一等级还需500经验", ((TextView) level.findViewById(R.id.tvNeedExp)).getText().toString());
    }
}
