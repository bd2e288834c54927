package com.galmeto.live.room.newpk;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.galmeto.base.bean.PkProcessNewBean;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.room.RoomReposity;
import com.galmeto.live.R;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import live.server.LiveServer;
import live.server.State;

/**
 * A PK between two anchors as a viewer of the first one sees it in the room's PK view: the
 * scores follow the gifts sent to each side, and the end names the side with more.
 */
@RunWith(LiveTestRunner.class)
public class PkTest {

    private final RoomReposity room = ReposityManager.getInstance().getReposity(RoomReposity.class);

    private void gift(String anchor, int giftId) {
        Await.answer(room.sendAndBuyGift(UserInfoManager.INSTANCE.getUserId(), anchor, String.valueOf(giftId), "1", "",
                0, anchor, anchor));
    }

    @Test
    public void aPksScoresFollowTheGiftsToEachSideAndItsEndNamesTheSideWithMore() {
        MainActivity main = AppHost.runUntil(AppHost.logIn("pk_viewer", "password1"), MainActivity.class);
        Await.until(() -> UserInfoManager.INSTANCE.getUserId() > 0);
        LiveServer.shared().state.users.get(UserInfoManager.INSTANCE.getUserId()).coin = 100;
        State.User self = LiveServer.shared().state.createUser("pk_anchor_a", "password1");
        State.User peer = LiveServer.shared().state.createUser("pk_anchor_b", "password1");
        String a = String.valueOf(self.uid);
        String b = String.valueOf(peer.uid);
        // the anchors' side (no anchor screens in the app): A asks B, B takes it
        Await.answer(room.sendPKRequest(a, b));
        Await.answer(room.receivePKRequest(b, a, 1, 0));

        gift(a, 2);
        gift(a, 2);
        gift(b, 2);

        PkView pkView = new PkView(main);
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(pkView);
        pkView.setupPk(null, a, false, false);
        Await.until(() -> "我方 20".equals(((TextView) pkView.findViewById(R.id.tvSelfAnchor)).getText().toString()));
        assertEquals("10 对方", ((TextView) pkView.findViewById(R.id.tvPeerAnchor)).getText().toString());
        assertEquals(b, pkView.getPeerUid());

        gift(b, 1);
        Await.answer(room.endPKRequest(a, "1", ""));
        PkProcessNewBean progress = Await.answer(room.getPKProgress(String.valueOf(UserInfoManager.INSTANCE.getUserId()), a));
        assertEquals(a, progress.getResult().getWinUid());
        pkView.onPunish(progress);
        assertEquals(a, pkView.getWinUid());
        assertEquals("11 对方", ((TextView) pkView.findViewById(R.id.tvPeerAnchor)).getText().toString());
        assertEquals(69, LiveServer.shared().state.users.get(UserInfoManager.INSTANCE.getUserId()).coin);
    }
}
