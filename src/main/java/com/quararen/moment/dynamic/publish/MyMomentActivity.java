/*
 * Hosts a screen that inflates activity_my_moment without a toolbar and observes no LiveData, then
 * looks up the MyDynamicFragment registered under R.id.myMoment. The lifecycle overrides only wrap
 * the super calls in tracing and state-monitor calls.
 */
package com.quararen.moment.dynamic.publish;

import android.os.Bundle;
import android.view.KeyEvent;

import com.talbevia.live.publish.PublishViewModel;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quararen.moment.R;
import com.quararen.moment.dynamic.MyDynamicFragment;
import com.galmeto.base.BaseActivity;

/**
 *      我的动态
 */
@Route(path = "/Moment/MyMomentActivity")
@NBSInstrumented
public class MyMomentActivity extends BaseActivity<PublishViewModel>{

    /**
     * Neither read nor written anywhere in this class.
     */
    public NBSTraceUnit traceUnit;

    @Override
    protected int requestLayoutId() {
        return R.layout.activity_my_moment;
    }

    @Override
    protected void observeLiveData() {
    }

    @Override
    protected boolean isToolBarEnable() {
        return false;
    }

    MyDynamicFragment dynamicFragment;

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        // Null if no fragment is registered under R.id.myMoment; a fragment of another type makes
        // this cast throw ClassCastException.
        dynamicFragment = (MyDynamicFragment)getSupportFragmentManager().findFragmentById(R.id.myMoment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class setup falls inside the span, and
        // activityCreateEndIns closes it afterward; the other lifecycle overrides follow the same
        // before-and-after pattern.
        NBSTraceEngine.startTracing(MyMomentActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MyMomentActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MyMomentActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyMomentActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyMomentActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyMomentActivity.class.getName());
        super.onStop();
    }

}
