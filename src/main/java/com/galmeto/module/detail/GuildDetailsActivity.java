/*
 * Shows the guild details screen by hosting a GuildDetailsFragment that fills the whole root
 * layout, with no activity toolbar. The fragment is set to hide its chat entry and show its own
 * back icon before it is attached. The lifecycle and key overrides wrap each superclass call in
 * performance-tracing agent hooks: begin hooks run before the super call and end hooks run after
 * it. onStop reports only the stop, before super.
 */
package com.galmeto.module.detail;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.galmeto.base.SimpleBaseActivity;
import com.galmeto.module.R;

@Route(path = "/guild/GuildDetails")
@NBSInstrumented
public class GuildDetailsActivity extends SimpleBaseActivity {
    /**
     * Trace unit slot for the tracing agent; no code in this class reads or assigns it.
     */
    public NBSTraceUnit traceUnit;

    @Override
    protected int requestLayoutId() {
        return R.layout.activity_root;
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The fragment's views do not exist yet, so the two setters below only store the flags,
        // and its initView applies them once the views are found.
        GuildDetailsFragment detailsFragment = new GuildDetailsFragment();
        detailsFragment.setChatVisible(false);
        detailsFragment.setBackVisible(true);
        // flRoot in activity_root is the container, so the fragment becomes the screen's entire
        // content.
        transaction.replace(R.id.flRoot,detailsFragment);
        transaction.commit();
    }

    @Override
    protected boolean isToolBarEnable() {
        // The fragment draws its own back icon, so this screen asks for no toolbar.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the superclass's creation work falls inside the
        // traced interval that activityCreateEndIns closes.
        NBSTraceEngine.startTracing(GuildDetailsActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for the agent, then leaves handling to the superclass unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, GuildDetailsActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(GuildDetailsActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(GuildDetailsActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The agent is told the activity started before super.onStart runs; the end hook
        // afterwards closes the start measurement.
        NBSApplicationStateMonitor.getInstance().activityStarted(GuildDetailsActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Only a stop notification is sent here, with no matching end hook.
        NBSApplicationStateMonitor.getInstance().activityStopped(GuildDetailsActivity.class.getName());
        super.onStop();
    }
}
