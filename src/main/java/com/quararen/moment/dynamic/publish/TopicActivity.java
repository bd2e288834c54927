/*
 * Lets the user pick topics and returns them as JSON. Earlier choices arrive as a JSON string
 * injected by ARouter, and the view model is asked for the full topic list. When that list
 * arrives, the observer copies it into topics and pre-marks entries whose content matches an
 * earlier choice. Taps toggle a topic's flag. The complete button gathers the flagged topics into
 * the result intent, while back finishes with no result set.
 */
package com.quararen.moment.dynamic.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevia.live.publish.PublishViewModel;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quararen.json.JsonUtil;
import com.quararen.moment.R;
import com.galmeto.base.BaseActivity;
import com.galmeto.base.bean.TopicBean;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.JvmField;

/**
 *      选择话题界面
 */
@Route(path = "/Moment/TopicActivity")
@NBSInstrumented
public class TopicActivity extends BaseActivity<PublishViewModel> implements View.OnClickListener{
    ImageView backView;
    TextView completeView;
    RecyclerView topicList;

    TopicAdapter adapter;
    public NBSTraceUnit traceUnit;
    /**
     * JSON array of TopicBean from the caller; an empty string means nothing is preselected and
     * skips parsing.
     */
    @Autowired(required = true)
    @JvmField
    String selectedTopic = "";
    @Override
    protected int requestLayoutId() {
        return R.layout.activity_topic;
    }

    @Override
    protected boolean isToolBarEnable() {
        return false;
    }

    @Override
    protected boolean isSupportDark() {
        return true;
    }


    /**
     * The adapter was built on this list, so clearing and refilling it and then calling
     * notifyDataSetChanged updates the rows.
     */
    List<TopicBean> topics = new ArrayList<>();

    /**
     * Holds the caller's preselection until topics load, then is rebuilt from the flags when
     * complete is pressed.
     */
    List<TopicBean> selectedTopics = new ArrayList<>();

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        // Must run before the emptiness check, or selectedTopic still holds its default empty
        // string.
        ARouter.getInstance().inject(this);
        if(!TextUtils.isEmpty(selectedTopic)){
            selectedTopics =  JsonUtil.fromJson(selectedTopic,new TypeToken<List<TopicBean>>(){}.getType());
        }
        backView = (ImageView)findViewById(R.id.ivBack);
        completeView = (TextView)findViewById(R.id.tvComplete);
        topicList = (RecyclerView)findViewById(R.id.rcvTopic);

        completeView.setOnClickListener(this);
        backView.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        topicList.setLayoutManager(layoutManager);
        adapter = new TopicAdapter(R.layout.item_list_topic,topics);
        topicList.setAdapter(adapter);
        // The result arrives later through the LiveData watched in observeLiveData, so the list
        // starts empty.
        viewModel.topicList();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The flag lives on the bean, not the view, so it survives rebinding and is what
                // onClick reads.
                topics.get(position).setSelect(!topics.get(position).isSelect());
                TopicActivity.this.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void observeLiveData() {
        viewModel.getTopicLiveData().observe(this, new Observer<List<TopicBean>>() {
            @Override
            public void onChanged(@Nullable List<TopicBean> momentBeans) {
                // A null list leaves topics unchanged. Matching is by content string and stops at
                // the first hit, so when two loaded topics share content only the first is marked.
                if(momentBeans != null){
                    topics.clear();
                    topics.addAll(momentBeans);
                    for(TopicBean bean : selectedTopics){
                        for(TopicBean topicBean : topics){
                            if(topicBean.getContent().equals(bean.getContent())){
                                topicBean.setSelect(true);
                                break;
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if(v == backView){
            finish();
        }else if(v == completeView){
            Intent intent = new Intent();
            // Rebuilt from scratch so deselected preselections drop out; the order follows the
            // loaded list, not the order of taps.
            selectedTopics.clear();
            for (TopicBean bean : topics){
                if(bean.isSelect()){
                    selectedTopics.add(bean);
                }
            }
            // Callers read the JSON under selectTopicList with RESULT_OK; the back button finishes
            // without setResult, which leaves the default canceled result.
            intent.putExtra("selectTopicList", JsonUtil.toJson(selectedTopics));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(TopicActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, TopicActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(TopicActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(TopicActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(TopicActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(TopicActivity.class.getName());
        super.onStop();
    }
}
