/*
 * Chooses which view holder class renders a message. A static map from message class to holder
 * class is filled when the class loads and can be extended through register. getViewHolderClass
 * first maps three SDK element types straight to fixed holders, then looks up the exact message
 * class, and falls back to MsgViewHolderUnknown. getAllViewHolderClasses lists the holder types
 * the adapter may need.
 */
package com.galmeto.module.chat.vh;

import com.galmeto.base.msg.custom.BannedMessage;
import com.galmeto.base.msg.custom.GiftMessage;
import com.galmeto.base.msg.custom.GuildInviteAcceptMessage;
import com.galmeto.base.msg.custom.GuildInviteMessage;
import com.galmeto.base.msg.custom.GuildInviteRefuseMessage;
import com.galmeto.base.msg.custom.GuildJoinMessage;
import com.galmeto.base.msg.custom.GuildLeaveMessage;
import com.galmeto.base.msg.custom.LiveOpenBroadcastMessage;
import com.galmeto.base.msg.custom.MomentMessage;
import com.galmeto.base.msg.custom.RedEnvelopesMessage;
import com.galmeto.base.msg.system.OpenRedEnvelopesMessage;
import com.galmeto.base.msg.system.UnBannedMessage;
import com.galmeto.im.msg.IMMessage;
import com.galmeto.im.msg.PicMessage;
import com.galmeto.im.msg.TextMessage;
import com.galmeto.im.msg.VoiceMessage;
import com.tencent.imsdk.TIMElemType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MsgViewHolderFactory {

    /**
     * Keyed by exact runtime class, so a subclass of a registered message type is not matched and
     * falls to the unknown holder.
     */
    private static HashMap<Class<? extends IMMessage>, Class<? extends MsgViewHolderBase>> messageViewHolderMap = new HashMap();

    static {
        {
            // 注册自定义消息类型
            register(TextMessage.class, MsgViewHolderText.class);
            register(PicMessage.class, MsgViewHolderPic.class);
            register(VoiceMessage.class, MsgViewHolderVoice.class);

            // 工会相关
            register(GuildInviteMessage.class, MsgViewHolderGuildInvite.class);
            register(GuildInviteAcceptMessage.class, MsgViewHolderTip.class);
            register(GuildInviteRefuseMessage.class, MsgViewHolderTip.class);
            register(GuildJoinMessage.class, MsgViewHolderTip.class);
            register(GuildLeaveMessage.class, MsgViewHolderTip.class);

            register(RedEnvelopesMessage.class, MsgViewHolderRedEnvelopes.class);
            register(OpenRedEnvelopesMessage.class, MsgViewHolderTip.class);

            // 禁言，解除禁言
            register(BannedMessage.class, MsgViewHolderTip.class);
            register(UnBannedMessage.class, MsgViewHolderTip.class);

            // 开播
            register(LiveOpenBroadcastMessage.class, MsgViewHolderOpenLive.class);
            register(GiftMessage.class, MsgViewHolderGift.class);

            register(MomentMessage.class, MsgViewHolderMoment.class);

        }


    }

    /**
     * A second registration for the same message class replaces the first.
     */
    public static void register(Class<? extends IMMessage> type, Class<? extends MsgViewHolderBase> viewHolder) {
        messageViewHolderMap.put(type, viewHolder);
    }

    public static Class<? extends MsgViewHolderBase> getViewHolderClass(IMMessage message) {
        // Element type wins over the map: any message whose type is Text, Image or Sound always
        // gets these holders, whatever its class is registered to.
        if (message.getMsgType() == TIMElemType.Text) {
            return MsgViewHolderText.class;
        } else if (message.getMsgType() == TIMElemType.Image) {
            return MsgViewHolderPic.class;
        } else if (message.getMsgType() == TIMElemType.Sound) {
            return MsgViewHolderVoice.class;
        }
        Class<? extends MsgViewHolderBase> viewHolder = messageViewHolderMap.get(message.getClass());
        if (viewHolder == null) {
            return MsgViewHolderUnknown.class;
        }
        return viewHolder;
    }

    /**
     * 所有消息类型ViewHolder
     */
    public static List<Class<? extends MsgViewHolderBase>> getAllViewHolderClasses() {
        // Map values are not deduplicated, so MsgViewHolderTip, registered for seven message
        // classes, appears seven times, and MsgViewHolderText appears twice.
        List<Class<? extends MsgViewHolderBase>> viewHolders = new ArrayList<>();
        viewHolders.addAll(messageViewHolderMap.values());
        viewHolders.add(MsgViewHolderText.class);
        viewHolders.add(MsgViewHolderUnknown.class);
        return viewHolders;
    }

}
