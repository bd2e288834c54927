/*
 * Renders a voice message as a bubble whose width grows with the clip's duration, with a
 * side-specific wave animation driven by playback. bindContent chooses the left or right animation
 * view, keeps its AnimationDrawable in animDrawable and installs a click that hands the voice path
 * to the shared PlayEngine. PlayEngine's start and stop callbacks then run or reset that drawable.
 * Detaching the holder stops playback through the same engine.
 */
package com.galmeto.module.chat.vh;

import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.quararen.logger.LogUtil;
import com.quararen.ut.AppCache;
import com.galmeto.chatinput.voice.PlayEngine;
import com.galmeto.im.msg.VoiceMessage;
import com.galmeto.module.chat.ChatAdapter;
import com.galmeto.module.chat.R;

public class MsgViewHolderVoice extends MsgViewHolderBase<VoiceMessage> {

    /**
     * Read from resources when the class loads, so AppCache must already hold the application
     * context by then.
     */
    private final static int minBubbleWidth = AppCache.getContext().getResources().getDimensionPixelSize(R.dimen.min_bubble_width);
    private final static int maxBubbleWidth = AppCache.getContext().getResources().getDimensionPixelSize(R.dimen.max_bubble_width);

    protected TextView voiceBody;
    protected ImageView leftAnimView;
    protected ImageView rightAnimView;
    private AnimationDrawable animDrawable;

    public MsgViewHolderVoice(ChatAdapter adapter) {
        super(adapter);
    }

    /**
     * stopPlay takes no argument naming this clip, so the stop is not tied to this holder's
     * message.
     */
    @Override
    public void onDetached() {
        super.onDetached();
        PlayEngine.stopPlay();
    }

    @Override
    protected void initContentViews() {
        voiceBody = (TextView) findViewById(R.id.message_item_voice_body);
        leftAnimView = (ImageView) findViewById(R.id.message_item_voice_anim_left);
        rightAnimView = (ImageView) findViewById(R.id.message_item_voice_anim_right);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.chat_message_item_voice;
    }

    @Override
    protected void onContentClick() {
        super.onContentClick();
        LogUtil.d("onItemClick:" + message.getVoicePath());
    }

    @Override
    protected void bindContent() {
        if (isLeftSide()) {
            leftAnimView.setVisibility(View.VISIBLE);
            rightAnimView.setVisibility(View.GONE);

            // The view's background must be an AnimationDrawable, or this cast throws
            // ClassCastException.
            animDrawable = (AnimationDrawable) leftAnimView.getBackground();
            voiceBody.setTextColor(ContextCompat.getColor(context, R.color.color_5b5b5b));
            voiceBody.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            // Top and bottom padding are set to zero on both sides.
            contentView.setPadding(contentPaddingStart, 0, contentPaddingEnd, 0);
        } else {
            leftAnimView.setVisibility(View.GONE);
            rightAnimView.setVisibility(View.VISIBLE);

            animDrawable = (AnimationDrawable) rightAnimView.getBackground();
            voiceBody.setTextColor(ContextCompat.getColor(context, R.color.white));
            voiceBody.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            contentView.setPadding(contentPaddingStart, 0, contentPaddingEnd, 0);
        }

        voiceBody.setText(message.getDurationText());
        // The width grows linearly from min to max as the duration goes from 0 to 60, and the next
        // line clamps it to that range. With min at 100 px and max at 400 px, a duration of 30
        // gives 100 + 0.5 * 300 = 250 px, and 90 gives 550, clamped to 400.
        float growth = minBubbleWidth + (message.getDuration() / (float) 60) * (maxBubbleWidth - minBubbleWidth);
        contentView.getLayoutParams().width = (int) Math.min(maxBubbleWidth, Math.max(minBubbleWidth, growth));

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                LogUtil.d("clickplay:" + message.getVoicePath());
                // The callbacks read animDrawable at the moment they fire, so after a rebind they
                // act on whichever drawable the holder holds then.
                PlayEngine.play(message.getVoicePath(), new PlayEngine.AnimInterface() {
                    @Override
                    public void onPlayStop() {
                        LogUtil.d("stopplay:" + message.getVoicePath());
                        if (animDrawable != null) {
                            animDrawable.stop();
                            // Rewinds to frame 0, so a stopped bubble shows the first frame
                            // instead of the frame where the animation halted.
                            animDrawable.selectDrawable(0);
                        }
                    }

                    @Override
                    public void onPlayStart() {
                        LogUtil.d("startplay:" + message.getVoicePath());
                        if (animDrawable != null) {
                            animDrawable.start();
                        }
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

}
