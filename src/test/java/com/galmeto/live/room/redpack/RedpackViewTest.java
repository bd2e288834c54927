package com.galmeto.live.room.redpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galmeto.base.bean.RedpacketModel;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.redenvelopes.RedEnvelopesReposity;
import com.galmeto.live.R;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.concurrent.atomic.AtomicReference;

import live.server.LiveServer;
import live.server.State;

/**
 * The room's red packets: a packet sent in the room counts down, then its open button gives the
 * viewer a share of the coins, against stubs/server.
 */
@RunWith(LiveTestRunner.class)
public class RedpackViewTest {

    @Test
    public void aRoomPacketCountsDownThenOpensToAShare() {
        MainActivity main = AppHost.runUntil(AppHost.logIn("redpack_taker", "password1"), MainActivity.class);
        Await.until(() -> UserInfoManager.INSTANCE.getUserId() > 0);
        State.User taker = LiveServer.shared().state.users.get(UserInfoManager.INSTANCE.getUserId());
        State.User sender = LiveServer.shared().state.createUser("redpack_sender", "password1");
        State.User anchor = LiveServer.shared().state.createUser("redpack_anchor", "password1");
        sender.coin = 100;
        long takerCoins = taker.coin;

        AtomicReference<RedpacketModel> packet = new AtomicReference<>();
        ReposityManager.getInstance().getReposity(RedEnvelopesReposity.class)
                .sendRoomRedPack(sender.uid, String.valueOf(anchor.uid), sender.nickname, "30", "3")
                .subscribe(packet::set, Throwable::printStackTrace);
        Await.until(() -> packet.get() != null);
        assertEquals(70, sender.coin);

        RedpackView packets = new RedpackView(main);
        packets.setContext(main);
        AtomicReference<String> tip = new AtomicReference<>();
        packets.setOpenListener((peer, text) -> {
            tip.set(text);
            return kotlin.Unit.INSTANCE;
        });
        ((FrameLayout) main.findViewById(android.R.id.content)).addView(packets);
        View slot = packets.show(packet.get());

        // the countdown shows first, then the open button
        Await.until(() -> slot.findViewById(R.id.countDownView).getVisibility() == View.VISIBLE
                && slot.findViewById(R.id.openBtn).getVisibility() == View.GONE
                && ((TextView) slot.findViewById(R.id.countDownTv)).getText().length() > 0);
        Await.until(() -> slot.findViewById(R.id.openBtn).getVisibility() == View.VISIBLE);
        AppHost.tap(slot.findViewById(R.id.openBtn));

        Await.until(() -> tip.get() != null);
        long share = taker.coin - takerCoins;
        assertTrue("share " + share, share > 0 && share <= 30);
        assertTrue(tip.get(), tip.get().contains(share + "金币") && tip.get().contains(anchor.nickname));
        assertEquals(View.GONE, slot.getVisibility());
    }
}
