package com.galmeto.live.room;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galmeto.base.BaseActivity;
import com.galmeto.base.bean.ActiveInviteBean;
import com.quararen.logger.LogUtil;
import com.tencent.imsdk.TIMMessage;
import com.galmeto.base.bean.PhoneMuteBean;
import com.galmeto.base.env.EnvironmentConfig;
import com.galmeto.base.utils.LiveStateManager;
import com.galmeto.im.MessageReceiver;
import com.galmeto.im.TCChatRoomMgr;
import com.galmeto.im.msg.IMMessage;
import com.galmeto.live.room.adapter.NewMyFragmentPagerAdapter;
import com.galmeto.live.room.dialog.CustomDialog;
import com.galmeto.live.room.presenter.RoomActivityPresenter;
import com.galmeto.live.room.view.RoomViewerPager;
import com.quararen.frame.mvvm.architecture.BaseViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * A live room screen: holds the room being watched (its anchor's uid, which is also the room's
 * id and IM group), the room's pages (the room fragment in a pager), the player presenter and the
 * room's IM traffic, which it hands to the subclass as C2C, group and group-system messages.
 */
public abstract class BaseLiveRoomActivity<VM extends BaseViewModel> extends BaseActivity<VM>
        implements MessageReceiver.C2CPrivateListener, MessageReceiver.GroupMsgListener,
        MessageReceiver.GroupSystemMsgListener, View.OnClickListener {

    /** The room being watched: its anchor's uid, which is also its chat group. */
    public static String roomId = "";
    /** The anchor's name. */
    public static String hostName = "";
    public static int orderNum;
    /** Whether the running PK uses the new PK mode. */
    public static boolean isNewPk;
    /** The user a whisper in the room goes to. */
    public static String whisperPeerId = "";
    public static String whisperPeerNickName = "";
    /** The stream the friend room plays now. */
    public static String currentPlayTag = "";

    protected RoomActivityPresenter presenter;
    protected TCChatRoomMgr chatRoomMgr = TCChatRoomMgr.getInstance();
    protected CustomDialog noticeDialog;
    protected View btnClose;
    protected RoomViewerPager roomViewerPager;
    protected final ArrayList<Fragment> fragmentList = new ArrayList<>();
    protected NewMyFragmentPagerAdapter fragmentPagerAdapter;
    protected boolean isSecretRoom;

    /** The room fills the screen: its activity and friend seats take the window's touches as they come. */
    @Override
    protected boolean isToolBarEnable() {
        return false;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        fragmentPagerAdapter = new NewMyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        noticeDialog = new CustomDialog(this);
        MessageReceiver.getInstance().addC2CPrivateListener(this);
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        super.setViewData(savedInstanceState);
        MessageReceiver.getInstance().removeGroupMsgListener(this);
        MessageReceiver.getInstance().removeGroupSystemMsgListener(this);
        MessageReceiver.getInstance().addGroupMsgListener(this, Collections.singletonList(roomId));
        // the platform's notices (games, PK, red packets) come through its big group
        MessageReceiver.getInstance().addGroupSystemMsgListener(this, Arrays.asList(roomId, EnvironmentConfig.IMSDK_BIGGROUDID));
    }

    @Override
    protected void onDestroy() {
        MessageReceiver.getInstance().removeC2CPrivateListener(this);
        MessageReceiver.getInstance().removeGroupMsgListener(this);
        MessageReceiver.getInstance().removeGroupSystemMsgListener(this);
        if (presenter != null) {
            presenter.release();
        }
        // No room is open once its screen is gone (a chat's room card reads this to enter one).
        LiveStateManager.setLiverId(null);
        super.onDestroy();
    }

    /** The room's views that the subclass hands this activity as click listener. */
    @Override
    public void onClick(View view) {
    }

    /** A room message sent: 10017 means the sender is muted in the room's group. */
    protected void onMessageResult(int code, TIMMessage message) {
        if (code == 10017) {
            Toast.makeText(this, "您已经被禁言了", Toast.LENGTH_SHORT).show();
        } else if (code != 0) {
            LogUtil.w("room message not sent: " + code);
        }
    }

    /** The anchor stopped the stream. */
    public void stopPlayback() {
        if (presenter != null) {
            presenter.stopMainPlay(false);
        }
    }

    /** Leaves the room's stream and group. */
    public void onExit() {
        if (presenter != null) {
            presenter.exitRoom();
        }
    }

    /** A mic member's busy state; the viewer's room shows none. */
    public void updateState(String userId, boolean isBusy) {
        LogUtil.d("room member " + userId + " busy " + isBusy);
    }

    /** An invitation to a mic that failed: nothing waits on it any more. */
    public void hideActiveInvite(ActiveInviteBean bean) {
        LogUtil.d("room invite failed " + bean);
    }

    @Override
    public void onPrivateMessage(IMMessage msg) {
        onImMessage(msg);
    }

    public abstract void onImMessage(IMMessage message);

    @Override
    public abstract void onGroupMessage(IMMessage message, String groupId);

    @Override
    public abstract void onGroupSystemMessage(IMMessage message, String groupId);

    /** The anchor ended the live. */
    public abstract void onLiveEnd();

    public abstract void onPkStop();

    public abstract void showFriendInvite(ActiveInviteBean bean);

    public abstract void setRoleMute(String uid, boolean fromMic);

    public abstract void setPhoneMute(PhoneMuteBean model);

    public abstract void setActivePhoneMute(PhoneMuteBean model);
}
