package com.galmeto.live.room.newpk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmeto.base.service.room.RoomReposity;
import com.galmeto.live.R;
import com.galmeto.live.room.LiveRoomTest;
import com.galmeto.live.room.ViewerActivity.ViewerLiveRoomFragment;
import com.galmeto.live.room.pk.PkSettlementDialogFrament;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.activity.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import live.server.LiveServer;
import live.server.PkPaths;
import live.server.State;

/**
 * A PK between two anchors as a viewer of the first one sees it in the room: the PK view comes
 * with the PK's start, its scores follow the gifts to each side (also for a viewer who enters
 * during the PK), its gift time ends with the side with more ahead, and its end shows the
 * settlement; with no anchor's call, both end by the server's clock.
 */
@RunWith(LiveTestRunner.class)
public class PkTest {

    private final RoomReposity room = ReposityManager.getInstance().getReposity(RoomReposity.class);

    @After
    public void clockBack() {
        PkPaths.clock = System::currentTimeMillis;
    }

    /** Another viewer's gift to an anchor in the anchor's room, as that viewer's app sends it. */
    private void gift(String giver, String anchor, int giftId) {
        State.User user = LiveServer.shared().state.createUser(giver, "password1");
        user.coin = 100;
        Await.answerDrawn(room.sendAndBuyGift(user.uid, anchor, String.valueOf(giftId), "1", "", 0, anchor, anchor));
    }

    /** The room's PK view over its player, or null. */
    private static PkView pkView(ViewerLiveRoomFragment screen) {
        ViewGroup over = screen.requireView().findViewById(R.id.fmLiveRoot);
        for (int i = 0; i < over.getChildCount(); i++) {
            if (over.getChildAt(i) instanceof PkView) {
                return (PkView) over.getChildAt(i);
            }
        }
        return null;
    }

    /** The PK view's scores: this room's, then the peer's. */
    private static String scores(ViewerLiveRoomFragment screen) {
        PkView pk = pkView(screen);
        return pk == null ? null : ((TextView) pk.findViewById(R.id.tvSelfAnchor)).getText() + " | "
                + ((TextView) pk.findViewById(R.id.tvPeerAnchor)).getText();
    }

    @Test
    public void aPksScoresFollowTheGiftsToEachSideAndItsEndShowsTheSettlement() {
        String a = String.valueOf(LiveRoomTest.anchorLive("pk_anchor_a", "").uid);
        String b = String.valueOf(LiveRoomTest.anchorLive("pk_anchor_b", "").uid);
        MainActivity main = LiveRoomTest.loggedIn("pk_viewer");
        ViewerLiveRoomFragment screen = LiveRoomTest.joinedRoomScreen(main, "pk_anchor_a");

        // the anchors' side (no anchor screens in the app): A asks B, B takes it; the room's PK
        // view comes with the start
        Await.answerDrawn(room.sendPKRequest(a, b));
        Await.answerDrawn(room.receivePKRequest(b, a, 1, 0));
        Await.untilDrawn(() -> pkView(screen) != null && pkView(screen).findViewById(R.id.rlRoot).getVisibility() == View.VISIBLE);
        assertEquals(b, pkView(screen).getPeerUid());

        gift("pk_giver1", a, 2);
        gift("pk_giver2", a, 2);
        gift("pk_giver3", b, 2);
        Await.untilDrawn(() -> "我方 20 | 10 对方".equals(scores(screen)));

        // a viewer who enters during the PK sees it as it stands
        screen.requireActivity().finish();
        ViewerLiveRoomFragment again = LiveRoomTest.joinedRoomScreen(main, "pk_anchor_a");
        Await.untilDrawn(() -> "我方 20 | 10 对方".equals(scores(again)));
        gift("pk_giver4", b, 1);
        Await.untilDrawn(() -> "我方 20 | 11 对方".equals(scores(again)));

        // the gift time ends (on the anchors' side): the side with more wins, and the punishment runs
        Await.answerDrawn(room.endPKRequest(a, "1", ""));
        PkView pk = pkView(again);
        Await.untilDrawn(() -> !pk.isInitialState());
        assertEquals(a, pk.getWinUid());

        // the punishment ends: the settlement shows this room on the left, and the PK view goes
        Await.answerDrawn(room.endPKRequest(a, "0", ""));
        PkSettlementDialogFrament settled = LiveRoomTest.shown(again.getChildFragmentManager(), PkSettlementDialogFrament.class);
        assertEquals("pk_anchor_a", ((TextView) settled.requireView().findViewById(R.id.tvLeftName)).getText().toString());
        assertEquals("pk_anchor_b", ((TextView) settled.requireView().findViewById(R.id.tvRightName)).getText().toString());
        assertEquals("+20", ((TextView) settled.requireView().findViewById(R.id.tvLeftAddFen)).getText().toString());
        assertNull(pkView(again));
    }

    @Test
    public void aPksGiftTimeAndThenItsPunishmentEndByTheServersClock() {
        String a = String.valueOf(LiveRoomTest.anchorLive("pk_anchor_c", "").uid);
        String b = String.valueOf(LiveRoomTest.anchorLive("pk_anchor_d", "").uid);
        ViewerLiveRoomFragment screen = LiveRoomTest.joinedRoomScreen("pk_anchor_c", "pk_viewer2");
        long started = System.currentTimeMillis();
        Await.answerDrawn(room.sendPKRequest(a, b));
        Await.answerDrawn(room.receivePKRequest(b, a, 1, 0));
        Await.untilDrawn(() -> pkView(screen) != null && pkView(screen).findViewById(R.id.rlRoot).getVisibility() == View.VISIBLE);
        gift("pk_giver5", b, 2);

        // no anchor ends it: past its gift time the server's next request (here the room's
        // members) decides it (90010), and past its punishment it settles it (90019)
        PkPaths.clock = () -> started + (PkPaths.PK_SECONDS + 1) * 1000;
        Await.answerDrawn(room.getRoomMember(a, "1", a, "0"));
        PkView pk = pkView(screen);
        Await.untilDrawn(() -> !pk.isInitialState());
        assertEquals(b, pk.getWinUid());
        PkPaths.clock = () -> started + (PkPaths.PK_SECONDS + PkPaths.PUNISH_SECONDS + 2) * 1000;
        Await.answerDrawn(room.getRoomMember(a, "1", a, "0"));
        PkSettlementDialogFrament settled = LiveRoomTest.shown(screen.getChildFragmentManager(), PkSettlementDialogFrament.class);
        assertEquals("pk_anchor_d", ((TextView) settled.requireView().findViewById(R.id.tvRightName)).getText().toString());
        assertNull(pkView(screen));
        assertNull(PkPaths.PKS.get(Integer.parseInt(a)));
    }
}
