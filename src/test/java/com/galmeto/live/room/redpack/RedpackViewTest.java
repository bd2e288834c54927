/*
 * Drives a logged-in viewer through the room's red packets against the shared LiveServer state,
 * whose coin balances the assertions read directly. The first test seeds a packet through the
 * repository as another user, joins the room, opens the packet, then sends one from the more menu.
 * Its coin checks build on one another, so the share found after opening carries into the final
 * balance check. The second test fills the send dialog with an oversized amount and expects the
 * refusal toast with the dialog left open.
 */
package com.galmeto.live.room.redpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galmeto.base.service.redenvelopes.RedEnvelopesReposity;
import com.galmeto.live.R;
import com.galmeto.live.room.LiveRoomTest;
import com.galmeto.live.room.ViewerActivity.ViewerLiveRoomFragment;
import com.galmeto.live.room.dialog.RoomMoreDialog;
import com.galmeto.module.redenvelopes.RedpackRoomSendDialog;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import live.server.LiveServer;
import live.server.State;

/**
 * The room's red packets, against stubs/server: a packet another viewer sent shows to who enters
 * the room and opens to a share of its coins, which the room's chat tells; the room's more menu
 * sends one, which every room's transfer lane tells.
 */
@RunWith(LiveTestRunner.class)
public class RedpackViewTest {

    @Test
    public void aRoomsPacketShowsOnEntryAndOpensToAShareAndTheMoreMenuSendsOne() {
        State state = LiveServer.shared().state;
        State.User anchor = LiveRoomTest.anchorLive("redpack_anchor", "");
        State.User sender = state.createUser("redpack_sender", "password1");
        State.User taker = state.createUser("redpack_taker", "password1");
        // The sender gets exactly 100 coins, so the debit of the 30-coin packet can be checked as
        // 70. The taker's 2000 is the base that every later balance is measured from.
        sender.coin = 100;
        taker.coin = 2000;
        MainActivity main = LiveRoomTest.loggedIn("redpack_taker");

        // another viewer sends a packet in the room, as that viewer's app does
        Await.answer(ReposityManager.getInstance().getReposity(RedEnvelopesReposity.class)
                .sendRoomRedPack(sender.uid, String.valueOf(anchor.uid), sender.nickname, "30", "3"));
        assertEquals(70, sender.coin);

        ViewerLiveRoomFragment screen = LiveRoomTest.joinedRoomScreen(main, "redpack_anchor");
        View slot = screen.requireView().findViewById(R.id.redpack01);
        // Waits until the open button is visible and laid out with a non-zero width, because a
        // view that has not been measured yet has width 0.
        Await.untilDrawn(() -> slot.isShown() && slot.findViewById(R.id.openBtn).getVisibility() == View.VISIBLE
                && slot.findViewById(R.id.openBtn).getWidth() > 0);
        AppHost.tap(slot.findViewById(R.id.openBtn));

        Await.untilDrawn(() -> taker.coin > 2000);
        // The share is whatever the server split off; for example, a balance of 2012 gives 12,
        // which must not exceed the packet's 30 coins.
        long share = taker.coin - 2000;
        assertTrue("share " + share, share <= 30);
        RecyclerView lines = screen.requireView().findViewById(R.id.rvChatLines);
        // The chat line must carry the exact share computed above, so a mismatch between the
        // balance and the message fails here.
        Await.untilDrawn(() -> AppHost.texts(lines).toString().contains("抢到了" + share + "金币，来自\"redpack_anchor\""));
        assertEquals(View.GONE, slot.getVisibility());

        // the room's more menu sends one
        AppHost.tap(screen.requireView().findViewById(R.id.ivMore));
        RoomMoreDialog more = LiveRoomTest.shown(screen.getChildFragmentManager(), RoomMoreDialog.class);
        AppHost.tap(more.requireView().findViewById(R.id.llRedPack));
        RedpackRoomSendDialog send = LiveRoomTest.shown(screen.getChildFragmentManager(), RedpackRoomSendDialog.class);
        ((EditText) send.requireView().findViewById(R.id.redpackAmountEt)).setText("1000");
        ((EditText) send.requireView().findViewById(R.id.redpackCountEt)).setText("5");
        View sendButton = send.requireView().findViewById(R.id.sendBtn);
        Await.untilDrawn(() -> sendButton.getWidth() > 0 && sendButton.isEnabled());
        AppHost.tap(sendButton);

        // Sending 1000 coins from 2000 + share leaves 1000 + share, for example 1012 when the
        // share was 12, and the dialog must also have been removed.
        Await.untilDrawn(() -> taker.coin == 1000 + share && !send.isAdded());
        // The slot that was hidden after opening shows again, now for the packet the taker just
        // sent.
        Await.untilDrawn(() -> slot.isShown());
        // every room's transfer lane tells of it (normal_redpacket)
        View lane = screen.requireView().findViewById(R.id.transferDanmaku);
        Await.untilDrawn(() -> AppHost.texts(lane).contains("在redpack_anchor的直播间发了红包"));
    }

    @Test
    public void anAmountTooLongForANumberIsRefusedByTheCeiling() {
        LiveRoomTest.anchorLive("redpack_long_anchor", "");
        LiveServer.shared().state.createUser("redpack_long_sender", "password1").coin = 2000;
        MainActivity main = LiveRoomTest.loggedIn("redpack_long_sender");
        ViewerLiveRoomFragment screen = LiveRoomTest.joinedRoomScreen(main, "redpack_long_anchor");

        AppHost.tap(screen.requireView().findViewById(R.id.ivMore));
        RoomMoreDialog more = LiveRoomTest.shown(screen.getChildFragmentManager(), RoomMoreDialog.class);
        AppHost.tap(more.requireView().findViewById(R.id.llRedPack));
        RedpackRoomSendDialog send = LiveRoomTest.shown(screen.getChildFragmentManager(), RedpackRoomSendDialog.class);
        ((EditText) send.requireView().findViewById(R.id.redpackAmountEt)).setText("99999999999999999999");
        ((EditText) send.requireView().findViewById(R.id.redpackCountEt)).setText("5");
        View sendButton = send.requireView().findViewById(R.id.sendBtn);
        Await.untilDrawn(() -> sendButton.getWidth() > 0 && sendButton.isEnabled());
        AppHost.tap(sendButton);

        // The 20-digit amount is larger than a Java long can hold (about 9.2 × 10^18), and the
        // test expects the ceiling toast for it.
        Await.untilDrawn(() -> ShadowToast.getLatestToast() != null
                && AppHost.texts(ShadowToast.getLatestToast()).contains("红包金额不超过1千万~"));
        // A refused amount leaves the send dialog attached.
        assertTrue(send.isAdded());
    }
}
