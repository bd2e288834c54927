/*
 * Renders a gift message: wording that depends on whether the gift was sent or received, the gift
 * image, and gift-specific left and right bubbles. Tapping the content posts the gift's svga value
 * on the EventBus in a MessageEvent tagged "svga".
 */
package com.galmeto.module.chat.vh;

import android.widget.ImageView;
import android.widget.TextView;

import com.quararen.imageloader.ImageLoader;
import com.quararen.logger.LogUtil;
import com.galmeto.base.bean.event.MessageEvent;
import com.galmeto.base.msg.custom.GiftMessage;
import com.galmeto.module.chat.ChatAdapter;
import com.galmeto.module.chat.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 礼物
 */
public class MsgViewHolderGift extends MsgViewHolderBase<GiftMessage> {

    private ImageView giftImageView;
    private TextView giftNameView;
    private TextView showTextView;

    public MsgViewHolderGift(ChatAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContent() {
        // Own messages read as sent and others as received; a giftName of "X" on an own message
        // gives "送出一个X".
        if (message.isSelf()) {
            giftNameView.setText(String.format("送出一个%s", message.giftName));
        } else {
            giftNameView.setText(String.format("送你一个%s", message.giftName));
        }

        ImageLoader.with(context)
                .e(message.giftImage)
                .placeholder(R.drawable.default_circle_small)
                .c(R.drawable.default_circle_small)
                .into(giftImageView);
    }

    @Override
    protected void initContentViews() {
        // These lookups search the whole row, not just the inflated content view.
        giftImageView = (ImageView) findViewById(R.id.ivGift);
        giftNameView = (TextView) findViewById(R.id.tvGiftName);
        showTextView = (TextView) findViewById(R.id.tvShow);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.msg_vh_gift;
    }

    @Override
    protected int getLeftBackgroundRes() {
        return R.drawable.left_gift_back;
    }

    @Override
    protected void onContentClick() {
        super.onContentClick();
        LogUtil.d("onItemClickonItemClickonItemClick");
        // The event goes to EventBus's default bus, so only subscribers registered there receive
        // it.
        EventBus.getDefault().post(new MessageEvent("svga", message.svga));
    }

    @Override
    protected int getRightBackgroundRes() {
        return R.drawable.right_gift_back;
    }
}
