/*
 * Covers the lucky race from publish to payout against the server's RacePaths. Two tests publish
 * through the UI: openPublishForm walks the activity button and start into PublishRaceDialog, and
 * publish fills coins and gift and confirms the tip, after which the server either holds the
 * reward in a running race or refuses for lack of coins. Two tests publish through LiveReposity
 * directly, then move RacePaths.clock past the race's start and end so the next server request
 * settles it, and check the result dialog and balances. clockBack restores the real clock after
 * each test, since RacePaths.clock is a static field all tests share.
 */
package com.galmeto.live.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galmeto.base.dialog.CommonTipDialog;
import com.galmeto.base.service.live.LiveReposity;
import com.galmeto.base.service.room.RoomReposity;
import com.galmeto.live.R;
import com.galmeto.live.room.LiveRoomTest;
import com.galmeto.live.room.ViewerActivity.ViewerLiveRoomFragment;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.activity.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import live.server.LiveServer;
import live.server.RacePaths;
import live.server.State;

/**
 * The lucky race: an activity room's manager publishes it from the footer's activity button; at
 * its end time its reward goes to who met its terms, or back to its publisher, whom the room shows.
 */
@RunWith(LiveTestRunner.class)
public class LuckyRaceTest {

    @Before
    public void pauseRoomAnimations() {
        // Pausing the Choreographer keeps animation frames from running while taps and waits drive
        // the room.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void clockBack() {
        // Without this reset, a clock shifted by one test would leave later tests' races already
        // started or ended.
        RacePaths.clock = System::currentTimeMillis;
    }

    /** The publish form, opened as the manager does: the activity button, then start. */
    private static PublishRaceDialog openPublishForm(ViewerLiveRoomFragment screen) {
        View active = screen.requireView().findViewById(R.id.ivActive);
        AppHost.tap(active);
        // The activity button opens LucyRaceDialog, whose start icon opens the publish form; both
        // are children of the room screen.
        LucyRaceDialog race = LiveRoomTest.shown(screen.getChildFragmentManager(), LucyRaceDialog.class);
        View start = race.requireView().findViewById(R.id.ivStart);
        AppHost.tap(start);
        PublishRaceDialog form = LiveRoomTest.shown(screen.getChildFragmentManager(), PublishRaceDialog.class);
        TextView rules = form.requireView().findViewById(R.id.tvTip7);
        // The rules text fills once the form's data loads; returning earlier would read an empty
        // tvTip7.
        Await.untilDrawn(() -> rules.getText().length() > 0);
        return form;
    }

    /** Types the reward, picks the gift and publishes, confirming the tip. */
    private static void publish(ViewerLiveRoomFragment screen, PublishRaceDialog form, String coins, String gift) {
        ((EditText) form.requireView().findViewById(R.id.etRewardCoin)).setText(coins);
        AppHost.tap(form.requireView().findViewById(R.id.llGiftLimit));
        // The gift picker is a popup owned by the form; the choice is found by the gift's name.
        View choice = AppHost.withText(form.getGiftLimitPopup().contentView, gift);
        AppHost.tap(choice);
        AppHost.tap(form.requireView().findViewById(R.id.ivPublish));
        // Publishing shows a CommonTipDialog that has to be confirmed.
        CommonTipDialog tip = LiveRoomTest.shown(screen.getChildFragmentManager(), CommonTipDialog.class);
        AppHost.tap(tip.requireView().findViewById(R.id.btnConfirm));
    }

    /**
     * Publishing 20000 of 50000 coins leaves the manager 30000 while the running race holds the
     * 20000 and the gift; the form then lists the race, and a fresh entry shows the start button
     * and its texts.
     */
    @Test
    public void aManagerPublishesARaceWhoseRewardTheRaceHoldsAndWhichTheRoomThenShows() {
        // The third argument sets the manager's starting balance, 50000 here, from which the 30000
        // below follows.
        MainActivity main = LiveRoomTest.managerOfActivityRoom("race_anchor1", "race_host1", 50000);
        ViewerLiveRoomFragment screen = LiveRoomTest.joinedRoomScreen(main, "race_anchor1");
        State.User anchor = LiveServer.shared().state.accounts.get("race_anchor1");
        State.User host = LiveServer.shared().state.accounts.get("race_host1");
        PublishRaceDialog form = openPublishForm(screen);
        // Form defaults before any input: reward 不限 and count 1个.
        assertEquals("不限", ((TextView) form.requireView().findViewById(R.id.tvReward)).getText().toString());
        assertEquals("1个", ((TextView) form.requireView().findViewById(R.id.tvNumLimit)).getText().toString());

        publish(screen, form, "20000", "跑车");
        Await.untilDrawn(() -> !form.isAdded());
        // 50000 − 20000: the reward leaves the manager's balance at publish.
        assertEquals(30000, host.coin);
        // running gives the anchor's active race, or null when there is none, as the refusal test
        // checks.
        RacePaths.Race race = RacePaths.running(anchor.uid);
        assertEquals(20000, race.coin);
        assertEquals("跑车", race.gift.name);

        // The form lists the race the room holds.
        TextView rules = openPublishForm(screen).requireView().findViewById(R.id.tvTip7);
        // The rules line lists the running race: publisher, reward and gift×count.
        assertTrue(rules.getText().toString().contains("进行中：race_host1发布，奖励20000金币，跑车×1"));

        // Entering the room again shows the race's start button, and its countdown.
        screen.requireActivity().finish();
        ViewerLiveRoomFragment again = LiveRoomTest.joinedRoomScreen(main, "race_anchor1");
        View start = again.requireView().findViewById(R.id.ivRaceStart);
        Await.untilDrawn(() -> start.getVisibility() == View.VISIBLE);
        AppHost.tap(start);
        RaceStartDialog countdown = LiveRoomTest.shown(again.getChildFragmentManager(), RaceStartDialog.class);
        Await.untilDrawn(() -> ((TextView) countdown.requireView().findViewById(R.id.tvTip1)).getText().length() > 0);
        // Both tips are built from the race: reward and publisher, then the term of sending one
        // 跑车.
        assertEquals("活动奖励20000金币，由race_host1发布",
                ((TextView) countdown.requireView().findViewById(R.id.tvTip1)).getText().toString());
        assertEquals("活动时间内送出1个跑车的用户",
                ((TextView) countdown.requireView().findViewById(R.id.tvTip2)).getText().toString());
        // Only a non-empty countdown is checked, since its value follows the real clock.
        Await.untilDrawn(() -> ((TextView) countdown.requireView().findViewById(R.id.tvTime)).getText().length() > 0);
    }

    /**
     * A 10000 reward against 5000 coins brings the balance toast; the form stays open, the balance
     * is untouched and no race runs.
     */
    @Test
    public void aRaceWhoseRewardExceedsTheManagersCoinsIsRefusedAndNothingIsTaken() {
        ViewerLiveRoomFragment screen = LiveRoomTest.joinedRoomScreen(LiveRoomTest.managerOfActivityRoom("race_anchor2", "race_host2", 5000), "race_anchor2");
        State.User anchor = LiveServer.shared().state.accounts.get("race_anchor2");
        State.User host = LiveServer.shared().state.accounts.get("race_host2");
        PublishRaceDialog form = openPublishForm(screen);

        // Clears earlier toasts, so an older toast cannot satisfy the wait.
        ShadowToast.reset();
        publish(screen, form, "10000", "玫瑰");
        Await.untilDrawn(() -> LiveRoomTest.toastShows("余额不足，请先充值"));
        assertTrue(form.isAdded());
        assertEquals(5000, host.coin);
        assertNull(RacePaths.running(anchor.uid));
    }

    /**
     * The winner is whoever sends the race's gift in its window; another viewer's rose does not
     * count. After the end, the next request settles it: the winner gets 20000, the manager stays
     * at 30000 and the button hides.
     */
    @Test
    public void aRaceEndsAtItsEndTimeAndPaysItsRewardToWhoSentItsGiftWhomTheRoomShows() {
        State state = LiveServer.shared().state;
        State.User anchor = LiveRoomTest.activityRoom("race_anchor3", "race_host3", 50000);
        State.User host = state.accounts.get("race_host3");
        ViewerLiveRoomFragment screen = LiveRoomTest.joinedRoomScreen("race_anchor3", "race_viewer3");
        View start = screen.requireView().findViewById(R.id.ivRaceStart);
        // Before any race, the start button is hidden.
        assertEquals(View.GONE, start.getVisibility());

        // the manager publishes a race for one 跑车 (from the manager's app); the room shows it
        String room = String.valueOf(anchor.uid);
        // Reward "20000" and gift id "3", the same id the winner sends below.
        Await.answerDrawn(ReposityManager.getInstance().getReposity(LiveReposity.class)
                .luckAnnounce(room, String.valueOf(host.uid), "1", "20000", "3", "1"));
        // The room hears of the race without re-entering: the start button appears.
        Await.untilDrawn(() -> start.getVisibility() == View.VISIBLE);

        // in the race's time, one viewer sends its gift and another a rose (from their apps)
        long published = System.currentTimeMillis();
        // Sets the server clock (START_SECONDS + 1) × 1000 ms after publish, one second into the
        // race, so the gifts below fall inside it.
        RacePaths.clock = () -> published + (RacePaths.START_SECONDS + 1) * 1000;
        State.User winner = state.createUser("race_giver3", "password1");
        State.User other = state.createUser("race_other3", "password1");
        // The final 20000 asserted below means the gift-3 send costs exactly these 1000 coins:
        // 1000 − 1000 + 20000.
        winner.coin = 1000;
        // The other viewer gets one coin for a single rose, gift "1".
        other.coin = 1;
        RoomReposity gifts = ReposityManager.getInstance().getReposity(RoomReposity.class);
        // The rose goes first, so the result shows the winner is picked by gift, not by order.
        Await.answerDrawn(gifts.sendAndBuyGift(other.uid, room, "1", "1", "", 0, room, room));
        Await.answerDrawn(gifts.sendAndBuyGift(winner.uid, room, "3", "1", "", 0, room, room));

        // past its end, the server's next request (here the room's members) ends it
        RacePaths.clock = () -> published + (RacePaths.START_SECONDS + RacePaths.RACE_SECONDS + 1) * 1000;
        // The members request triggers settlement; its own answer is not checked.
        Await.answerDrawn(gifts.getRoomMember(room, "1", room, "0"));
        RaceResultDialog result = LiveRoomTest.shown(screen.getChildFragmentManager(), RaceResultDialog.class);
        assertEquals("race_giver3", ((TextView) result.requireView().findViewById(R.id.tvName)).getText().toString());
        assertEquals("奖励：20000金币", ((TextView) result.requireView().findViewById(R.id.tvCoin)).getText().toString());
        // 1000 spent on the gift, 20000 won.
        assertEquals(20000, winner.coin);
        // The reward taken at publish is not returned when someone wins.
        assertEquals(30000, host.coin);
        assertEquals(View.GONE, start.getVisibility());
    }

    /**
     * With no gift sent, the result names the manager, the reward comes back (50000 − 20000 +
     * 20000) and the start button hides.
     */
    @Test
    public void aRaceNoOneWinsEndsAtItsEndTimeWithItsRewardBackToThePublisherAndTheRoomsButtonGoes() {
        State.User anchor = LiveRoomTest.activityRoom("race_anchor4", "race_host4", 50000);
        State.User host = LiveServer.shared().state.accounts.get("race_host4");
        ViewerLiveRoomFragment screen = LiveRoomTest.joinedRoomScreen("race_anchor4", "race_viewer4");
        View start = screen.requireView().findViewById(R.id.ivRaceStart);

        // the manager publishes a race (from the manager's app); no one sends its gift
        String room = String.valueOf(anchor.uid);
        // Taken before the publish call, so the end time computed from it is no later than the
        // race's own.
        long published = System.currentTimeMillis();
        Await.answerDrawn(ReposityManager.getInstance().getReposity(LiveReposity.class)
                .luckAnnounce(room, String.valueOf(host.uid), "1", "20000", "3", "1"));
        Await.untilDrawn(() -> start.getVisibility() == View.VISIBLE);

        // past its end, the server's next request ends it: the room hears who was paid (5402)
        RacePaths.clock = () -> published + (RacePaths.START_SECONDS + RacePaths.RACE_SECONDS + 1) * 1000;
        // The only request after the clock moves, so it is the one that settles the race.
        Await.answerDrawn(ReposityManager.getInstance().getReposity(RoomReposity.class).getRoomMember(room, "1", room, "0"));
        RaceResultDialog result = LiveRoomTest.shown(screen.getChildFragmentManager(), RaceResultDialog.class);
        assertEquals("race_host4", ((TextView) result.requireView().findViewById(R.id.tvName)).getText().toString());
        assertEquals(View.GONE, start.getVisibility());
        // Back to the starting 50000: the 20000 taken at publish has been refunded.
        assertEquals(50000, host.coin);
    }
}
