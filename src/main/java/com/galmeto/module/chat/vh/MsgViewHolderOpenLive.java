/*
 * Renders a live-start message as the host's avatar with a watch button, using the same bubble
 * background on both sides. A tap first asks the live-state service which room is playing. If a
 * room is playing, the tap either shows a toast or posts EventWatchLive and finishes the current
 * activity. If nothing is playing, managers enter directly; other users go through a blacklist
 * query and, for secret rooms, a password dialog. Entry then requests an entry model and routes to
 * the viewer room screen.
 */
package com.galmeto.module.chat.vh;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.prouter.PRouter;
import com.quararen.toast.ToastUtil;
import com.quararen.ut.ViewUtil;
import com.quararen.ut.helper.ActivityManager;
import com.galmeto.base.bean.EntenModel;
import com.galmeto.base.bean.LiveModel;
import com.galmeto.base.bean.MangerModel;
import com.galmeto.base.bean.common.CommonListResult;
import com.galmeto.base.bean.event.EventWatchLive;
import com.galmeto.base.bridge.ILiveStateProvider;
import com.galmeto.base.dialog.SecretDialog;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.msg.custom.LiveOpenBroadcastMessage;
import com.galmeto.base.service.live.LiveReposity;
import com.galmeto.module.chat.ChatAdapter;
import com.galmeto.module.chat.R;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * 私聊开播消息
 */
public class MsgViewHolderOpenLive extends MsgViewHolderBase<LiveOpenBroadcastMessage> {
    /**
     * A 16dp corner radius shared by all holders for the host avatar.
     */
    private static final int cornerRadius = ViewUtil.dp2px(16);
    private ImageView coverImage;
    private Button watchButton;

    public MsgViewHolderOpenLive(ChatAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.chat_message_item_open_live;
    }

    @Override
    protected int getRightBackgroundRes() {
        // The right side reuses the left bubble background, so the message looks the same whoever
        // sent it.
        return getLeftBackgroundRes();
    }


    /**
     * Requests an entry model for the host's room, using the given password and the current user's
     * id. On success it opens the viewer room with the live model, the entry model and a one-item
     * room list holding only this room. Errors are shown as toasts.
     */
    private void joinLiveRoom(String secretPwd) {
        ReposityManager.getInstance().getReposity(LiveReposity.class).
                getEntenModel(message.liveModel.getHost().getUid(), message.liveModel.getAvRoomId(),
                        secretPwd,
                        UserInfoManager.INSTANCE.getUserId())
                .subscribe(new Consumer<EntenModel>() {
                    @Override
                    public void accept(EntenModel entenModel) throws Exception {
                        // The flag is cleared on the bound liveModel itself before it is packed
                        // into the route.
                        message.liveModel.setShow(false);
                        List<LiveModel> dataList = new ArrayList<>(1);
                        dataList.add(message.liveModel);
                        Postcard postcard = ARouter.getInstance().build("/liveroom/ViewerLiveRoomActivity")
                                .withParcelable("liveModel", message.liveModel)
                                .withSerializable("entenModel", entenModel)
                                .withSerializable("ROOM_LIST", (Serializable) dataList);
                        PRouter.navigation(context, postcard);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.show(context, throwable.getMessage());
                    }
                });
    }

    /**
     * Returns the id reported by the live-state service as currently playing, or null when that
     * service cannot be obtained.
     */
    private String updateBubbleLayout() {
        ILiveStateProvider iLiveStateProvider = (ILiveStateProvider) PRouter.getService("/liveroom/LIVE_STATE");
        if (iLiveStateProvider != null) {
            String id = iLiveStateProvider.getCurrentLiverId();
            return id;
        }
        return null;
    }

    /**
     * Queries the host's blacklist with the "search" action before entering; without a host or
     * host uid, nothing happens.
     */
    private void bindLongClickListeners() {
        LiveModel liveModel = message.liveModel;
        if (liveModel.getHost() == null || liveModel.getHost().getUid() == null)
            return;
        ReposityManager.getInstance().getReposity(LiveReposity.class)
                .getGroupManagerBlack(0, liveModel.getHost().getUid(),
                        liveModel.getHost().getUid(),
                        "blacklist",
                        "search",
                        UserInfoManager.INSTANCE.getUserId())
                .subscribe(new Consumer<CommonListResult<MangerModel>>() {
                    @Override
                    public void accept(CommonListResult<MangerModel> mangerModelCommonListResult) throws Exception {
                        // A count of zero lets the user continue; any result instead shows the
                        // prohibited-entry string.
                        if (mangerModelCommonListResult.getCountNum() == 0) {
                            // Secret rooms ask for a password first. The dialog needs a
                            // FragmentActivity for its fragment manager, so from any other context
                            // the tap does nothing.
                            if (liveModel.isSecret()) {
                                if (context instanceof FragmentActivity) {
                                    new SecretDialog().setDefaultListener(new BaseDialogFragment.BaseDialogListener() {
                                        @Override
                                        public void onDialogPositiveClick(@NotNull DialogFragment dialogFragment, @NotNull Object param) {
                                            // The dialog hands the entered password back as its
                                            // param, which is cast to String.
                                            String secret = (String) param;
                                            joinLiveRoom(secret);
                                        }

                                        @Override
                                        public void onDialogNegativeClick(@NotNull DialogFragment dialogFragment, @NotNull Object param) {

                                        }

                                        @Override
                                        public void onDismiss(@NotNull DialogFragment dialogFragment, @NotNull Object param) {

                                        }
                                    }).show(((FragmentActivity) context).getSupportFragmentManager());
                                }
                            } else {
                                // Public rooms are entered with an empty password.
                                joinLiveRoom("");
                            }

                        } else {
                            ToastUtil.show(context, context.getString(R.string.dialog_content_prohibit_goin));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.show(context, throwable.getMessage());
                    }
                });
    }

    /**
     * With no live model the tap does nothing. With a room already playing, the branches below
     * only show a toast or hand the room over. With nothing playing, managers enter directly with
     * the password "1" and everyone else goes through the blacklist check.
     */
    private void bindClickListeners() {
        if (message.liveModel != null) {
            String id = updateBubbleLayout();
            if (!TextUtils.isEmpty(id)) {
                // Example: a playing id equal to liveModel.getUid() means the user is already in
                // this room. One equal to the user's own id as text, for example "123" for id 123,
                // means the user is broadcasting and must stop first.
                if (id.equals(message.liveModel.getUid())) {
                    ToastUtil.show(context, "您已进入该直播间");
                }else if (id.equals("" + UserInfoManager.INSTANCE.getUserId())) {
                    ToastUtil.show(context, "请您先关播");
                } else if (message.liveModel.isSecret()) {
                    ToastUtil.show(context, "无法进入私密直播");
                } else {
                    // The event carries this live model to whatever subscriber handles it, and
                    // finishing the current activity leaves the chat screen.
                    EventBus.getDefault().post(new EventWatchLive(message.liveModel));
                    ActivityManager.d().finishCurrentActivity();
                }
            } else {
                if (UserInfoManager.INSTANCE.getUserInfo().isManager()) {
                    joinLiveRoom("1");
                } else {
                    bindLongClickListeners();
                }
            }
        }
    }

    @Override
    protected void bindContent() {
        // Without a live model, neither the image nor the click listener is set up for this bind.
        if (message.liveModel != null) {
            // A null host loads no avatar, so the error placeholder is shown.
            Glide.with(context).load(message.liveModel.getHost() == null ? null : message.liveModel.getHost().getAvatar())
                    .apply(new RequestOptions().transform(new RoundedCorners(cornerRadius)).placeholder(R.drawable.default_square_small).error(R.drawable.default_square_small))
                    .into(coverImage);
            // The listener reads message when clicked, so it acts on the message bound at that
            // moment.
            watchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    bindClickListeners();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }


    }

    @Override
    protected void initContentViews() {
        // Both views are looked up once, and bindContent relies on them being set.
        coverImage = (ImageView) findViewById(R.id.anchorCoverIv);
        watchButton = (Button) findViewById(R.id.watchLiveBtn);
    }
}
