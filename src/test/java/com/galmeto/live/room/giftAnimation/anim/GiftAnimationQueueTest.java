package com.galmeto.live.room.giftAnimation.anim;

import static org.junit.Assert.assertEquals;

import com.galmeto.base.bean.GiftAnimationModel;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's gift banner queue: gifts sent go to free banners in the order sent, a gift sent
 * while every banner is busy waits for one, and a repeat of the gift a banner shows joins it.
 * The banners here behave as the room's GiftShowView does towards the queue (isIdle answers
 * whether it is showing; it takes a gift that continues the one it shows); the room screen's own
 * banners are seen in LiveRoomTest.
 */
@RunWith(LiveTestRunner.class)
public class GiftAnimationQueueTest {

    /** A banner: records what it was given, shows until told its slide-out ended. */
    static final class Banner implements IgiftView {
        final List<String> shown = new ArrayList<>();
        volatile boolean showing;
        GiftAnimationModel current;

        @Override
        public boolean isIdle() {
            return showing;
        }

        @Override
        public void display(GiftAnimationModel gift) {
            showing = true;
            current = gift;
            shown.add(gift.userName + ":" + gift.name);
        }

        @Override
        public boolean canHandle(GiftAnimationModel gift) {
            return showing && current.name.equals(gift.name) && current.userName.equals(gift.userName)
                    && current.id.equals(gift.id);
        }

        @Override
        public void clear() {
            showing = false;
        }
    }

    private static GiftAnimationModel gift(String sender, String name, String id) {
        GiftAnimationModel gift = new GiftAnimationModel();
        gift.uid = sender;
        gift.userName = sender;
        gift.name = name;
        gift.id = id;
        gift.otherUid = "anchor";
        gift.giftAmount = 1;
        gift.data = new GiftAnimationModel.DataBean();
        return gift;
    }

    @Test
    public void giftsPlayInTheOrderSentOnFreeBanners() {
        Banner top = new Banner();
        Banner bottom = new Banner();
        List<IgiftView> banners = new ArrayList<>();
        banners.add(top);
        banners.add(bottom);
        AnimationFactory queue = new AnimationFactory(banners);

        queue.addGift(gift("甲", "玫瑰", "1"));
        queue.addGift(gift("乙", "跑车", "3"));
        queue.addGift(gift("丙", "城堡", "4"));
        Await.untilDrawn(() -> top.shown.size() == 1 && bottom.shown.size() == 1);
        assertEquals("[甲:玫瑰]", top.shown.toString());
        assertEquals("[乙:跑车]", bottom.shown.toString());

        // 乙 sends the same car again: it joins the banner showing it, ahead of the waiting castle
        queue.addGift(gift("乙", "跑车", "3"));
        Await.untilDrawn(() -> bottom.shown.size() == 2);
        assertEquals(1, top.shown.size());

        // the top banner slides out: the castle waiting since before takes it
        top.showing = false;
        Await.untilDrawn(() -> top.shown.size() == 2);
        assertEquals("[甲:玫瑰, 丙:城堡]", top.shown.toString());
        assertEquals("[乙:跑车, 乙:跑车]", bottom.shown.toString());
    }
}
