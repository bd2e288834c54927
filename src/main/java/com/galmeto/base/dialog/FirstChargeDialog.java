/*
 * Shows a full-height, cancelable dialog whose text comes from a view model's first-charge config.
 * init binds the views and click handlers. createViewModelAndObserveLiveData starts the fetch,
 * then fills the views when a config arrives or closes the dialog when it is null. The observer
 * writes to views that init assigns, so init must have run before the first config is delivered.
 * The join button opens a web dialog loaded with a payment URL from the shared web config.
 */
package com.galmeto.base.dialog;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.galmeto.base.R;
import com.galmeto.base.bean.WebTransportModel;
import com.galmeto.base.bean.config.FirstChangeConfig;
import com.galmeto.base.comvm.FirstChangeVM;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;
import com.galmeto.base.env.WebUrlConfig;

import web.WebDialogFragment;

public class FirstChargeDialog extends BaseDialogFragment {
    private ImageButton ibClose;
    private TextView ibJoin;
    private TextView content;
    private TextView fcTvTip;

    public FirstChargeDialog() {
        applyGravityStyle(GravityEnum.HeightFullScreen);
        applyCancelable(true);
    }

    private FirstChangeVM mainViewModel;

    @Override
    public void createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData();
        mainViewModel = ViewModelProviders.of(this).get(FirstChangeVM.class);
        // The fetch starts before the observer is attached; LiveData hands its latest value to a
        // newly active observer, so a result that arrives first is not lost.
        mainViewModel.getFirstChargeConfig();
        mainViewModel.getFirstChangeConfigLiveData().observe(this, new Observer<FirstChangeConfig>() {
            @Override
            public void onChanged(FirstChangeConfig firstChangeConfig) {
                if (firstChangeConfig != null) {
                    // Each entry is followed by a newline, so entries "a" and "b" give "a\nb\n"
                    // with a trailing newline, and an empty list leaves the text empty.
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < firstChangeConfig.getContent().size(); i++) {
                        stringBuffer.append(firstChangeConfig.getContent().get(i));
                        stringBuffer.append("\n");
                    }
                    content.setText(stringBuffer);
                    fcTvTip.setText(firstChangeConfig.getContent2());
                    ibJoin.setText(firstChangeConfig.getContent3());
                } else {
                    // A null config leaves nothing to show, so the dialog closes instead of
                    // staying blank.
                    dismiss();
                }
            }
        });
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_first_charge;
    }

    @Override
    public void init() {
        ibClose = getView().findViewById(R.id.ibClose);
        ibJoin = getView().findViewById(R.id.ibJoin);
        content = getView().findViewById(R.id.first_charge_content);
        // The content view scrolls by itself when the joined lines are taller than it.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        fcTvTip = getView().findViewById(R.id.fc_tv_tip);

        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ibJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                WebTransportModel webTransportModel = new WebTransportModel();
                webTransportModel.url = WebUrlConfig.INSTANCE.getPAY_SMALL();
                WebDialogFragment webDialogFragment = new WebDialogFragment();
                webDialogFragment.setTransportModel(webTransportModel);
                // It is shown through the child fragment manager, so the web dialog sits inside
                // this dialog's fragment tree, and this dialog stays open under it.
                webDialogFragment.show(getChildFragmentManager());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


}
