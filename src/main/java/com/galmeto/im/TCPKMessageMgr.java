/*
 * Singleton that decides whether a custom message belongs to PK by reading the integer
 * "userAction" from its JSON data.
 */
package com.galmeto.im;

import com.galmeto.im.msg.BaseCustomMessage;

import org.json.JSONObject;
import org.json.JSONTokener;

public class TCPKMessageMgr {

    private static TCPKMessageMgr instance = new TCPKMessageMgr();

    private TCPKMessageMgr(){
    }

    public static TCPKMessageMgr getInstance(){
        return instance;
    }


    //是否是pk使用的消息
    public boolean isPkMessage(BaseCustomMessage message){
        try {
            String customMsg = message.getDataJson();
            JSONTokener jsonTokener = new JSONTokener(customMsg);
            JSONObject customMsgJson = (JSONObject) jsonTokener.nextValue();
            int userAction = customMsgJson.optInt("userAction");
            String userId = customMsgJson.optString("userId");
            String nickName = customMsgJson.optString("nickName");
            String headPic = customMsgJson.optString("headPic");
            String param = customMsgJson.optString("param");

            // Returns true only for the four listed codes; data that fails to parse or is not a
            // JSON object returns false through the catch.
            return userAction == 10007 || userAction == 10008 || userAction == 10009 || userAction == 100010;
        }catch (Exception e){
            return false;
        }
    }

}
