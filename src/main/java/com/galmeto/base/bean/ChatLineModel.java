/*
 * Builds chat-line records from a UserInfo. Each builder returns a fresh instance tagged with a
 * numeric userAction code and copies in the user's nickname, uid, avatar, member flag, good-number
 * flag and member image. The enter-room builder stores a MsgModel, passed through JsonUtil.toJson,
 * in msg; the VIP builder stores only the VIP level string there.
 */
package com.galmeto.base.bean;

import com.quararen.json.JsonUtil;
import com.galmeto.base.helper.UserInfoManager;

import java.io.Serializable;

public class ChatLineModel implements Serializable {

    public int userAction;
    public String userId = "";//用户id
    public String headPic;//头像
    public String normal_Msg;//用户进直播间的信息
    public String vipLevel;//用户VIP信息
    public String nickName = "";//用户昵称
    public String msg = "";//所有的的信息保存在这里
    public String honuorImg;//勋章
    public String memberImg;
    public boolean isMember;
    public boolean is_good_number;

    //用户进入直播间信息
    public ChatLineModel setEnterRoomMedel(UserInfo userInfo) {
        // Fills a new object rather than this, so the receiver is left unchanged and only the
        // returned instance carries the result.
        ChatLineModel chatLineModel = new ChatLineModel();
        chatLineModel.userAction = 261;
        chatLineModel.nickName = userInfo.getNickname();
        chatLineModel.userId = userInfo.getUid();
        chatLineModel.headPic = userInfo.getAvatar();
        chatLineModel.normal_Msg = "进入了直播间";
        chatLineModel.isMember = userInfo.isMember();
        chatLineModel.is_good_number = userInfo.isIs_good_number();
        chatLineModel.memberImg = userInfo.getMemberImg();
        MsgModel msgModel = new MsgModel();
        // Arguments reach MsgMode by position, so their order must match that method. The medal
        // image comes from the user held by UserInfoManager.INSTANCE, not from userInfo.
        // userInfo.getVip() must be non-null, since it is dereferenced here and below.
        msgModel.MsgMode(String.valueOf(userInfo.getLevel()),
                chatLineModel.normal_Msg,
                userInfo.getNickname(),
                userInfo.getUid(),
                userInfo.getVip().getOnimg(),
                UserInfoManager.INSTANCE.getUserInfo().getMedals().getOnimg(),
                userInfo.getAdorable(),
                userInfo.getNickname(),
                userInfo.getGuard_tag(),
                userInfo.isMember()
        );
        // Set after MsgMode, so vipLevel is part of the string that JsonUtil.toJson builds on the
        // next line.
        msgModel.vipLevel = userInfo.getVip().getLevel();
        String json = JsonUtil.toJson(msgModel);


        chatLineModel.msg = json;
        return chatLineModel;
    }

    //VIP
    public ChatLineModel setVVipModel(UserInfo userInfo) {
        ChatLineModel chatLineModel = new ChatLineModel();
        chatLineModel.userAction = 268;
        chatLineModel.nickName = userInfo.getNickname();
        chatLineModel.userId = userInfo.getUid();
        chatLineModel.headPic = userInfo.getAvatar();
        // Here msg carries only the VIP level, while normal_Msg and vipLevel stay null.
        chatLineModel.msg = userInfo.getVip().getLevel();
        chatLineModel.isMember = userInfo.isMember();
        chatLineModel.is_good_number = userInfo.isIs_good_number();
        chatLineModel.memberImg = userInfo.getMemberImg();
        return chatLineModel;
    }

    @Override
    public String toString() {
        return "ChatLineModel{" +
                "userAction=" + userAction +
                ", userId='" + userId + '\'' +
                ", headPic='" + headPic + '\'' +
                ", normal_Msg='" + normal_Msg + '\'' +
                ", vipLevel='" + vipLevel + '\'' +
                ", nickName='" + nickName + '\'' +
                ", msg='" + msg + '\'' +
                ", honuorImg='" + honuorImg + '\'' +
                ", memberImg='" + memberImg + '\'' +
                '}';
    }
}
