/*
 * Draws a group red envelope bubble whose look and click action follow a status stored as the
 * message's custom int. bindContent reads that int through TIMMessageExt into the status field,
 * fills in the greeting text and calls updateBubbleLayout. onContentClick branches on the same
 * field, so it acts on the status read at the last bind or refreshed by the open dialog's
 * callback. Opening a new envelope goes through an IRedPackProvider service looked up by route;
 * its callback re-reads the status and restyles the bubble in place.
 */
package com.galmeto.module.chat.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quararen.prouter.PRouter;
import com.quararen.ut.ViewUtil;
import com.galmeto.base.bridge.IRedPackProvider;
import com.galmeto.base.msg.custom.RedEnvelopesMessage;
import com.galmeto.module.chat.ChatAdapter;
import com.galmeto.module.chat.R;
import com.tencent.imsdk.ext.message.TIMMessageExt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class MsgViewHolderRedEnvelopes extends MsgViewHolderBase<RedEnvelopesMessage> {

    public MsgViewHolderRedEnvelopes(ChatAdapter adapter) {
        super(adapter);
    }

    private ImageView iconView;
    private TextView descView;
    private TextView statusView;
    /**
     * Starts as New and is overwritten on every bind and whenever the open dialog's callback runs.
     */
    private RedEnvelopesMessage.Status status = RedEnvelopesMessage.Status.New;


    /**
     * Wraps the holder's current message; it is created again on every bind, so a recycled holder
     * reads the message it is bound to now.
     */
    private TIMMessageExt messageExt;

    /**
     * Both sides use the same envelope drawable, so incoming and outgoing bubbles look alike.
     */
    @Override
    protected int getLeftBackgroundRes() {
        return R.drawable.msg_chat_item_group_red_envelopes;
    }

    @Override
    protected int getRightBackgroundRes() {
        return R.drawable.msg_chat_item_group_red_envelopes;
    }

    @Override
    protected void initContentViews() {
        iconView = (ImageView) findViewById(R.id.iconIv);
        descView = (TextView) findViewById(R.id.desTv);
        statusView = (TextView) findViewById(R.id.statusTv);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.msg_vh_red_envelopes;
    }

    /**
     * New and any status not listed get a fully opaque icon, darker text and the claim label.
     * Opened, RevOver and Overdue dim the icon to 0.8 alpha, lighten the text and each show their
     * own label.
     */
    private void updateBubbleLayout() {
        switch (status) {
            case New: {
                iconView.setAlpha(1f);
                descView.setTextColor(ContextCompat.getColor(context, R.color.color_5b5b5b));
                statusView.setText("领取红包");
                break;
            }
            case Opened: {
                iconView.setAlpha(0.8f);
                descView.setTextColor(ContextCompat.getColor(context, R.color.color_9b9b9b));
                statusView.setText("红包已领取");
                break;
            }
            case RevOver: {
                iconView.setAlpha(0.8f);
                descView.setTextColor(ContextCompat.getColor(context, R.color.color_9b9b9b));
                statusView.setText("红包已派完");
                break;
            }
            case Overdue: {
                iconView.setAlpha(0.8f);
                descView.setTextColor(ContextCompat.getColor(context, R.color.color_9b9b9b));
                statusView.setText("红包已过期");
                break;
            }
            default: {
                iconView.setAlpha(1f);
                descView.setTextColor(ContextCompat.getColor(context, R.color.color_5b5b5b));
                statusView.setText("领取红包");
                break;
            }
        }
    }

    @Override
    protected void bindContent() {
        // Fixes the bubble at 240 dp wide; -2 is the value of ViewGroup.LayoutParams.WRAP_CONTENT
        // on Android.
        setViewSize(ViewUtil.dp2px(240), -2, new View[]{contentView});
        messageExt = new TIMMessageExt(message.getTimMessage());
        // The status must be read before updateBubbleLayout, because that method styles the bubble
        // from the field.
        status = RedEnvelopesMessage.Status.valueOf(messageExt.getCustomInt());
        descView.setText(message.redEnvelopesInfo.sendWord);
        updateBubbleLayout();
    }

    @Override
    protected void onContentClick() {
        // The base click handling runs first. In each branch that uses the provider, nothing
        // further happens if getService returns null.
        super.onContentClick();
        IRedPackProvider iRedPackDialog;
        switch (status) {
            case New: {
                iRedPackDialog = (IRedPackProvider) PRouter.getService("/redenvelopes/open");
                if (iRedPackDialog != null) {
                    // The callback re-reads the custom int and restyles the bubble, so a change
                    // made while the dialog was open shows without waiting for a rebind. It
                    // returns null in place of Unit.
                    iRedPackDialog.getOpenDialog(context, message.getTimMessage(), message.redEnvelopesInfo, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            if (messageExt == null) messageExt = new TIMMessageExt(message.getTimMessage());
                            status = RedEnvelopesMessage.Status.valueOf(messageExt.getCustomInt());
                            updateBubbleLayout();
                            return null;
                        }
                    }).show();
                }
                break;
            }
            case Opened: {
                // An envelope that is already opened goes to the detail screen, keyed by group id
                // and envelope id.
                Postcard router = ARouter.getInstance().build("/redenvelopes/detail")
                        .withString("groupId", message.redEnvelopesInfo.groupId)
                        .withString("groupRedId", message.redEnvelopesInfo.groupRedId);
                PRouter.navigation(context, router);
                break;
            }
            case RevOver: {
                // A finished envelope reuses the open dialog with no callback, so the bubble is
                // not restyled afterwards; Overdue below does the same.
                iRedPackDialog = (IRedPackProvider) PRouter.getService("/redenvelopes/open");
                if (iRedPackDialog != null) {
                    iRedPackDialog.getOpenDialog(context, message.getTimMessage(), message.redEnvelopesInfo, null).show();
                }
                break;
            }
            case Overdue: {
                iRedPackDialog = (IRedPackProvider) PRouter.getService("/redenvelopes/open");
                if (iRedPackDialog != null) {
                    iRedPackDialog.getOpenDialog(context, message.getTimMessage(), message.redEnvelopesInfo, null).show();
                }
                break;
            }
        }
    }
}
