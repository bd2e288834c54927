/*
 * Shows a full-height notice dialog whose text is fetched for the current user from
 * RoomReposity.hanadaNotice and filled in when the response arrives. The sure button closes it.
 */
package com.galmeto.live.room.FlowerField;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.galmeto.base.bean.FlowerFieldNoticeBean;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.room.RoomReposity;
import com.galmeto.live.R;

/**
 * 花田规则通知
 */
@NBSInstrumented
public class FlowerFieldNoticeFragment extends BaseDialogFragment implements View.OnClickListener {
    // 通知内容
    TextView noticeText;
    // 确定按钮
    ImageView sureButton;
    /**
     * Cancelable and stretched to full screen height.
     */
    public FlowerFieldNoticeFragment()  {
        applyCancelable(true);
        applyGravityStyle(GravityEnum.HeightFullScreen);
    }

    /**
     * No ViewModel is used; the notice is requested directly in init.
     */
    @Override
    public void createViewModelAndObserveLiveData() {

    }

    @Override
    public int getViewLayoutId() {
        return R.layout.flower_notice_layout;
    }

    @SuppressLint("CheckResult")
    @Override
    public void init() {
        View view = getView();
        noticeText = view.findViewById(R.id.tvNotice);
        sureButton = view.findViewById(R.id.ivSure);
        sureButton.setOnClickListener(this);
        // On success the message replaces the notice text; on error the stack trace is printed and
        // the text keeps its layout value.
        ReposityManager.getInstance().getReposity(RoomReposity.class).hanadaNotice(UserInfoManager.INSTANCE.getUserInfo().getUid())
                .subscribe((FlowerFieldNoticeBean flowerFieldNoticeBean) -> noticeText.setText(flowerFieldNoticeBean.getMessage()),
                        (Throwable thr) -> thr.printStackTrace());
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if(v == sureButton){
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onResume() {
        super.onResume();
    }
}
