/*
 * Hosts a WebFragment declared in the layout and feeds it the page description passed in the
 * launching intent. start packs that WebTransportModel together with the current user info and
 * login model. setViewData restores both into UserInfoManager, initialises the router, share and
 * analytics libraries, sets the page title and links the toolbar to the fragment. Back-key presses
 * and toolbar navigation taps both go to the fragment's handleBackPressed. The lifecycle overrides
 * wrap their super calls in NBS instrumentation begin and end hooks.
 */
package web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quararen.prouter.PRouter;
import com.quararen.ut.AppCache;
import com.quararen.ut.ClickUtil;
import com.quararen.ut.SpUtil;
import com.quararen.ut.constans.Constants;
import com.galmeto.base.BaseApplication;
import com.galmeto.base.R;
import com.galmeto.base.SimpleBaseActivity;
import com.galmeto.base.bean.LoginModel;
import com.galmeto.base.bean.UserInfo;
import com.galmeto.base.bean.WebTransportModel;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.utils.ChannelUtil;
import com.umeng.analytics.MobclickAgent;

@NBSInstrumented
public class WebActivity extends SimpleBaseActivity {
    /**
     * Preference file and key under which setViewData saves the current process id.
     */
    private final String spName = "qiyu";
    private final String spKey = "processKey";
    private WebFragment webFragment;
    WebTransportModel transportModel;
    private UserInfo userInfo;
    private LoginModel loginModel;
    public NBSTraceUnit traceUnit;

    //是否消费掉返回事件
    private boolean canGoBack() {
        // Returns the fragment's handleBackPressed result, where true means the fragment consumed
        // the back action.
        return webFragment.handleBackPressed();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 按下键盘上返回按钮

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, WebActivity.class.getName());
        // The key counts as handled only when it is the back key and the fragment consumed it.
        // Every other key, and a back press the fragment declines, returns false without calling
        // super.
        return keyCode == KeyEvent.KEYCODE_BACK && canGoBack();
    }

    @Override
    protected int requestLayoutId() {
        // Fresco is initialised here as a side effect, each time the layout id is requested.
        Fresco.initialize(this);
        return R.layout.activity_web;
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.white));
        SpUtil.getInstance(spName).getInt(spKey, -1);
        // The running process's pid overwrites any earlier value, so after this the key holds this
        // process's id.
        int pid = android.os.Process.myPid();
        SpUtil.getInstance(spName).putInt(spKey, pid);

        // The manager is initialised before the intent extras below are written into it.
        UserInfoManager.INSTANCE.init();

        PRouter.init(AppCache.getContext(), Constants.IS_DEBUG_MODE);
        BaseApplication.Companion.initUShare(AppCache.getContext());

        MobclickAgent.setDebugMode(false);
        MobclickAgent.setScenarioType(AppCache.getContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);

        webFragment = (WebFragment) getSupportFragmentManager().findFragmentById(R.id.webFragment);
        // This extra is expected to be present: its title is read below with no null check. start
        // always supplies it under this key.
        transportModel = (WebTransportModel) getIntent().getSerializableExtra("web_url_model");

        this.userInfo = (UserInfo) getIntent().getParcelableExtra("key_web_userinfo");
        this.loginModel = (LoginModel) getIntent().getParcelableExtra("key_web_login_model");
        // The intent's user info and login model replace the manager's state only when present; a
        // missing extra leaves the manager's current value in place.
        if (userInfo != null) {
            UserInfoManager.INSTANCE.updateUserInfo(userInfo);
        }
        if (loginModel != null) {
            UserInfoManager.INSTANCE.updateLoginModel(loginModel);
        }
        setTitle(transportModel.title);
        // Lets the fragment show or hide the activity's toolbar. Hiding uses GONE, so the toolbar
        // also gives up its space.
        webFragment.setToolbarCallBack(new WebFragment.ToolbarCallBack() {
            @Override
            public void setToolbarVisible(boolean visible) {
                getToolbar().setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
        webFragment.setTransportModel(transportModel);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The fragment's back handling runs only when ClickUtil.a() returns true. Its
                // result is ignored here, unlike in the key path.
                if (ClickUtil.a()) {
                    webFragment.handleBackPressed();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    String getChannelName() {
        return ChannelUtil.getChannel(this);
    }

    /**
     * These extra keys must match the ones read in setViewData. The user info and login model are
     * taken from UserInfoManager at launch time.
     */
    public static void start(Context context, WebTransportModel transportModel) {
        Intent starter = new Intent(context, WebActivity.class);
        starter.putExtra("web_url_model", transportModel);
        starter.putExtra("key_web_userinfo", UserInfoManager.INSTANCE.getUserInfo());
        starter.putExtra("key_web_login_model", UserInfoManager.INSTANCE.getLoginModel());
        context.startActivity(starter);
    }

    public void setPageTitle(String title) {
        setTitle(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and the end hook runs after it, so the pair
        // brackets the creation work.
        NBSTraceEngine.startTracing(
                WebActivity.class.getName());

        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(
                WebActivity.class.getName());

        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(
                WebActivity.class.getName());

        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(
                WebActivity.class.getName());

        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(
                WebActivity.class.getName());

        super.onStop();
    }
}
