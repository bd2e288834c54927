/*
 * Shows a shared moment in chat: the post content, a line naming its author, and the picture at
 * the moment's path, with a default circle image as placeholder. The sender avatar is hidden for
 * this message type. A tap opens the moment details screen for the author, but only when the
 * moment has a uid.
 */
package com.galmeto.module.chat.vh;

import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quararen.imageloader.ImageLoader;
import com.quararen.prouter.PRouter;
import com.quararen.widget.RoundImageView;
import com.galmeto.base.msg.custom.MomentMessage;
import com.galmeto.module.chat.ChatAdapter;
import com.galmeto.module.chat.R;

/**
 * 分享动态消息视图
 */
public class MsgViewHolderMoment extends MsgViewHolderBase<MomentMessage> {

    RoundImageView avatarImage;
    TextView titleText, nameText;

    public MsgViewHolderMoment(ChatAdapter adapter) {
        super(adapter);
    }


    @Override
    protected void bindContent() {
        titleText.setText(message.momentBean.getContent());
        // The nickname is slotted into a fixed "posted a new moment" phrase; with a null nickname
        // String.format prints "null" in its place.
        nameText.setText(String.format("%s发布了新动态", message.momentBean.getNickname()));
        ImageLoader.with(context).e(message.momentBean.getPath())
                .placeholder(R.drawable.default_circle_small)
                .c(R.drawable.default_circle_small)
                .into(avatarImage);
    }

    @Override
    protected void initContentViews() {
        avatarImage = (RoundImageView) findViewById(R.id.ivAvatar);
        titleText = (TextView) findViewById(R.id.tvTitle);
        nameText = (TextView) findViewById(R.id.tvName);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.msg_vh_moment;
    }

    @Override
    protected void onContentClick() {
        super.onContentClick();
        // The base click handling runs first, and navigation is skipped when the uid is null or
        // empty.
        if (!TextUtils.isEmpty(message.momentBean.getUid())) {
            Postcard postcard = ARouter.getInstance()
                                   .build("/Moment/MomentDetailsActivity")
                                   .withString("uid", message.momentBean.getUid())
                                   .withString("name", message.momentBean.getNickname());
            // The route passes both the uid and the nickname as string extras.
            PRouter.navigation(context, postcard);
        }
    }

    @Override
    protected boolean shouldHideAvatar() {
        return true;
    }
}
