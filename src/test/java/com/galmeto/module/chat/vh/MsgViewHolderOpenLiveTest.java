/*
 * Has an anchor go live and fetches the room's LiveModel with enterlive as the logged-in viewer.
 * The model is wrapped in a live-open broadcast card, delivered in a C2C chat from the anchor. The
 * test opens that chat, taps the card's watch button, and checks that the viewer room opens on
 * that anchor.
 */
package com.galmeto.module.chat.vh;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galmeto.base.bean.LiveModel;
import com.galmeto.base.msg.custom.LiveOpenBroadcastMessage;
import com.galmeto.base.service.user.UserReposity;
import com.galmeto.live.room.BaseLiveRoomActivity;
import com.galmeto.live.room.LiveRoomTest;
import com.galmeto.live.room.ViewerActivity.ViewerLiveRoomActivity;
import com.galmeto.module.chat.PrivateChatActivity;
import com.galmeto.module.chat.R;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.prouter.PRouter;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.activity.main.MainActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowChoreographer;

import io.reactivex.observers.TestObserver;
import live.server.State;

/** A room card in a private chat (a host's "went live" notice): its watch button enters the room. */
@RunWith(LiveTestRunner.class)
public class MsgViewHolderOpenLiveTest {

    @Before
    public void pauseRoomAnimations() {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void theWatchButtonOfARoomCardInAChatEntersThatRoom() {
        State.User anchor = LiveRoomTest.anchorLive("card_anchor1", "");
        MainActivity main = LiveRoomTest.loggedIn("card_viewer1");
        TestObserver<LiveModel> live = ReposityManager.getInstance().getReposity(UserReposity.class)
                .enterlive(anchor.uid).test();
        // The wait ends on either a value or an error, so a server error stops it early. If the
        // assertion fails, its message prints the errors.
        Await.untilDrawn(() -> live.valueCount() == 1 || live.errorCount() == 1);
        assertEquals(live.errors().toString(), 1, live.valueCount());
        String peer = String.valueOf(anchor.uid);
        // The card is built from the exact model the server returned for this room.
        TIMMessage card = new LiveOpenBroadcastMessage(live.values().get(0)).buildTimMsg();
        card.setSender(peer);
        TIMManager.getInstance().deliver(TIMConversationType.C2C, peer, card);

        PRouter.navigation(main, ARouter.getInstance().build("/message/private_chat")
                .withSerializable("conv_type", TIMConversationType.C2C)
                .withString("conv_peer", peer));
        PrivateChatActivity chat = AppHost.runUntil(main, PrivateChatActivity.class);
        // The watch button exists only once the card's view holder has been bound in the chat
        // list.
        Await.untilDrawn(() -> chat.findViewById(R.id.watchLiveBtn) != null);
        View watch = chat.findViewById(R.id.watchLiveBtn);
        AppHost.tap(watch);

        ViewerLiveRoomActivity room = AppHost.runUntil(chat, ViewerLiveRoomActivity.class);
        Await.untilDrawn(() -> AppHost.texts(room).contains("card_anchor1"));
        // BaseLiveRoomActivity.hostName is static, so it reflects the room this viewer entered
        // last.
        assertEquals("card_anchor1", BaseLiveRoomActivity.hostName);
    }
}
