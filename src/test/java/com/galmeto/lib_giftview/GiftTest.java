/*
 * Exercises the gift panel used outside a room. A routed service builds the dialog for a receiver;
 * the test shows it over MainActivity, picks a gift by its displayed name and taps send. Coins are
 * set and read on LiveServer's shared state, so after a send the panel's coin text, the sender's
 * stored coins and the receiver's received count can be compared. A send that succeeds reaches the
 * test through the dialog's positive-click listener, which stores the OutGiftWrap in sent, so a
 * null value means the panel reported no send.
 */
package com.galmeto.lib_giftview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galmeto.base.bean.OutGiftWrap;
import com.galmeto.base.bridge.IOutGifProvider;
import com.galmeto.base.dialog.lifecycledialog.BasePNdialogFragment;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.live.R;
import com.quararen.prouter.PRouter;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import live.server.LiveServer;
import live.server.State;

/**
 * Gifts outside a room: the panel moments and the chat input open by the route
 * /giftview/outRoomGiftDialog, against stubs/server.
 */
@RunWith(LiveTestRunner.class)
public class GiftTest {

    /**
     * JUnit creates a new instance for every test method, so each test starts with sent holding
     * null.
     */
    private final AtomicReference<OutGiftWrap> sent = new AtomicReference<>();

    /** Logs in, gives the sender coins on the server and opens the gift panel for the receiver. */
    private View openPanel(String sender, long coins, State.User receiver) {
        MainActivity main = AppHost.runUntil(AppHost.logIn(sender, "password1"), MainActivity.class);
        // The server-side user is found by this id, so the id must be set first.
        Await.until(() -> UserInfoManager.INSTANCE.getUserId() > 0);
        // Coins are set after log-in, and the wait below checks that the panel shows this amount.
        LiveServer.shared().state.users.get(UserInfoManager.INSTANCE.getUserId()).coin = coins;
        IOutGifProvider provider = (IOutGifProvider) PRouter.getService("/giftview/outRoomGiftDialog");
        // The receiver's uid is passed as a string, followed by "5" and "1".
        BasePNdialogFragment<OutGiftWrap, Object> dialog = provider.newOutGiftDialog(String.valueOf(receiver.uid), "5", "1");
        dialog.setDefaultListener(new BasePNdialogFragment.BasePNdialogListener<OutGiftWrap, Object>() {
            @Override
            public void onDialogPositiveClick(DialogFragment d, OutGiftWrap wrap) {
                sent.set(wrap);
            }
        });
        dialog.show(((FragmentActivity) main).getSupportFragmentManager());
        // Three conditions must hold before a gift is picked: the view exists, the gift grid is
        // not empty, and the coin text equals the coins set. Together they mean the panel reflects
        // the server's balance.
        Await.until(() -> dialog.getView() != null
                && ((RecyclerView) dialog.getView().findViewById(R.id.rvGift)).getAdapter().getItemCount() > 0
                && ((TextView) dialog.getView().findViewById(R.id.tvCoin)).getText().toString().equals(String.valueOf(coins)));
        return dialog.getView();
    }

    /** Taps the gift with this name in the panel's grid. */
    private void pick(View panel, String name) {
        RecyclerView grid = panel.findViewById(R.id.rvGift);
        // A child with a nonzero width has been laid out, so the grid's items can be tapped.
        Await.untilDrawn(() -> grid.getChildCount() > 0 && grid.getChildAt(0).getWidth() > 0);
        // Only the grid's current children are searched; a name not among them ends in an
        // AssertionError.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (name.equals(((TextView) item.findViewById(R.id.tvGiftName)).getText().toString())) {
                AppHost.tap(item);
                return;
            }
        }
        throw new AssertionError("no gift " + name);
    }

    @Test
    public void aGiftOutsideARoomLowersTheBalanceShownAndCountsForTheReceiver() {
        // The receiver is created on the server first, so its uid exists when the panel is built.
        State.User receiver = LiveServer.shared().state.createUser("gift_receiver", "password1");
        View panel = openPanel("gift_sender", 100, receiver);

        pick(panel, "棒棒糖");
        AppHost.tap(panel.findViewById(R.id.tvSendGift));
        Await.until(() -> sent.get() != null);

        // The chosen gift has id "2". The balance falls from 100 to 90, so it costs 10, which
        // matches the receiver's received count of 10.
        assertEquals("2", sent.get().getBean().getId());
        // The panel lowers the coin text once the send is answered, so the test waits for it.
        Await.until(() -> "90".equals(((TextView) panel.findViewById(R.id.tvCoin)).getText().toString()));
        assertEquals(90, LiveServer.shared().state.users.get(UserInfoManager.INSTANCE.getUserId()).coin);
        assertEquals(10, receiver.received);
    }

    @Test
    public void aGiftDearerThanTheBalanceIsRefusedAndTheBalanceStays() {
        State.User receiver = LiveServer.shared().state.createUser("poor_receiver", "password1");
        View panel = openPanel("poor_sender", 5, receiver);

        pick(panel, "跑车");
        AppHost.tap(panel.findViewById(R.id.tvSendGift));
        // the app's toast shows 200 ms after it is asked for
        Await.until(() -> {
            // Each poll advances the main looper by 100 ms, so the toast delayed by 200 ms is
            // posted after about two polls.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return ShadowToast.getLatestToast() != null
                    && AppHost.texts(ShadowToast.getLatestToast()).contains("余额不足，请先充值");
        });

        // A refused gift never reaches the positive-click listener.
        assertNull(sent.get());
        // The balance stays at 5 both in the panel and on the server, and the receiver gains
        // nothing.
        assertEquals("5", ((TextView) panel.findViewById(R.id.tvCoin)).getText().toString());
        assertEquals(5, LiveServer.shared().state.users.get(UserInfoManager.INSTANCE.getUserId()).coin);
        assertTrue(receiver.received == 0);
    }
}
