/*
 * Shows a text message in a TextView styled as a left or right bubble, with emoticon codes turned
 * into images and link spans made clickable. bindContent first applies the side's background,
 * color and padding. It then sets the click and long-click handlers from the base class and builds
 * the text through getDisplayText, which subclasses can override to change what is shown.
 */
package com.galmeto.module.chat.vh;

import android.app.Application;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.quararen.ut.AppCache;
import com.galmeto.base.utils.DarkModeManager;
import com.galmeto.emoji.EmotionHelper;
import com.galmeto.im.msg.TextMessage;
import com.galmeto.module.chat.ChatAdapter;
import com.galmeto.module.chat.R;

public class MsgViewHolderText extends MsgViewHolderBase<TextMessage> {

    protected TextView textView;

    public MsgViewHolderText(ChatAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.chat_message_item_text;
    }

    /**
     * Despite its name, this method sets no listeners; it picks the background, text color and
     * horizontal padding by side. Left bubbles choose their text color from dark mode, and right
     * bubbles always use white. Top and bottom padding keep the layout's values.
     */
    private void bindLongClickListeners() {
        if (isLeftSide()) {
            textView.setBackgroundResource(getLeftBackgroundRes());
            if (DarkModeManager.isDarkMode()) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_23_text_night));
            } else {
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_23_text));
            }
            textView.setPadding(contentPaddingStart, textView.getPaddingTop(), contentPaddingEnd, textView.getPaddingBottom());
        } else {
            textView.setBackgroundResource(getRightBackgroundRes());
            textView.setTextColor(ContextCompat.getColor(context, R.color.white));
            textView.setPadding(contentPaddingStart, textView.getPaddingTop(), contentPaddingEnd, textView.getPaddingBottom());
        }
    }

    @Override
    protected void bindContent() {
        bindLongClickListeners();
        // Taps on the text go to onContentClick, so they follow the same path as taps on other
        // message types.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                onContentClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        Application application = AppCache.getContext();
        SpannableStringBuilder builder = getDisplayText();
        // Edits the builder in place, so it must run before setText.
        EmotionHelper.replaceWithEmoticons(application, builder);
        textView.setText(builder);
        // Without this movement method, link spans in the text would not respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setOnLongClickListener(longClickListener);
    }

    /**
     * A hook for subclasses that returns a new builder over the raw text on each call.
     */
    protected SpannableStringBuilder getDisplayText() {
        return new SpannableStringBuilder(message.getText());
    }

    @Override
    protected void initContentViews() {
        textView = (TextView) findViewById(R.id.message_item_text_body);
    }
}
