/*
 * Voice-recording overlay with three states: a sending view with a running microphone animation, a
 * cancel-send view, and a hidden state where both are gone; callers drive it through the three
 * state methods.
 */
package com.galmeto.chatinput.voice;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galmeto.chatinput.R;

public class VoiceRecordView extends RelativeLayout {
    private ImageView microphoneView;
    private RelativeLayout sendingLayout;
    private RelativeLayout cancelSendLayout;
    private AnimationDrawable animationDrawable;

    public VoiceRecordView(Context context,AttributeSet attrs) {
        super(context,attrs);
        inflate(context, R.layout.base_chat_input_voice_record,this);

        setBackgroundResource(R.drawable.bg_voice_sending);
        microphoneView= (ImageView) findViewById(R.id.microphone);
        sendingLayout= (RelativeLayout) findViewById(R.id.rl_sending);
        cancelSendLayout= (RelativeLayout) findViewById(R.id.rl_cancel_send);

        // The background must be an animation-list drawable, since getBackground is cast to
        // AnimationDrawable and kept for start and stop.
        microphoneView.setBackgroundResource(R.drawable.animation_voice);
        animationDrawable = (AnimationDrawable) microphoneView.getBackground();
    }

    public void hide() {
        sendingLayout.setVisibility(GONE);
        cancelSendLayout.setVisibility(GONE);
        animationDrawable.stop();
    }

    public void showCancelState(){
        sendingLayout.setVisibility(GONE);
        cancelSendLayout.setVisibility(VISIBLE);
        animationDrawable.stop();
    }

    /**
     * Only this state starts the animation; hide and showCancelState both stop it, so switching
     * away never leaves it running behind a gone layout.
     */
    public void showSendingState(){
        sendingLayout.setVisibility(VISIBLE);
        cancelSendLayout.setVisibility(GONE);
        animationDrawable.start();
    }
}
