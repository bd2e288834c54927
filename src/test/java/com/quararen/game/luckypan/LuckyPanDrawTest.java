/*
 * Runs one user's lucky pan draws through the game repository against the shared LiveServer and
 * checks the results on both sides. The test logs in, sets the coin balance directly on the
 * server's state, and makes a ten-draw call. It then checks the charge, the remainder the answer
 * reports, the prize count and the backpack. An identical second call must then fail, because the
 * balance left no longer covers it, and the coins must stay as they were.
 */
package com.quararen.game.luckypan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galmeto.base.bean.LuckyPanResult;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.game.GameReposity;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.renovace2.RenovaceException;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.observers.TestObserver;
import live.server.GiftPaths;
import live.server.LiveServer;

/** The lucky pan's draws: charged, their prizes drawn, and the gifts among them put into the backpack. */
@RunWith(LiveTestRunner.class)
public class LuckyPanDrawTest {

    @Test
    public void aDrawChargesItsPricePutsItsGiftPrizesInTheBackpackAndTooLittleBalanceIsRefused() {
        // Login must finish before UserInfoManager can give the id the server state is keyed by.
        AppHost.runUntil(AppHost.logIn("pan_user", "password1"), MainActivity.class);
        int uid = UserInfoManager.INSTANCE.getUserId();
        // 15000 coins pay for one ten-draw call (10 × 1000 = 10000) and leave 5000, less than a
        // second call needs.
        LiveServer.shared().state.users.get(uid).coin = 15000;
        GameReposity repo = ReposityManager.getInstance().getReposity(GameReposity.class);

        // ten draws on the lucky pan (type 1, 1000 coins a draw)
        TestObserver<LuckyPanResult> draw = repo.buyTurnplate(uid, 0, 1, 10, 0).test();
        // Waiting for either outcome lets assertNoErrors report a server error instead of the wait
        // running out.
        Await.until(() -> draw.valueCount() == 1 || draw.errorCount() == 1);
        draw.assertNoErrors();
        LuckyPanResult result = draw.values().get(0);
        assertEquals(5000, LiveServer.shared().state.users.get(uid).coin);
        // The remainder comes back as a double and must match the server's 5000 exactly (delta 0).
        assertEquals(5000.0, result.getInfo().getRemain(), 0.0);
        assertEquals(10, result.getList().size());
        int prizes = 0;
        // the prizes that are gifts of the catalogue go into the backpack
        Map<Integer, Integer> gifts = new HashMap<>();
        // Each total is one prize kind with its count; the counts must sum to the ten draws, and
        // only kinds whose message matches a catalogue gift's name are expected in the backpack.
        for (LuckyPanResult.TotalBean total : result.getTotal()) {
            prizes += total.getNum();
            for (GiftPaths.Gift gift : GiftPaths.CATALOGUE.values()) {
                if (gift.name.equals(total.getMsg())) {
                    gifts.put(gift.id, total.getNum());
                }
            }
        }
        assertEquals(10, prizes);
        // The whole map is compared, so the backpack must hold exactly the matched gifts and
        // counts.
        assertEquals(gifts, GiftPaths.backpack(LiveServer.shared().state.users.get(uid)));

        // another ten draws would cost 10000: refused, nothing charged
        TestObserver<LuckyPanResult> again = repo.buyTurnplate(uid, 0, 1, 10, 0).test();
        Await.until(() -> again.errorCount() == 1);
        assertTrue(again.errors().get(0) instanceof RenovaceException);
        assertEquals("余额不足，请先充值", again.errors().get(0).getMessage());
        // The refused call leaves the 5000 left by the first call untouched.
        assertEquals(5000, LiveServer.shared().state.users.get(uid).coin);
    }
}
