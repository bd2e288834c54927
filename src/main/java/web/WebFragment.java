/*
 * Hosts a WebView page inside a fragment and links it to native screens, events and user data.
 * setTransportModel must run before the view is built: it derives currentUrl and the Referer
 * header that initView, setView and loadCurrentUrl read. initView creates the WebView and loads
 * currentUrl; setView then configures settings, the page and chrome clients, and registers
 * AppInterface so page scripts can call native code as window.appInterface. Bridge methods reach
 * the host activity through activityRef, which onActivityCreated fills. Flows that leave the app
 * set needReload so onResume loads currentUrl again.
 */
package web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenrinor.addiction.AddicationActivity;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.json.JsonUtil;
import com.quararen.logger.LogUtil;
import com.quararen.prouter.PRouter;
import com.quararen.toast.ToastUtil;
import com.quararen.ut.AppCache;
import com.quararen.ut.AppUtil;
import com.quararen.ut.MainThreadHelper;
import com.galmeto.base.BaseActivity;
import com.galmeto.base.BaseApplication;
import com.galmeto.base.R;
import com.galmeto.base.SimpleBaseFragment;
import com.galmeto.base.bean.UserInfo;
import com.galmeto.base.bean.VideoADExtraBean;
import com.galmeto.base.bean.WebTransportModel;
import com.galmeto.base.bean.event.EventBanned;
import com.galmeto.base.bean.event.MessageEvent;
import com.galmeto.base.env.EnvironmentConfig;
import com.galmeto.base.env.WebUrlConfig;
import com.galmeto.base.helper.GuildInfoManager;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.config.ConfigReposity;
import com.galmeto.base.utils.VideoAdHelper;
import com.galmeto.base.widget.CompatWebView;
import com.galmeto.base.widget.SimpleWebpView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WebFragment extends SimpleBaseFragment {

    private ToolbarCallBack toolbarCallBack;
    private OverrideUrlCallBack overrideUrlCallBack;
    LinearLayout loadingLayout;
    SimpleWebpView loadingWebp;

    /**
     * Lets the host hide its toolbar; loadCurrentUrl calls it with false when the transport model
     * has an empty title.
     */
    public interface ToolbarCallBack {
        void setToolbarVisible(boolean isVisible);
    }

    /**
     * Checked first in shouldOverrideUrlLoading; returning true stops navigation before any of the
     * built-in scheme or payment routing runs.
     */
    public interface OverrideUrlCallBack {
        boolean shouldOverrideUrl(WebView view, String url);
    }

    /**
     * Null until setTransportModel, which fills it with a single Referer header set to HOST_URL;
     * the plain and "adorable" branches of loadCurrentUrl send it.
     */
    private Map<String, String> extraHeaders;

    /**
     * transportModel.url with app and tune query parameters appended by setTransportModel; null
     * until then, in which case loadCurrentUrl does nothing.
     */
    private String currentUrl = null;

    private WebTransportModel transportModel;
    private CompatWebView webView;
    private LinearLayout rootLayout;
    //回到页面时重新加载当前地址
    boolean needReload = false;
    /**
     * Bridge methods call get() without a null check, so they rely on onActivityCreated having run
     * and on the activity still being alive.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Stored by onShowFileChooser and handed the picker result in onActivityResult.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Request code shared by openFileChooser and onActivityResult so the picker result can be told
     * apart from other results.
     */
    private final int fileChooserRequestCode = 30001;
    /**
     * URLs containing "adorable" load only on the first loadCurrentUrl call; a later reload from
     * onResume skips them.
     */
    private boolean firstAdorableLoad = true;
    /**
     * Written on the UI thread by onPageStarted and loadCurrentUrl, but read by isTrustedPage from
     * bridge calls, which WebView runs on its own background thread, so the field is volatile.
     */
    private volatile String pageUrl = null;

    private AppInterface appInterface;


    //js调用android的简单接口，用于json数据交互
    class AppInterface {

        /**
         * Built once in initView and registered under the name "appInterface" in setView.
         */
        private AppInterface() {
        }

        @JavascriptInterface
        public void guraduinfo(final int glory) {

            activityRef.get().runOnUiThread(() -> {
                if (webView != null) {
                    webView.loadUrl("javascript:guraduinfo(" + glory + ")");
                }
            });
        }

        @JavascriptInterface
        public void invite(String str) {
        }

        @JavascriptInterface
        public void closePay() {
            LogUtil.d("closePay---closePay");
            EventBus.getDefault().post(new MessageEvent("CLOSE_WEB"));
        }

        @JavascriptInterface
        public void advertForDraw(String extra) {
            webView.post(() -> {
                needReload = true;
                LogUtil.d("advertForDraw---advertForDraw" + extra);
                VideoADExtraBean extraBean = JsonUtil.fromJson(extra, VideoADExtraBean.class);
                extraBean.setSecurity_key("YOUR_SECURITY_KEY");
                extraBean.setUid(UserInfoManager.INSTANCE.getUserInfo().getUid());
                VideoAdHelper.showAd(getActivity(), JsonUtil.toJson(extraBean));
            });
        }

        @JavascriptInterface
        public void userLogout() {
            activityRef.get().runOnUiThread(() -> {
                LogUtil.d("userLogout");
                ToastUtil.show(AppCache.getContext(), "注销成功");
            });
        }

        @JavascriptInterface
        public void jumpToFollewOrFansActivity(String userId) {
            if (!TextUtils.isEmpty(userId)) {

            }
        }

        @JavascriptInterface
        public void showDetail(String weixin) {
            copyAndOpenWeChat(weixin);
        }

        @JavascriptInterface
        public void popVc() {
            closeWebview();
        }

        @JavascriptInterface
        public void pushGlory() {
            if (webView == null) {
                return;
            }
            webView.post(() -> {

            });
        }

        @JavascriptInterface
        public void contactService() {

            if (webView == null) {
                return;
            }

            webView.post(() -> {

            });
        }

        @JavascriptInterface
        public String userInfo() {
            if (!isTrustedPage()) {
                return "{}";
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("uid", String.valueOf(UserInfoManager.INSTANCE.getUserId()));
            params.put("avatar", UserInfoManager.INSTANCE.getUserInfo().getAvatar());
            params.put("nickname", UserInfoManager.INSTANCE.getUserName());
            params.put("token", UserInfoManager.INSTANCE.getLoginModel().getToken());
            params.put("anchorID", transportModel.auid);
            params.put("appnum", String.valueOf(BaseApplication.Companion.getAppId()));
            params.put("appChanic", BaseApplication.Companion.getChanic());
            params.put("tune", BaseApplication.Companion.getChanic());
            params.put("v", String.valueOf(AppUtil.getVersionCode(AppCache.getContext())));
            return JsonUtil.toJson(params);
        }

        @JavascriptInterface
        public void startLive() {
            webView.post(() -> {
                activityRef.get().setResult(Activity.RESULT_OK);
                activityRef.get().finish();
            });
        }

        @JavascriptInterface
        public void getHonorCoin() {

            LogUtil.d("贵族领取了金币");
            UserInfo userInfo = UserInfoManager.INSTANCE.getUserInfo();
            userInfo.setGetHonorCoin(false);
            UserInfoManager.INSTANCE.updateUserInfo(userInfo);
        }

        @JavascriptInterface
        public void load(final String loginData) {
            activityRef.get().runOnUiThread(() -> {
                if (webView != null) {
                    webView.loadUrl("javascript:load(" + loginData + ")");
                }
            });
        }

        @JavascriptInterface
        public void closeWebview() {
            webView.post(() -> {
                LogUtil.d("closeWebview--> " + activityRef.get().getLocalClassName());
                if (activityRef.get().getLocalClassName().contains("ViewerLiveRoomActivity")) {
                    LogUtil.d("closeWebview--> 1");
                    EventBus.getDefault().post(new MessageEvent("CLOSE_GAME_DIALOG"));
                } else {
                    LogUtil.d("closeWebview--> 2");
                    activityRef.get().setResult(3);
                    activityRef.get().finish();
                }

            });
        }

        @JavascriptInterface
        public void login() {
            activityRef.get().runOnUiThread(() -> {
                if (webView != null) {
                    webView.loadUrl("javascript:login(" + UserInfoManager.INSTANCE.getUserInfo() + ")");
                }
            });
        }

        @JavascriptInterface
        public void flowerList() {
            webView.post(() -> {
                WebTransportModel transportModel = new WebTransportModel();
                transportModel.url = WebUrlConfig.INSTANCE.getFLOWER_LIST();
                transportModel.title = "转盘列表";
                WebActivity.start(getContext(), transportModel);
            });
        }

        @JavascriptInterface
        public void shareToWXForInviteFriends() {
            webView.post(() -> {
                new InviteLiveRoomDialog((BaseActivity) activityRef.get()).showDialog();
            });
        }

        @JavascriptInterface
        public void uploadAvatar() {
            webView.post(() -> {
                PRouter.navigation(activityRef.get(), "/userCenter/UserInfoEditActivity");
            });
        }

        @JavascriptInterface
        public void userDetail(String uid) {
            LogUtil.d("userDetail--> " + uid);
            webView.post(() -> {
                Postcard postcard = ARouter.getInstance().build("/userCenter/userHome")
                        .withInt("uid", Integer.valueOf(uid).intValue());
                PRouter.navigation(activityRef.get(), postcard);

            });
        }

        @JavascriptInterface
        public void unionDetail(String unionId) {
            LogUtil.d("unionDetail--> " + unionId);
            webView.post(() -> {
                Postcard postcard = ARouter.getInstance().build("/guild/OrganizeDetailsActivity")
                        .withString("organize_id", unionId);
                PRouter.navigation(activityRef.get(), postcard);

            });
        }

        @JavascriptInterface
        public void sureBlock(String uid, int success) {
            MainThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(AppCache.getContext(), "禁言成功");
                }
            });
            EventBus.getDefault().post(new EventBanned(uid, success));
            activityRef.get().finish();
        }

        @JavascriptInterface
        public void shareToWXForInviteUnionFriends() {
            webView.post(() -> {
                new InviteGuildDialog((BaseActivity) activityRef.get(), GuildInfoManager.INSTANCE.getOrganizeId(),transportModel.getCover()).showDialog();
            });
        }

        @JavascriptInterface
        public void gotoAttestation() {
            LogUtil.d("gotoAttestation");
            webView.post(() -> {
                Intent intent = new Intent(getContext(), AddicationActivity.class);
                startActivity(intent);
            });
        }
    }

    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    @Override
    protected void initData(Bundle arguments) {
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        setView();
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void setView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP content instead of blocking all
            // of it.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        String userAgent = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(userAgent + ";\u00A0qiyu");

        //滚动条风格
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        //支持js脚本
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Every @JavascriptInterface method of AppInterface becomes callable by any page script as
        // window.appInterface.
        webView.addJavascriptInterface(appInterface, "appInterface");
        //启用支持插件
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // File access through file URLs is switched off in the three settings below, together with
        // saved passwords.
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        // The flag lives in EnvironmentConfig, so only the first WebView set up after it is raised
        // clears the cache; later fragments keep it.
        if (EnvironmentConfig.isFirstOpen) {
            EnvironmentConfig.isFirstOpen = false;
            webView.clearCache(true);
        }

        // Flower draw pages also get default caching, DOM and database storage, an app cache under
        // the app's cache directory, and zoom.
        if (currentUrl.contains(WebUrlConfig.INSTANCE.getFLOWER_DRAW())) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setAppCacheEnabled(true);
            String appCacheDir = getContext().getCacheDir().getAbsolutePath() + File.separator + "web_cacha";
            Log.i("cachePath", appCacheDir);
            webView.getSettings().setAppCachePath(appCacheDir);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setAppCacheEnabled(true);
        }

        webView.setDownloadListener(new MyWebViewDownLoadListener());
        //是否显示滚动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // The WebView is transparent in both branches; only transparent mode also clears the root
        // layout's background.
        if (transportModel != null && transportModel.isTrans()) {
            webView.setBackgroundColor(0);
            rootLayout.setBackgroundColor(0);
        } else {
            webView.setBackgroundColor(0);
        }
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        //开启DOM storage API功能
        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + "livemeng_android");
        webView.setWebViewClient(new NBSWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Records every started page, redirects included, so the host check in userInfo
                // follows the page actually shown.
                pageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // onDestroy nulls webView, so a late callback returns before touching it.
                super.onPageFinished(view, url);
                if (webView == null) {
                    return;
                }

                // After each page load the current user is pushed into the page, then the diamond
                // data if any, then a global invite() that forwards to the bridge.
                appInterface.login();

                if (transportModel.diamond != null && !transportModel.diamond.isEmpty()) {
                    appInterface.load(transportModel.diamond);
                }

                webView.loadUrl("javascript:" + "function invite(str) {window.appInterface.invite(str)}");

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) {
                    return false;
                }
                if (overrideUrlCallBack != null && overrideUrlCallBack.shouldOverrideUrl(view, url)) {
                    return true;
                }
                // Pages that should reload once the user comes back from an external payment app.
                String[] urls = new String[]{
                        WebUrlConfig.INSTANCE.getFLOWER_DRAW(),
                        WebUrlConfig.INSTANCE.getPAY_PAL(),
                        WebUrlConfig.INSTANCE.getVIP_MEMBER(),
                        WebUrlConfig.INSTANCE.getNOBLE_MEMBER(),
                        WebUrlConfig.INSTANCE.getCHARGE_MEMBER()};
                // Payment, mail and phone schemes are opened in external apps; afterwards one-yuan
                // pay and jybuy pages are closed, and the listed member and payment pages set
                // needReload instead.
                try {
                    //处理支付宝、微信支付、手机注册等页面跳转问题
                    if (url.startsWith("weixin://") || url.startsWith("alipays://")
                            || url.startsWith("mailto://") || url.startsWith("tel://")) {
                        MobclickAgent.onEvent(getContext(), "top_up_recharge");
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        if (transportModel.url.contains(WebUrlConfig.INSTANCE.getYIYUAN_PAY())) {
                            EventBus.getDefault().post(new MessageEvent("CLOSE_WEB"));
                        } else if (transportModel.url.contains(WebUrlConfig.INSTANCE.getJybuy())) {
                            EventBus.getDefault().post(new MessageEvent("CLOSE_WEB"));
                        } else {
                            for (String s : urls) {
                                if (transportModel.url.contains(s)) {
                                    needReload = true;
                                }
                            }
                        }
                        return true;
                    } else if (url.startsWith("tbopen://")) {
                        // Shows a toast, then returns false, so the WebView still tries to load
                        // the tbopen link itself.
                        ToastUtil.show(getContext(), "网络异常请重新连接");
                        return false;
                    } else {
                        // On the room pay page, links containing "wxvip?", "wxpay?" or starting
                        // with the sobot address become native OPEN_* events followed by
                        // CLOSE_WEB; false is still returned for them.
                        if (transportModel.url.contains(WebUrlConfig.INSTANCE.getROOM_PAY())) {
                            if (url.contains("wxvip?")) {
                                EventBus.getDefault().post(new MessageEvent("OPEN_VIP"));
                                EventBus.getDefault().post(new MessageEvent("CLOSE_WEB"));
                            } else if (url.contains("wxpay?")) {
                                EventBus.getDefault().post(new MessageEvent("OPEN_RECHARGE"));
                                EventBus.getDefault().post(new MessageEvent("CLOSE_WEB"));
                            } else if (url.startsWith("https://www.sobot.com")) {
                                EventBus.getDefault().post(new MessageEvent("OPEN_SERVICE"));
                                EventBus.getDefault().post(new MessageEvent("CLOSE_WEB"));
                            }
                        }
                        return false;
                    }
                } catch (Exception e) {//防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    // Any exception here, such as no app for the scheme, shows a toast and closes
                    // the page through CLOSE_WEB.
                    ToastUtil.show(getContext(), "您还没有安装支付宝或者微信客户端");
                    EventBus.getDefault().post(new MessageEvent("CLOSE_WEB"));
                    return false;
                }
            }

        });


        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                NBSWebChromeClient.initJSMonitor(view, newProgress);
                super.onProgressChanged(view, newProgress);
                LogUtil.d("onProgressChanged---> " + currentUrl);
                if (newProgress == 100) {
                    loadingWebp.stop();
                    loadingLayout.setVisibility(View.GONE);
                    rootLayout.setVisibility(View.VISIBLE);
                } else {
                    if (!loadingWebp.isRuning()) {
                        loadingWebp.start();
                        loadingLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!TextUtils.isEmpty(title)) {
                    if (getActivity() != null && getActivity() instanceof WebActivity) {
                        WebActivity activity = (WebActivity) getActivity();
                        if (activity != null) {
                            activity.setPageTitle(title);
                        }
                    }
                }
                super.onReceivedTitle(view, title);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                WebFragment.this.filePathCallback = filePathCallback;
                boolean isVideoChooser = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String[] acceptTypes = fileChooserParams.getAcceptTypes();
                    for (String acceptType : acceptTypes) {
                        if (acceptType.contains("video")) {
                            isVideoChooser = true;
                            break;
                        }
                    }
                }

                // Qualified: the full framework's WebChromeClient has a hidden openFileChooser too.
                WebFragment.this.openFileChooser(fileChooserRequestCode, isVideoChooser);
                return true;
            }
        });
    }

    @Override
    protected void initView(View view) {
        loadingLayout = view.findViewById(R.id.llLoading);
        loadingWebp = view.findViewById(R.id.loadWebp);
        loadingWebp.loadRes(R.drawable.h5_loding);
        loadingWebp.setAutoPlay(true);
        appInterface = new AppInterface();
        rootLayout = view.findViewById(R.id.llRoot);
        // The WebView is built on the application context, not the activity.
        webView = new CompatWebView(getContext().getApplicationContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        rootLayout.addView(webView);
        loadCurrentUrl();
    }

    /**
     * Always returns true. It goes back while history exists and the current URL doesn't contain
     * the start URL; on an Alipay home, wxpay, tenpay or adorabledesc page it clears history and
     * reloads currentUrl instead. With no history, or back at the start URL, the activity
     * finishes.
     */
    public boolean handleBackPressed() {
        if (webView.canGoBack() && !webView.getUrl().contains(transportModel.url)) {
            // Finishes the activity on a PayPal page, but the branches below still run afterwards.
            if (webView.getUrl().contains(WebUrlConfig.INSTANCE.getPAY_PAL())) {
                activityRef.get().finish();
            }
            if (webView.getUrl().contains("https://mclient.alipay.com/home/")) {
                webView.clearHistory();
                webView.loadUrl(currentUrl);
            } else if (webView.getUrl().contains(EnvironmentConfig.HOST_URL + "/wxpay")) {
                webView.clearHistory();
                webView.loadUrl(currentUrl);
            } else if (webView.getUrl().contains("https://wx.tenpay.com")) {
                webView.clearHistory();
                webView.loadUrl(currentUrl);
            } else if (webView.getUrl().contains(EnvironmentConfig.HOST_URL + "/Webview/adorabledesc")) {
                webView.clearHistory();
                webView.loadUrl(currentUrl);
            } else {
                webView.goBack();
            }
            return true;
        } else {
            activityRef.get().finish();
            return true;
        }
    }


    /**
     * The load method is picked by substring in order: "family" loads plainly without headers,
     * "invitationenter" posts, "adorable" loads once with headers, anything else loads with
     * headers. A URL containing both "family" and "adorable" takes the first branch.
     */
    public void loadCurrentUrl() {
        if (currentUrl == null) return;
        pageUrl = currentUrl;
        if (currentUrl.contains(WebUrlConfig.INSTANCE.getFLOWER_DRAW())) {
            // Fire-and-forget visit statistic for the flower draw page; both result and error are
            // ignored.
            ReposityManager.getInstance().getReposity(ConfigReposity.class)
                    .spreeStatistic(UserInfoManager.INSTANCE.getLoginModel().uid + "", "visit")
                    .subscribe(result -> { }, error -> { });
        }
        if (currentUrl.contains("family")) {
            webView.loadUrl(currentUrl);
        } else if (currentUrl.contains("invitationenter")) {
            // Built from transportModel.url, not currentUrl, so the app and tune parameters are
            // dropped; the URL's own bytes are sent as the POST body.
            String newUrl = transportModel.url + "?uid=" + UserInfoManager.INSTANCE.getUserId();
            webView.postUrl(newUrl, newUrl.getBytes());
        } else if (currentUrl.contains("adorable")) {
            if (firstAdorableLoad) {
                webView.loadUrl(currentUrl, extraHeaders);
                firstAdorableLoad = false;
            }
        } else {
            webView.loadUrl(currentUrl, extraHeaders);
        }
        if (TextUtils.isEmpty(transportModel.title) && toolbarCallBack != null) {
            toolbarCallBack.setToolbarVisible(false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Filled here, after the fragment is attached, so bridge methods can reach the activity.
        activityRef = new WeakReference<>(getActivity());
    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the file chooser request is handled, and only while a callback is waiting.
        if (requestCode == fileChooserRequestCode && filePathCallback != null) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK && intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
            // The page receives whatever FileChooserParams.parseResult derives from the result
            // code and intent.
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (webView != null) {
                webView.setWebViewClient(null);
                webView.setDownloadListener(null);
                webView.setWebChromeClient(null);
                if (webView.getParent() != null) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
            if (rootLayout != null) {
                rootLayout.removeAllViews();
            }
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads through loadCurrentUrl, so an "adorable" page already loaded once is not
        // reloaded.
        if (needReload) {
            loadCurrentUrl();
            needReload = false;
        }
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.fragment_web;
    }

    private void copyAndOpenWeChat(String weChat) {
        // Copies the text, then opens WeChat's launcher activity by explicit component in a new
        // task with request code 0.
        copyToClipboard(weChat);
        Intent intent = new Intent();
        final ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        startActivityForResult(intent, 0);
    }

    public void copyToClipboard(String content) {
        // Needs activityRef to be set and its activity still alive.
        ClipboardManager cm = (ClipboardManager) activityRef.get().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(content);
    }

    public void setTransportModel(WebTransportModel transportModel) {
        this.transportModel = transportModel;
        LogUtil.d("setWebTransportModel pre --> " + transportModel.url);
        if (this.transportModel.url.contains("?")) {
            currentUrl = this.transportModel.url + "&app=" + BaseApplication.Companion.getAppId() + "&tune=" + BaseApplication.Companion.getChanic();
        } else {
            if (this.transportModel.url.contains("mall")) {
                currentUrl = this.transportModel.url + "?uid=" + UserInfoManager.INSTANCE.getUserId() + "&token=" + UserInfoManager.INSTANCE.getUserToken() + "&app=" + BaseApplication.Companion.getAppId() + "&tune=" + BaseApplication.Companion.getChanic();
            } else {
                currentUrl = this.transportModel.url + "?app=" + BaseApplication.Companion.getAppId() + "&tune=" + BaseApplication.Companion.getChanic();
            }
        }
        LogUtil.d("setWebTransportModel result --> " + currentUrl);
        extraHeaders = new HashMap<>();
        extraHeaders.put("Referer", EnvironmentConfig.HOST_URL);
    }

    public void openFileChooser(int fileChooserRequestCode, boolean isVideo) {
        Intent i;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            if (isVideo) {
                i.setType("*/*");
                i.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"video/*", "image/*"});
            } else
                i.setType("image/*");
        } else {
            i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            if (isVideo) {
                i.setType("*/*");
                i.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"video/*", "image/*"});
            } else
                i.setType("image/*");
        }
        startActivityForResult(i, fileChooserRequestCode);
    }

    private boolean isTrustedPage() {
        String host = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
        if (host == null) return false;
        return host.equalsIgnoreCase(Uri.parse(transportModel.url).getHost())
                || host.equalsIgnoreCase(Uri.parse(EnvironmentConfig.HOST_URL).getHost());
    }

    /**
     * Read later, when loadCurrentUrl runs.
     */
    public void setToolbarCallBack(ToolbarCallBack toolbarCallBack) {
        this.toolbarCallBack = toolbarCallBack;
    }

    /**
     * Read on every navigation, so it can be set or replaced at any time.
     */
    public void setOverrideUrlCallBack(OverrideUrlCallBack overrideUrlCallBack) {
        this.overrideUrlCallBack = overrideUrlCallBack;
    }
}
