/*
 * Shows a confirmation dialog with a title, an HTML-formatted message and sure and cancel buttons.
 * init fills the texts from the values passed earlier through setTitle and setMessage. Cancel only
 * dismisses. Sure dismisses and then notifies the base class's default listener through
 * onDialogPositiveClick.
 */
package com.galmeto.live.room.FlowerField;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;
import com.galmeto.live.R;

@NBSInstrumented
public class FlowerTipDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    TextView messageText;
    TextView sureText;
    TextView cancelText;
    TextView titleText;

    public FlowerTipDialogFragment(){
        applyCancelable(true);
        applyGravityStyle(GravityEnum.HeightFullScreen);
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.unlock_field_layout;
    }

    String message;
    String title;
    public void setMessage(String message){
        this.message=message;
    }
    public void setTitle(String title){
        this.title=title;
    }

    @SuppressLint("CheckResult")
    @Override
    public void init() {
        View rootView=getView();
        messageText=rootView.findViewById(R.id.tvMsg);
         cancelText=rootView.findViewById(R.id.tvCancel);
         sureText=rootView.findViewById(R.id.tvSure);
        titleText=rootView.findViewById(R.id.tvTitle);
        sureText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        // An empty title or message leaves the layout's own text in place.
        if(!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        if(!TextUtils.isEmpty(message)){
            // Tags in the message become styled text; for example, "<b>5</b> coins" shows the 5 in
            // bold.
            Spanned spanned=Html.fromHtml(message);
            messageText.setText(spanned);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
       if(v==cancelText){
            dismiss();
        }else if(v==sureText){
            // The dialog is dismissed before the callback runs. The listener receives a new empty
            // Object, so it gets no data beyond the click itself.
            dismiss();
           if(getMDefaultListener()!=null){
               getMDefaultListener().onDialogPositiveClick(this,new Object());
           }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onResume() {
        super.onResume();
    }

}
