/*
 * Parsing does the work here: the JSON "type" string selects one of four account actions, and a
 * second JSON object parsed from "msgBody" supplies the uid and text for it. Each action runs only
 * when that uid matches the signed-in user. Depending on the type, it sends the user to the login
 * route and logs out, passes the user's uid to TortenexCosManager, shows a tip dialog whose
 * confirm button logs out, or shows a MoneyAnimationDialog with the given text. getConvShowContent
 * returns null, so these messages have no conversation preview.
 */
package com.galmeto.base.msg.system;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tortenex.cos.TortenexCosManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.quararen.frame.mvvm.FinalVMActivity;
import com.quararen.logger.LogUtil;
import com.quararen.prouter.PRouter;
import com.quararen.ut.AppCache;
import com.quararen.ut.helper.ActivityManager;
import com.galmeto.base.R;
import com.galmeto.base.dialog.CommonTipDialog;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.env.EnvironmentConfig;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.im.msg.BaseGroupSystemMessage;
import com.tencent.imsdk.TIMMessage;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class SessionSystemMsg extends BaseGroupSystemMessage{

    public SessionSystemMsg(TIMMessage msg) {
        super(msg);
    }

    public SessionSystemMsg(int type) {
        super(type);
    }

    @Override
    protected void parseData(JSONObject dataObj) {
        if (!(dataObj instanceof JSONObject)) {
            dataObj.toString();
        } else {
            NBSJSONObjectInstrumentation.toString(dataObj);
        }

        // The user id is turned into a string so that cases 2 and 3 can compare it with the uid
        // string from msgBody; for example, id 42 becomes "42".
        String useId = String.valueOf(UserInfoManager.INSTANCE.getUserId());
        try {
            String typeString = dataObj.optString("type");
            String msgBody = dataObj.optString("msgBody");
            // Type strings that are missing or unrecognised keep -1 and reach the default branch,
            // which does nothing; optString gives "" rather than null, so the string switch cannot
            // see null.
            int type = -1;
            switch (typeString) {
                case "normal_forceOffline"://下线
                    type = 0;
                    break;
                case "normal_UPLOG"://上传日志
                    type = 1;
                    break;
                case "normal_waplogin"://下线
                    type = 2;
                    break;
                case "normal_organizeWelfare"://公会福利
                    type = 3;
                    break;
            }
            switch (type) {
                case 0: {
                    // init declares JSONException, so a msgBody that does not parse skips the rest
                    // of this case and lands in the catch below.
                    JSONObject contentObj = NBSJSONObjectInstrumentation.init(msgBody);
                    String uid = contentObj.optString("uid");
                    String content = contentObj.optString("type");
                    String contents = contentObj.optString("contents");
                    // Returns early when getUserId() is -1, before the uid is compared.
                    if(UserInfoManager.INSTANCE.getUserId()==-1){
                        return;
                    }
                    if (uid.equals(String.valueOf(UserInfoManager.INSTANCE.getUserId()))) {
                        // Within the body, only a "type" value of "0" leads to the redirect and
                        // logout.
                        if (content.equals("0")){
                            if (contents.isEmpty()){
                                // An empty "contents" is replaced by a string resource, so the
                                // login screen always gets some tip text.
                                contents=AppCache.getContext().getString(R.string.yout_account_prohibited_use);
                            }
                            // The "tip" extra carries the text to the login route, and navigation
                            // happens before EnvironmentConfig.onLogout(4) is called.
                            Postcard postcard = ARouter.getInstance().build("/login/login").withString("tip",contents);
                            PRouter.navigation(ActivityManager.d().a(),postcard);
                            EnvironmentConfig.onLogout(4);
                        }
                    }
                    break;
                }
                case 1: {
                    JSONObject contentObj = NBSJSONObjectInstrumentation.init(msgBody);
                    String uid = contentObj.optString("uid");
                    String content = contentObj.optString("type");
                    // Unlike the other cases, this one compares the uid with getLoginModel().uid,
                    // and only when getUserInfo() is non-null.
                    if (UserInfoManager.INSTANCE.getUserInfo() != null) {
                        if (uid.equals(UserInfoManager.INSTANCE.getLoginModel().uid)) {
                            TortenexCosManager.a(AppCache.getContext(), UserInfoManager.INSTANCE.getUserInfo().getUid());
                        }
                    }
                    break;
                }
                case 2: {
                    JSONObject contentObj = NBSJSONObjectInstrumentation.init(msgBody);
                    String uid = contentObj.optString("uid");
                    String contents = contentObj.optString("showMsg");
                    Activity top = ActivityManager.d().a();
                    // The instanceof test also rejects null; it is needed because showing the
                    // dialog uses FinalVMActivity's getSupportFragmentManager.
                    if (uid.equals(useId) && top instanceof FinalVMActivity) {
                        new CommonTipDialog.TipBuild()
                                .setContent(contents)
                                .isNeedCancelBtn(false)
                                .setListener(new BaseDialogFragment.BaseDialogListener(){
                                    @Override
                                    public void onDialogPositiveClick(@NotNull DialogFragment dialogFragment, @NotNull Object o) {
                                        //退出登录 去登录页
                                        LogUtil.d("receiveGroupSystemMsg-->@TGS#bBVS5LOER--logout-normal_waplogin", new Object[0]);
                                        // The activity is looked up again at click time, because
                                        // the one captured when the dialog was built may no longer
                                        // be current.
                                        PRouter.navigation(ActivityManager.d().a(), "/login/login");
                                        EnvironmentConfig.onLogout(2);
                                    }

                                    @Override
                                    public void onDialogNegativeClick(@NotNull DialogFragment dialogFragment, @NotNull Object o) {
                                    }

                                    @Override
                                    public void onDismiss(@NotNull DialogFragment dialogFragment, @NotNull Object o) {
                                    }
                                }).build().show(((FinalVMActivity)top).getSupportFragmentManager());

                    }
                    break;
                }
                case 3: {
                    JSONObject contentObj = NBSJSONObjectInstrumentation.init(msgBody);
                    String uid = contentObj.optString("uid");
                    String contents = contentObj.optString("contents");
                    if (useId.equals(uid)) {
                        // The dialog is shown only if the lookup returns an activity to use as its
                        // context.
                        if (ActivityManager.d().a() != null) {
                            Activity activity = ActivityManager.d().a();
                            // Passing false turns off outside taps, so the dialog closes only
                            // through its button or when its rotation ends.
                            new MoneyAnimationDialog(activity,false,contents).show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }

        } catch (JSONException e) {
            // A parse failure is only printed, and any action already started before the failure
            // is not undone.
            e.printStackTrace();
        }
    }

    @Override
    public String getConvShowContent() {
        return null;
    }

}
