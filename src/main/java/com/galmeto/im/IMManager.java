/*
 * Singleton entry point to the IM SDK. init2 configures and initializes the SDK, installs a
 * user-status listener, logs in with the static UserinfoProvider's uid and signature when a uid is
 * present, and starts MessageReceiver. login2 passes login results to every callback added with
 * registerCallback; a forced offline or one login error code sends an exit-app intent through the
 * Context saved by init2. Static helpers send to a conversation, quit and rejoin a group, and keep
 * a do-not-disturb flag in a memory cache and shared preferences. init2 reads the provider and
 * sdkConfig, so replacing them later does not change an earlier initialization.
 */
package com.galmeto.im;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quararen.logger.LogUtil;
import com.quararen.ut.AppCache;
import com.quararen.ut.SpUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupSettings;
import com.tencent.imsdk.TIMLogListener;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * IM 入口
 * 1.使用前必须先初始化 init2(Context context) ;
 * 2.登录 login2()
 * 3. 发消息 sendMessage2
 */
public class IMManager {

    private String tag = IMManager.class.getSimpleName();

    /**
     * Saved only by init2's first-initialization path; exitApp starts its activity through it.
     */
    static Context context;
    private static IMManager instance = new IMManager();

    /**
     * Supplies the uid and signature for the automatic logins in init2 and on signature expiry;
     * logout2 puts it back to DEFAULT.
     */
    public static UserinfoProvider userinfoProvider = UserinfoProvider.DEFAULT;

    private IMManager() {


    }

    public static IMManager getInstance() {
        return instance;
    }



    /**
     * Read by init2 for the SDK app id, so replacing it takes effect only before init2 initializes
     * the SDK.
     */
    static SdkConfig sdkConfig = SdkConfig.DEFAULT;

    /**
     * 必须第一个调用的某法 初始化 IM sdk
     */
    public void init2(Context context) {
        // When the SDK is already initialized, only a re-login is attempted (and only with a
        // non-empty uid); the config, status listener, receiver start and the saved context are
        // all left as they were.
        if (TIMManager.getInstance().isInited()) {
            if (!TextUtils.isEmpty(userinfoProvider.getUid())) {
                getInstance().login2(userinfoProvider.getUid(), userinfoProvider.getSignature());
            }
            return;
        }

        IMManager.context = context;

        int sdkAppId = sdkConfig.getSdkAppId();
        //初始化IMsdk 配置
        TIMSdkConfig config = new TIMSdkConfig(sdkAppId)
                .setLogLevel(2) //日志级别
                .enableLogPrint(false);
        // 设置日志监听
        config.setLogListener(new TIMLogListener() {
            @Override
            public void log(int i, String s, String s1) {
            }
        });

        // The init result is only logged; setup continues with the user config and login either
        // way.
        LogUtil.d("IM 初始化结果--》" + TIMManager.getInstance().init(context, config));

        TIMUserConfig userConfig = new TIMUserConfig();
        userConfig.setGroupSettings(new TIMGroupSettings());
        userConfig.disableAutoReport(true);
        userConfig.setReadReceiptEnabled(true);
        // A forced offline exits the app; an expired signature triggers a new login with the
        // provider's current uid and signature, skipped when the uid is empty.
        userConfig.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                exitApp();
            }

            @Override
            public void onUserSigExpired() {
                if (!TextUtils.isEmpty(userinfoProvider.getUid())) {
                    //sign 过期
                    getInstance().login2(userinfoProvider.getUid(), userinfoProvider.getSignature());
                }

            }
        });
        userConfig.setReadReceiptEnabled(false);
        TIMManager.getInstance().setUserConfig(userConfig);

        if (!TextUtils.isEmpty(userinfoProvider.getUid())) {
            getInstance().login2(userinfoProvider.getUid(), userinfoProvider.getSignature());
        }

        // Registers the default parser and the SDK message listener; the early-return path above
        // never reaches this, so it runs once per initialization.
        MessageReceiver.getInstance().start();
    }




    public void logout2() {
       // Cleared before the SDK logout so that later automatic logins in init2 or on signature
       // expiry use the DEFAULT provider's values instead of the previous user's.
       userinfoProvider = UserinfoProvider.DEFAULT;
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                LogUtil.withTag(tag).e("IMLogout fail ：" + i + " msg " + s);
            }

            @Override
            public void onSuccess() {
                LogUtil.withTag(tag).d("IMLogout succ !");
            }
        });


    }

    //IM消息 免打扰 缓存
    private static Map<String, Boolean> msgDisturbCache = new HashMap<>();


    /**
     * Login listeners that login2 notifies; being a HashSet, each instance is held once and the
     * notification order is not fixed.
     */
    private Set<TIMCallBack> callbacks = new HashSet<>();

    /**
     * Starts an ACTION_VIEW intent for a fixed app URI as a new task, using the context saved by
     * init2.
     */
    private void exitApp() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("ralvotra://live/exitApp"));
        context.startActivity(intent);
    }

    /**
     * A value set for this guild during this process wins; otherwise the single shared msg_disturb
     * preference is read, defaulting to false, and that preference holds one value for every
     * guild.
     */
    public static boolean isDoNotDisturb(String guild) {
        //查找缓存
        if (msgDisturbCache.containsKey(guild)) {
            return msgDisturbCache.get(guild);
        }

        //读取 联盟配置 SP 有没有开启。

        return SpUtil.getInstance("config:guild").getBoolean("msg_disturb", false);
    }


    /**
     * Adding an instance already present, or removing one that is absent, changes nothing.
     */
    public void registerCallback(TIMCallBack callback, boolean register) {
        if (register) {
            callbacks.add(callback);
        } else {
            callbacks.remove(callback);
        }
    }


    public static void setUserinfoProvider(UserinfoProvider userinfoProvider) {
        IMManager.userinfoProvider = userinfoProvider;
    }

    public static void setSdkConfig(SdkConfig sdkConfig) {
        IMManager.sdkConfig = sdkConfig;
    }


    /**
     * 退出群组后，再加入群组
     */
    public static void quitAndRejoinGroup(final String groupId) {

        // The join request is sent only after the quit succeeds, with an empty apply message;
        // failures of either step are not reported to the caller.
        TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String s) {

            }

            @Override
            public void onSuccess() {
                TIMGroupManager.getInstance().applyJoinGroup(groupId, "", new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                    }

                    @Override
                    public void onSuccess() {
                        LogUtil.d("receiveGroupSystemMsg-->@TGS#bBVS5LOER--------<onSuccess");
                    }
                });
            }
        });


    }

    /**
     * 消息通知免打扰
     */
    public static void setDoNotDisturb(String session, boolean disturb) {
        // Besides the per-session cache entry, the one shared preference is overwritten, so after
        // a restart every session reads back whichever value was set last.
        msgDisturbCache.put(session, disturb);

        SpUtil.getInstance("config:guild").putBoolean("msg_disturb", disturb);
    }

    /**
     * 登录IM
     *
     */
    public void login2(@NonNull String userid, @NonNull String sign) {
        LogUtil.d("TIMManager " + userid);
        // Login is asynchronous; its outcome reaches the registered callbacks only through this
        // SDK callback.
        TIMManager.getInstance().login(
                userid,
                sign,
                new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        // For error code 6208 the description becomes a fixed notice, the SDK is
                        // torn down and rebuilt through init2 (which starts another login if the
                        // provider still has a uid), and the exit-app intent fires; registered
                        // callbacks are still told of the error afterwards.
                        if (code == 6208) {
                            desc = "账号已被他人踢下线，请重新登录";
                            TIMManager.getInstance().unInit();
                            getInstance().init2(AppCache.getContext());
                            exitApp();
                        }
                        LogUtil.d("im login error" + code + "---" + desc);
                        if (callbacks != null) {
                            Iterator<TIMCallBack> iterator = callbacks.iterator();
                            while (iterator.hasNext()) {
                                TIMCallBack callBack = iterator.next();
                                callBack.onError(code, desc);
                            }
                        }
                    }

                    @Override
                    public void onSuccess() {
                        LogUtil.d("im login onSuccess");
                        // A callback that registers or unregisters during this loop makes the
                        // iterator throw; the exception is caught and printed, and callbacks after
                        // that point are not notified.
                        try {
                            if (callbacks != null) {
                                Iterator<TIMCallBack> iterator = callbacks.iterator();
                                while (iterator.hasNext()) {
                                    TIMCallBack callBack = iterator.next();
                                    callBack.onSuccess();
                                }
                            }
                        } catch (ConcurrentModificationException e) {
                            e.printStackTrace();
                        }

                    }
                }
        );
    }




    public boolean isLoggedIn() {
        // True whenever the SDK reports a non-empty login user, whether or not login2 was called
        // in this process.
        return !TextUtils.isEmpty(TIMManager.getInstance().getLoginUser());
    }

    /**
     * 发送消息
     */
    public static void sendMessage2(TIMMessage message, String session, TIMConversationType type, TIMValueCallBack<TIMMessage> callback) {
        // The SDK supplies the conversation for this type and peer; the send result goes only to
        // the passed callback, not to the ones added with registerCallback.
        TIMConversation timConversation = TIMManager.getInstance().getConversation(type, session);
        timConversation.sendMessage(message, callback);
    }

}
