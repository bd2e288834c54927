/*
 * Process-wide holder for the customer-service chat SDK's app key and group id, with wrappers that
 * initialise the SDK and open chat screens. Set the keys through initWithKeys or the setters
 * before calling initSdk or startCustomerChat, since both read the stored fields at call time.
 * openZcChat, startChatWithInfo and configureChat pass their arguments straight through and ignore
 * the stored fields.
 */
package com.galmeto.customerservicemodule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.sobot.chat.SobotApi;
import com.sobot.chat.ZCSobotApi;
import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.api.model.Information;

import java.util.HashMap;
import java.util.Map;

public class CustomerserviceManager {

    private String appKey = "YOUR_SOBOT_APP_KEY";

    private String groupId = "YOUR_SOBOT_GROUP_ID";


    private static CustomerserviceManager instance = null;

    /**
     * Lazily creates the single instance, re-checking under the class lock when the first check
     * finds none.
     */
    public static CustomerserviceManager getInstance() {
        if (instance == null) {
            synchronized (CustomerserviceManager.class) {
                if (instance == null) {
                    instance = new CustomerserviceManager();
                }
            }
        }
        return instance;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * 使用指定的 appKey 和 groupId 初始化
     */
    public void initWithKeys(Context context, String appKey, String groupId) {

        this.appKey = appKey;
        this.groupId = groupId;
        // Passing null means no unread-count receiver is registered.
        initSdk(context, null);
    }

    /**
     * 初始化IM SDK
     *
     * @param receiver 声明一个广播接收者，通过接收广播，获取未读消息数量。
     */

    public void initSdk(Context context, BroadcastReceiver receiver) {
        SobotApi.b(context, appKey, "");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("sobot_unreadCountBrocast");
        // The filter for the unread-count action is built on every call but used only when a
        // receiver is supplied; it is registered on the given context and never unregistered by
        // this class.
        if (receiver != null) {
            context.registerReceiver(receiver, intentFilter);
        }


    }

    public void startCustomerChat(Context context, String customerRoleId, String customerNickname,
                                  String customerFace, String customerRemark, String visitUrl,
                                  String customValue2, String customValue3) {

        Information info = new Information();
        info.setApp_key(appKey);
        // The role id fills partner id, user name and the first custom field, and visitUrl also
        // goes into the fourth custom field; null arguments are stored in the map as given.
        info.setPartnerid(customerRoleId);
        info.setUser_nick(customerNickname);//显示的用户昵称
        info.setUser_name(customerRoleId);//显示的用户账号
        info.setFace(customerFace);//用户头像
        info.setRemark(customerRemark);
        info.setVisit_url(visitUrl);

        info.setGroupid(groupId);//人工组id

        Map<String, String> customer_fields = new HashMap<>();
        customer_fields.put("customField 1", customerRoleId);
        customer_fields.put("customField2", customValue2);
        customer_fields.put("customField3", customValue3);
        customer_fields.put("customField4", visitUrl);
        info.setCustomer_fields(customer_fields);
        //设置标题样式
        SobotApi.a(context, SobotChatTitleDisplayMode.Default, "", true);
        SobotApi.b(context, info);
    }

    public void openZcChat(Context context, String groupId, boolean canStartWithAllData,
                           boolean canStartWithDefaultData) {

        ZCSobotApi.a(context, groupId, canStartWithAllData, canStartWithDefaultData);
    }

    public void startChatWithInfo(Context context, Information info) {
        SobotApi.b(context, info);
    }

    /**
     * This int groupId is only forwarded and is separate from the stored string groupId field.
     */
    public void configureChat(Context context, boolean isFirstStartApp, int requestCode, int groupId) {
        SobotApi.a(context, isFirstStartApp, requestCode, groupId);
    }


}
