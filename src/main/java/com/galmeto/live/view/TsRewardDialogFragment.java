/*
 * Shows a full-screen, transparent, undimmed dialog that holds a TsRewardView and passes rewards
 * to it. Callers create it with newInstance, set a callback, call show(fm), then call showReward
 * for each reward. showReward waits until onActivityCreated has bound the view and set ready. The
 * view reports back through this class: playRewardAnimation is forwarded to the caller's callback,
 * while onAnimationFinished dismisses the dialog. Back presses are swallowed, so the dialog closes
 * only when the view says it is finished.
 */
package com.galmeto.live.view;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quararen.ut.MainThreadHelper;
import com.galmeto.base.bean.TsRewardBean;
import com.galmeto.live.R;
import com.galmeto.live.room.listener.TSAnimationCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@NBSInstrumented
public class TsRewardDialogFragment extends DialogFragment implements View.OnClickListener, TSAnimationCallback {

    public NBSTraceUnit _nbs_trace;
    /**
     * True from the start of show(fm) until dismiss() has returned; nothing in this class reads
     * it.
     */
    public boolean showing;
    View rootView;
    TsRewardView rewardView;
    TSAnimationCallback callback;
    /**
     * Set only at the end of onActivityCreated, after rewardView is bound and has this fragment as
     * its callback.
     */
    boolean ready;

    /**
     * No arguments are set, so the callback has to be supplied afterwards through setCallback.
     */
    public static TsRewardDialogFragment newInstance() {
        TsRewardDialogFragment dialog = new TsRewardDialogFragment();
        return dialog;
    }

    /**
     * TsRewardView calls this once a reward's SVGA animation and count-down have started; nothing
     * is forwarded when no callback is set.
     */
    @Override
    public void playRewardAnimation(TsRewardBean bean) {
        if (callback != null) {
            callback.playRewardAnimation(bean);
        }
    }

    /**
     * Before ready, the call re-posts itself every 200 ms. For example, a call made 450 ms before
     * onActivityCreated is checked again at 200, 400 and 600 ms and goes through on the third
     * check. Once ready, rewardView.play runs 800 ms later, and the view queues the bean if
     * another reward is still on screen.
     */
    public void showReward(TsRewardBean bean) {
        if (ready) {
            MainThreadHelper.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rewardView.play(bean);
                }
            }, 800);
        } else {
            // view not created yet, retry shortly
            MainThreadHelper.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showReward(bean);
                }
            }, 200);
        }
    }

    @Override
    public void onAnimationFinished() {
        dismiss();
    }

    @Override
    public void dismiss() {
        // The last reward may finish after the state is saved, in the background.
        super.dismissAllowingStateLoss();
        // Cleared after the dismissal call so showing stays true while it runs.
        showing = false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fully transparent background with MATCH_PARENT in both directions lets the window
        // cover the screen with no visible frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView = getView();
        rewardView = rootView.findViewById(R.id.tsRewardView);
        rewardView.setCallback(this);
        ready = true;
    }

    @Override
    public void onClick(View v) {
        // Only the NBS click hooks run here; no view in this class registers this listener.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(TsRewardDialogFragment.class.getName(), "com.galmeto.live.view.TsRewardDialogFragment", container);
        rootView = inflater.inflate(R.layout.dialog_reward, container, false);
        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(TsRewardDialogFragment.class.getName(), "com.galmeto.live.view.TsRewardDialogFragment");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // rewardView stays null if the view is destroyed before onActivityCreated runs. release
        // frees the view's media players and drops its queued rewards.
        if (rewardView != null) {
            rewardView.release();
        }
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(TsRewardDialogFragment.class.getName(), "com.galmeto.live.view.TsRewardDialogFragment");
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // A dim amount of 0 leaves the content behind the dialog at full brightness.
        layoutParams.dimAmount = 0;
        window.setAttributes(layoutParams);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key so it cannot close the dialog; every other
                // key returns false and keeps its default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        NBSFragmentSession.fragmentStartEnd(TsRewardDialogFragment.class.getName(), "com.galmeto.live.view.TsRewardDialogFragment");
    }

    public void show(FragmentManager fm) {
        // Set before super.show, so the flag is already true while the show transaction is
        // committed; every instance uses the tag "ts".
        showing = true;
        super.show(fm, "ts");
    }

    public void setCallback(TSAnimationCallback callback) {
        this.callback = callback;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(TsRewardDialogFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(TsRewardDialogFragment.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(TsRewardDialogFragment.class.getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(TsRewardDialogFragment.class.getName(), "com.galmeto.live.view.TsRewardDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(TsRewardDialogFragment.class.getName(), "com.galmeto.live.view.TsRewardDialogFragment");
    }
}
