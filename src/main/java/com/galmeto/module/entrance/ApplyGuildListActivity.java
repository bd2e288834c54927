/*
 * Hosts the guild list as a full-screen page with no toolbar, reached through the
 * "/guild/ApplyGuildList" route. The list itself is an OrganizeFragment declared in the layout;
 * setViewData only switches its create entry off and its back button on. The remaining overrides
 * wrap each lifecycle call in performance-agent hooks: a begin hook before super, an end hook
 * after it.
 */
package com.galmeto.module.entrance;

import android.os.Bundle;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.galmeto.base.BaseActivity;
import com.galmeto.module.R;

@NBSInstrumented
@Route(path = "/guild/ApplyGuildList")
public class ApplyGuildListActivity extends BaseActivity<ApplyGuildViewModel> {
    public NBSTraceUnit traceUnit;

    @Override
    protected boolean isToolBarEnable() {
        // No activity toolbar; navigation back comes from the fragment's own back button, enabled
        // below.
        return false;
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.activity_apply_guild_list;
    }

    @Override
    protected void observeLiveData() {

    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        initOrganizeFragment();
    }


    /**
     * Runs from setViewData, after the base class has set the layout, so the fragment declared in
     * it can be found. The cast requires fmOrganize to be an OrganizeFragment, and the result is
     * used without a null check.
     */
    void initOrganizeFragment(){
        ARouter.getInstance().inject(this);
        OrganizeFragment  fmGuild = (OrganizeFragment)getSupportFragmentManager().findFragmentById(R.id.fmOrganize);
        fmGuild.setShowCreate(false);
        fmGuild.setShowBack(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class's setup is included in the
        // measured create time.
        NBSTraceEngine.startTracing(ApplyGuildListActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, ApplyGuildListActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ApplyGuildListActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ApplyGuildListActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The start is reported before super.onStart, and the stop before super.onStop, so the
        // agent's view of the foreground state brackets the whole activity lifecycle.
        NBSApplicationStateMonitor.getInstance().activityStarted(ApplyGuildListActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ApplyGuildListActivity.class.getName());
        super.onStop();
    }
}
