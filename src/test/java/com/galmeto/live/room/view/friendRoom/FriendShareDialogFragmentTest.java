/*
 * Has an anchor go live, makes the server treat the room as type 2, and enters it as a logged-in
 * viewer through the hot list. It then opens the share card from the more menu and polls the room
 * screen's child fragments until the card is drawn. It checks the card's QR code, name and id
 * against the server address and the logged-in user. Last, it taps the card's share button and
 * checks that the card goes away while the room stays open. Choreographer frames are paused before
 * each test.
 */
package com.galmeto.live.room.view.friendRoom;

import com.ralvotra.live.AppHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.live.R;
import com.galmeto.live.room.LiveRoomTest;
import com.galmeto.live.room.ViewerActivity.ViewerLiveRoomActivity;
import com.galmeto.live.room.ViewerActivity.ViewerLiveRoomFragment;
import com.galmeto.live.room.dialog.ThirdShareDialogTest;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowChoreographer;

import live.server.LiveServer;
import live.server.State;

import java.util.Collections;

/** A friend room's share (more, then share) shows the viewer's share card with its QR code. */
@RunWith(LiveTestRunner.class)
public class FriendShareDialogFragmentTest {

    /**
     * Runs before every test in this class. While the shadow Choreographer is paused, its frame
     * callbacks are held back until it is unpaused.
     */
    @Before
    public void pauseRoomAnimations() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Copies the bitmap's ARGB pixels row by row into one int array, using the width as the
     * stride; a 300×300 card fills 90,000 ints. The pixels are wrapped as a luminance source,
     * binarized, and decoded as a QR code. If no code is found the reader throws, and the
     * exception fails the test.
     */
    private static String decode(Bitmap qr) throws Exception {
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                // the card's code is the whole image: read as such, whatever the address it holds
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void aFriendRoomsShareShowsTheViewersCardWithTheInviteQrCode() throws Exception {
        State.User anchor = LiveRoomTest.anchorLive("jy_anchor1", "");
        // The room's server-side type is set before the viewer opens it, as FriendRoomTest's enter
        // does for its friend rooms.
        LiveServer.shared().state.rooms.get(anchor.uid).type = 2;
        MainActivity main = LiveRoomTest.loggedIn("jy_viewer1");
        ViewerLiveRoomActivity room = LiveRoomTest.tapRoomInHotList(main, "jy_anchor1");
        ViewerLiveRoomFragment screen = LiveRoomTest.roomScreen(room);

        ThirdShareDialogTest.tapShareInMoreMenu(room);
        // A one-element array lets the lambda below, which can only capture effectively final
        // locals, hand out the fragment it finds.
        FriendShareDialogFragment[] card = {null};
        // Polls until a card with a created view has its QR drawable set and its cover laid out.
        // If several fragments match, the last one in the list is kept.
        Await.untilDrawn(() -> {
            for (Fragment f : screen.getChildFragmentManager().getFragments()) {
                if (f instanceof FriendShareDialogFragment && f.getView() != null) {
                    card[0] = (FriendShareDialogFragment) f;
                }
            }
            // A tap comes after the card's first layout: the snapshot needs its size.
            return card[0] != null
                    && ((ImageView) card[0].requireView().findViewById(R.id.ivQrCode)).getDrawable() != null
                    && card[0].requireView().findViewById(R.id.llCover).isLaidOut();
        });
        // The QR code holds the invite page the server gave for this viewer and room.
        assertEquals(LiveServer.shared().url() + "/web/inviteFri?uid=" + UserInfoManager.INSTANCE.getUserId() + "_" + anchor.uid,
                decode(((BitmapDrawable) ((ImageView) card[0].requireView().findViewById(R.id.ivQrCode)).getDrawable()).getBitmap()));
        // The card shows the viewer's account name, and its id field shows the logged-in user id
        // as plain text.
        assertEquals("jy_viewer1", ((TextView) card[0].requireView().findViewById(R.id.tvName)).getText().toString());
        assertEquals(String.valueOf(UserInfoManager.INSTANCE.getUserId()),
                ((TextView) card[0].requireView().findViewById(R.id.tvId)).getText().toString());

        // The card's snapshot goes to WeChat through the share stand-in, which shares nothing.
        AppHost.tap(card[0].requireView().findViewById(R.id.llWeChat));
        // The card removes itself after the share tap. The two checks that follow show that the
        // room window is still shown and not finishing.
        Await.untilDrawn(() -> !card[0].isAdded());
        assertTrue(room.getWindow().getDecorView().isShown());
        assertFalse(room.isFinishing());
    }
}
