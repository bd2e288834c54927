/*
 * Shows a centred profile card for one user in a live room and runs the follow, chat, mention,
 * report and moderation actions on that user. The host calls setRoomInfo, and optionally
 * setDialogListener, before the dialog is shown. onResume then asks PersonalInfoViewModel to load
 * the user, and the userInfoLive observer stores the result and fills the views through initData.
 * Clicks go through onClick or the more menu to view-model calls. Each result LiveData observer
 * shows a toast, may send a follow-up instant message on the room conversation, and usually
 * dismisses, reading shared state such as targetUid, followAction and muteDuration.
 */
package com.galmeto.live.room.dialog;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.imageloader.ImageLoadListener;
import com.quararen.imageloader.ImageLoader;
import com.quararen.logger.LogUtil;
import com.quararen.prouter.PRouter;
import com.quararen.toast.ToastUtil;
import com.quararen.ut.ViewUtil;
import com.galmeto.base.bean.EntenModel;
import com.galmeto.base.bean.FollowResponse;
import com.galmeto.base.bean.InviteModel;
import com.galmeto.base.bean.UinfoModel;
import com.galmeto.base.bean.WebTransportModel;
import com.galmeto.base.dialog.CommonTipDialog;
import com.galmeto.base.dialog.ItemListDialog;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;
import com.galmeto.base.env.ConstantCacha;
import com.galmeto.base.env.WebUrlConfig;
import com.galmeto.base.helper.GuildInfoManager;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.msg.MessageSender;
import com.galmeto.base.msg.custom.GuildInviteMessage;
import com.galmeto.base.service.room.RoomReposity;
import com.galmeto.base.widget.BigGuildView;
import com.galmeto.base.widget.BigUserLevelView;
import com.galmeto.base.widget.SimpleWebpView;
import com.galmeto.im.msg.BaseCustomMessage;
import com.galmeto.live.R;
import com.galmeto.live.room.listener.AdapterItemCallBack;
import com.galmeto.live.room.view.ManagerActivityView;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import web.WebDialogFragment;

/**
 * Centred profile dialog for a single target user. It acts as the click listener for every
 * clickable view it binds, and all of its actions depend on the room data passed to setRoomInfo.
 */
@SuppressLint("SetTextI18n")
@NBSInstrumented
public class PersonalInfoFragmengDailog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Callbacks to the hosting screen for the actions this dialog cannot finish by itself, such as
     * opening a chat, inserting a mention or hiding a user's messages locally.
     */
    public interface PersonalDialogListener {
        /**
         * 回调私聊按钮
         */
        void onPrivateChat(UinfoModel info, String uid);

        void onAtUser(UinfoModel info, String uid);

        void onBlockSpeech(String uid);

        /**
         * Called after a successful follow, only when the followed user is the room owner. It
         * carries the medal flag from the follow response.
         */
        void onMedalsUpdated(boolean isYaMedals);

        /**
         * Called after a successful unfollow, only when the unfollowed user is the room owner.
         */
        void onFollowCancelled();
    }

    /**
     * Every instance is laid out centred, so callers do not choose the gravity.
     */
    public PersonalInfoFragmengDailog() {
        applyGravityStyle(GravityEnum.Center);
    }

    ImageView moreButton;
    CircleImageView avatarImage;
    TextView goodNumberView;
    SimpleWebpView avatarMaskView;
    TextView nameView;
    TextView locationView;
    ImageView sexIcon;
    BigUserLevelView userLevelView;
    BigGuildView guildView;
    ImageView vipLevelIcon;

    ImageView giftIcon1;
    ImageView giftIcon2;
    ImageView giftIcon3;

    TextView signView;
    TextView followButton;
    TextView receivedView;
    TextView sendView;
    TextView followView;
    TextView fansView;
    View reportView;
    TextView receivedTipView;
    TextView sendTipView;
    TextView followTipView;
    TextView fansTipView;
    LinearLayout tipsLayout;
    TextView homeButton;
    TextView privateButton;
    TextView atButton;
    View bottomInfoLayout;
    View videoPhotoView;
    View giftWallLayout;

    TextView idView;

    View roomManagerIcon;
    View safeBoxView;

    ImageView achievementIcon;
    TextView giftLightView;


    private HorizontalScrollView scrollView;
    private LinearLayout iconContainer;
    /**
     * Optional host callbacks. Most uses are null-checked, but the private-chat path for the room
     * owner calls it directly.
     */
    private PersonalDialogListener dialogListener;


    /**
     * Starts as an empty string rather than null, so equals checks and length checks on it never
     * throw before setRoomInfo runs.
     */
    private String targetUid = "";
    /**
     * Set to the same value as roomId in setRoomInfo. The code treats the room id as the owner's
     * uid.
     */
    private String ownerUid = "";
    private String roomId = "";

    private UinfoModel userInfo;

    /**
     * Holds "follow" or "cancel". initData sets it, it is sent as the action of the next follow
     * request, and followLive flips it when the request succeeds.
     */
    private String followAction;
    /**
     * Passed through unchanged to the VIP page when the VIP badge is tapped.
     */
    private int orderNum;

    private View bottomLine;

    /**
     * Mute length sent to the view model and put into the moderation messages. The global-mute
     * picker overwrites it, and the new value stays for later room mutes in the same dialog.
     */
    private String muteDuration = "4294967295";

    /**
     * Room conversation supplied by the host. It carries the moderation and no-speak messages sent
     * from the observers.
     */
    private TIMConversation conversation;
    /**
     * Room data that the more menu reads for family-authorisation and room-type checks.
     */
    private EntenModel roomInfo;
    /**
     * Created again each time initData runs, so any action that sends a message needs user info to
     * have loaded first.
     */
    MessageSender messageSender;
    PersonalInfoViewModel viewModel;
    private HeadTipsDialog tipsDialog;


    /**
     * Observers use this fragment as their lifecycle owner, so LiveData stops delivering to them
     * once the fragment is destroyed. Each observer handles the result of one request made from
     * onClick or the more menu.
     */
    @Override
    public void createViewModelAndObserveLiveData() {
        viewModel = ViewModelProviders.of(this).get(PersonalInfoViewModel.class);
        viewModel.userInfoLive.observe(this, new Observer<UinfoModel>() {
            @Override
            public void onChanged(UinfoModel uinfoModel) {
                // Runs on every delivery, including the reload that onResume starts, so the card
                // is filled again each time the dialog comes back to the foreground.
                userInfo = uinfoModel;
                initData();
            }
        });

        viewModel.followLive.observe(this, new Observer<FollowResponse>() {
            @Override
            public void onChanged(FollowResponse followResponse) {
                // followAction still holds the action that was just sent, so this branch treats
                // the response as that action's success. For example, "follow" becomes "cancel",
                // the button reads followed in grey, and userInfo is marked as followed.
                if (followAction.equals("follow")) {
                    // Host callbacks fire only when the target is the room owner, so the host can
                    // refresh owner-specific state such as medals.
                    if (ownerUid.equals(targetUid) && dialogListener != null) {
                        dialogListener.onMedalsUpdated(followResponse.isYaMedals());
                    }
                    followAction = "cancel";
                    userInfo.setMyconcern(true);
                    followButton.setText(R.string.str_followed);
                    ToastUtil.show(getActivity(), getString(R.string.tips_follow_success));
                    followButton.setTextColor(Color.parseColor("#585858"));
                } else {
                    if (ownerUid.equals(targetUid) && dialogListener != null) {
                        dialogListener.onFollowCancelled();
                    }
                    followAction = "follow";
                    followButton.setText(R.string.to_str_follow);
                    userInfo.setMyconcern(false);
                    followButton.setTextColor(Color.parseColor("#FF4444"));
                    ToastUtil.show(getActivity(), getString(R.string.tips_cancal_follow));
                }
                // The dialog closes after either result, so the new button state is seen only if
                // the dialog is opened again.
                PersonalInfoFragmengDailog.this.dismiss();
            }
        });

        viewModel.inviteLive.observe(this, new Observer<InviteModel>() {
            @Override
            public void onChanged(InviteModel model) {
                // A null model means no invite was produced, and the dialog stays open.
                if (model != null) {
                    BaseCustomMessage message = new GuildInviteMessage(model);
                    // The invite goes to a one-to-one conversation with the target, not to the
                    // room conversation field.
                    TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, targetUid);
                    messageSender.sendC2CMessage(conversation, message.buildTimMsg(), targetUid);
                    ToastUtil.show(getContext(), "邀请已发送");
                    dismiss();
                }
            }
        });

        viewModel.noSpeakingLive.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String isGlobal) {
                // The tags match the ones passed to setNoSpeaking from the menu: "oneroom" for a
                // room mute and "globalset" for a site-wide mute.
                if (isGlobal.equals("oneroom")) {
                    ToastUtil.show(getActivity(), getString(R.string.tips_no_speek_success));
                    // The room mute sends its messages only when a room conversation exists. The
                    // global branch below sends without that check.
                    if (conversation != null) {
                        sendNoSpeakMessage(targetUid, true);
                        messageSender.sendMessageManager(conversation, 270, targetUid, "不是全局", muteDuration, "禁言");
                    }
                } else if (isGlobal.equals("globalset")) {
                    ToastUtil.show(getActivity(), getString(R.string.tips_no_speek_success));
                    sendNoSpeakMessage(targetUid, true);
                    messageSender.sendMessageManager(conversation, 270, targetUid, "是全局", muteDuration, "禁言");
                }
                // Any other tag value sends nothing but still closes the dialog.
                dismiss();
            }
        });

        viewModel.noLoginLive.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String o) {
                ToastUtil.show(getActivity(), getString(R.string.tips_prohibit_success));
                // An account ban also reuses muteDuration in its manager message.
                messageSender.sendMessageManager(conversation, 270, targetUid, "", muteDuration, "封号");
                PersonalInfoFragmengDailog.this.dismiss();
            }
        });

        viewModel.groupManageLive.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                // The non-manager room mute from addNoWords ends here. It sends the no-speak
                // notice but no manager message.
                sendNoSpeakMessage(targetUid, true);
                ToastUtil.show(getActivity(), getActivity().getString(R.string.tips_no_speek_success));
                PersonalInfoFragmengDailog.this.dismiss();
            }
        });

        viewModel.inviteTalkLive.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String data) {
                // An empty payload means nothing to report, so the dialog just closes. A non-empty
                // payload is shown in a tip dialog, and the profile stays open behind it.
                if (TextUtils.isEmpty(data)) {
                    dismiss();
                } else {
                    CommonTipDialog.Companion.newInstance("", data, true, "确定", "")
                            .show(getChildFragmentManager());
                }
            }
        });

        viewModel.groupSettingLive.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isSuccess) {
                // true sends the kick message. false sends the fallback message that carries the
                // current user's info. The success toast shows in both cases.
                if (Boolean.TRUE.equals(isSuccess)) {
                    messageSender.sendMessageManager(conversation, 270, targetUid, "", muteDuration, "踢人");
                } else {
                    messageSender.sendMessage(conversation, 267, targetUid, UserInfoManager.INSTANCE.getUserInfo(), null);
                }
                ToastUtil.show(getActivity(), getString(R.string.tips_goPlay_success));
                dismiss();
            }
        });
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_person_info;
    }

    /**
     * Binds every view and registers this class as the click listener. It runs before the user
     * data is loaded, which is why initData checks that the views are bound.
     */
    @Override
    public void init() {
        moreButton = getView().findViewById(R.id.ivMore);
        avatarImage = getView().findViewById(R.id.headImg);
        goodNumberView = getView().findViewById(R.id.tvLiang);
        nameView = getView().findViewById(R.id.strName);
        locationView = getView().findViewById(R.id.tvLocation);
        sexIcon = getView().findViewById(R.id.iconSex);
        userLevelView = getView().findViewById(R.id.rl_user_level);
        guildView = getView().findViewById(R.id.rl_guild_level);
        signView = getView().findViewById(R.id.strSign);
        followButton = getView().findViewById(R.id.btnFollow);
        receivedView = getView().findViewById(R.id.strReceived);
        sendView = getView().findViewById(R.id.strSend);
        followView = getView().findViewById(R.id.strFollow);
        fansView = getView().findViewById(R.id.strFans);
        tipsLayout = getView().findViewById(R.id.tipsLayout);
        homeButton = getView().findViewById(R.id.btnHome);
        privateButton = getView().findViewById(R.id.btnPrivate);
        atButton = getView().findViewById(R.id.btnAiTe);
        bottomInfoLayout = getView().findViewById(R.id.ll_info_bottom);
        vipLevelIcon = getView().findViewById(R.id.ivVipLevel);
        reportView = getView().findViewById(R.id.tvReport);
        avatarMaskView = getView().findViewById(R.id.ivAvatarMask);
        videoPhotoView = getView().findViewById(R.id.ivVideoPhoto);

        giftIcon1 = getView().findViewById(R.id.ivGift1);
        giftIcon2 = getView().findViewById(R.id.ivGift2);
        giftIcon3 = getView().findViewById(R.id.ivGift3);

        // 礼物墙
        giftWallLayout = getView().findViewById(R.id.clwall);
        roomManagerIcon = getView().findViewById(R.id.ivRoomManager);
        // 百宝箱
        safeBoxView = getView().findViewById(R.id.ivSafeBox);

        achievementIcon = getView().findViewById(R.id.ivAchiv);

        giftLightView = getView().findViewById(R.id.tvGiftLight);

        scrollView = getView().findViewById(R.id.llScroll);
        iconContainer = getView().findViewById(R.id.llIconContainer);

        receivedTipView = getView().findViewById(R.id.tvRecTip);
        sendTipView = getView().findViewById(R.id.tvSendTip);
        followTipView = getView().findViewById(R.id.tvFollowStr);
        fansTipView = getView().findViewById(R.id.tvFansStr);

        idView = getView().findViewById(R.id.tvId);
        bottomLine = getView().findViewById(R.id.bottomLine);

        // One listener serves all of these views, and onClick tells them apart by view id. A view
        // bound here but not listed gets no click handling.
        followButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        privateButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        atButton.setOnClickListener(this);
        reportView.setOnClickListener(this);
        vipLevelIcon.setOnClickListener(this);
        videoPhotoView.setOnClickListener(this);
        safeBoxView.setOnClickListener(this);
        giftWallLayout.setOnClickListener(this);

        // Lets the back key and an outside tap dismiss the dialog.
        setCancelable(true);

        guildView.setOnClickListener(this);
        receivedView.setOnClickListener(this);
        sendView.setOnClickListener(this);
        followView.setOnClickListener(this);
        fansView.setOnClickListener(this);
        receivedTipView.setOnClickListener(this);
        sendTipView.setOnClickListener(this);
        followTipView.setOnClickListener(this);
        fansTipView.setOnClickListener(this);
        userLevelView.setOnClickListener(this);
        // Needs the dialog to exist already, because the window animation is set on the dialog's
        // own window attributes.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.otherDialogAnim;
    }

    /**
     * 初始化配置信息
     */
    @SuppressLint("SetTextI18n")
    private void initData() {
        // Returns when no user data has arrived yet or the views are not bound, so an early
        // LiveData delivery does nothing until both are ready.
        if (userInfo == null || avatarImage == null) {
            return;
        }
        // A user with no avatar gets the placeholder; the later actions use messageSender.
        messageSender = new MessageSender();

        // Video/photo entry and gift wall are shown only for anchors and hidden for everyone else.
        if (!userInfo.isAnchor()) {
            videoPhotoView.setVisibility(View.GONE);
            giftWallLayout.setVisibility(View.GONE);
        } else {
            videoPhotoView.setVisibility(View.VISIBLE);
            giftWallLayout.setVisibility(View.VISIBLE);
        }

        // A guild level above zero shows the guild badge with its level and name. Zero or less
        // hides it.
        if (userInfo.getOrganize().getLevel() > 0) {
            guildView.setDate(userInfo.getOrganize().getLevel(), userInfo.getOrganize().getName());
            guildView.setVisibility(View.VISIBLE);
        } else {
            guildView.setVisibility(View.GONE);
        }

        // Shown first and hidden in the default branch. VIP strings "1" and "3" to "8" map in
        // order to the seven badge drawables, so "3" gives big_2 and "8" gives big_7. Any other
        // string, "2" among them, hides the badge.
        vipLevelIcon.setVisibility(View.VISIBLE);
        switch (userInfo.getVip_level()) {
            case "1":
                vipLevelIcon.setImageResource(R.drawable.flag_icon_noble_big_1);
                break;
            case "3":
                vipLevelIcon.setImageResource(R.drawable.flag_icon_noble_big_2);
                break;
            case "4":
                vipLevelIcon.setImageResource(R.drawable.flag_icon_noble_big_3);
                break;
            case "5":
                vipLevelIcon.setImageResource(R.drawable.flag_icon_noble_big_4);
                break;
            case "6":
                vipLevelIcon.setImageResource(R.drawable.flag_icon_noble_big_5);
                break;
            case "7":
                vipLevelIcon.setImageResource(R.drawable.flag_icon_noble_big_6);
                break;
            case "8":
                vipLevelIcon.setImageResource(R.drawable.flag_icon_noble_big_7);
                break;
            default:
                vipLevelIcon.setVisibility(View.GONE);
                break;
        }

        // 头像
        ImageLoader.with(avatarImage.getContext()).e(userInfo.getAvatar())
                .placeholder(R.drawable.default_circle_small)
                .c(R.drawable.default_circle_small)
                .size(110, 110).into(avatarImage);

        // 等级
        setUserLevel(userInfo.getLevel());

        // 勋章
        if (!TextUtils.isEmpty(userInfo.getMedals().getOnimg())) {
            // Loads the medal as a bitmap instead of straight into the view, so the view can be
            // sized to the image's aspect ratio before it is shown.
            ImageLoader.with(avatarImage.getContext()).e(userInfo.getMedals().getOnimg())
                    .asBitmap(new ImageLoadListener() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            // Ignores a bitmap that arrives after the fragment has paused or been
                            // dismissed, or after the view reference is gone.
                            if (bitmap != null && achievementIcon != null && isResumed()) {
                                // Width is the aspect ratio times the fixed height. For example, a
                                // 120×40 bitmap has ratio 3, so the view is three times as wide as
                                // the dp2px(18) height.
                                double v = ((double) bitmap.getWidth() / (double) bitmap.getHeight()) * ViewUtil.dp2px(18.0F);
                                LogUtil.d("bitmap.size-->" + bitmap.getWidth() + "  " + bitmap.getHeight() + "   " + v, new Object[0]);
                                ViewGroup.LayoutParams layoutParams = achievementIcon.getLayoutParams();
                                layoutParams.height = ViewUtil.dp2px(18.0F);
                                layoutParams.width = (int) v;
                                achievementIcon.setLayoutParams(layoutParams);
                                achievementIcon.setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            Log.d("SmallVideoCtroller", "bitmap.getWidth()");
                        }
                    });
        } else {
            // With no medal image the achievement icon is removed from the layout.
            achievementIcon.setVisibility(View.GONE);
        }

        // Builds the lit-gift caption around the count. A count of 5 gives "共点亮5款礼物".
        giftLightView.setText("共点亮" + userInfo.getGrab_wall().getLight() + "款礼物");

        if (!TextUtils.isEmpty(userInfo.getMedals().getImg())) {
            // A URL ending in "webp" plays as an animation in the mask view, and any other format
            // loads as a 110×110 image. An empty URL makes the mask INVISIBLE, so it keeps its
            // place in the layout.
            if (userInfo.getMedals().getImg().endsWith("webp")) {
                // 勋章
                avatarMaskView.loadNet(userInfo.getMedals().getImg());
                avatarMaskView.setAutoPlay(true);
            } else {
                ImageLoader.with(avatarImage.getContext()).e(userInfo.getMedals().getImg())
                        .size(110, 110).into(avatarMaskView);
            }
        } else {
            avatarMaskView.setVisibility(View.INVISIBLE);
        }

        // 靓号标志
        if (userInfo.isIs_good_number()) {
            // A premium-number user shows the uid on the badge and hides the plain ID line.
            goodNumberView.setVisibility(View.VISIBLE);
            idView.setVisibility(View.GONE);
            // The length chooses the badge background. "12345" has more than four characters and
            // gets the long background, while "8888" gets the short one.
            if (targetUid.length() > 4) {
                goodNumberView.setBackgroundResource(R.drawable.flag_icon_beautiful_num_small_len);
            } else {
                goodNumberView.setBackgroundResource(R.drawable.flag_icon_beautiful_num_small);
            }
            // 靓号
            goodNumberView.setText(targetUid);
        } else {
            // Other users see "ID" plus the uid, for example "ID10086".
            idView.setVisibility(View.VISIBLE);
            // uid
            idView.setText("ID" + targetUid);
            goodNumberView.setVisibility(View.GONE);
        }

        // 昵称
        nameView.setText(userInfo.getNickname());

        // 地址
        locationView.setText(userInfo.getAddress());

        // 收到
        receivedView.setText(userInfo.getGain());

        // 送出
        sendView.setText(userInfo.getGive());

        // 关注
        followView.setText(userInfo.getConcern());

        // 粉丝
        fansView.setText(userInfo.getFans());


        // 礼物列表
        List<UinfoModel.GrabWall.ListBean> giftList = userInfo.getGrab_wall().getList();


        // A null or empty gift list leaves all three gift icons in the layout's default state.
        if (giftList != null && !giftList.isEmpty()) {
            for (UinfoModel.GrabWall.ListBean bean : giftList) {
                // The position comes from indexOf. Positions 0, 1 and 2 fill giftIcon3, giftIcon2
                // and giftIcon1 in that reversed order, and entries from position 3 on are
                // ignored.
                int index = giftList.indexOf(bean);

                if (index == 0) {
                    giftIcon3.setVisibility(View.VISIBLE);
                    ImageLoader.with(getContext()).e(bean.getImg()).into(giftIcon3);
                    // Any is_light value other than 1 shows the gift in greyscale by setting
                    // saturation to 0. Lit gifts keep their colours.
                    if (bean.getIs_light() != 1) {
                        // 灰色
                        ColorMatrix matrix = new ColorMatrix();
                        matrix.setSaturation(0);
                        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                        giftIcon3.setColorFilter(filter);
                    }
                }

                if (index == 1) {
                    giftIcon2.setVisibility(View.VISIBLE);
                    ImageLoader.with(getContext()).e(bean.getImg()).into(giftIcon2);
                    if (bean.getIs_light() != 1) {
                        // 灰色
                        ColorMatrix matrix = new ColorMatrix();
                        matrix.setSaturation(0);
                        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                        giftIcon2.setColorFilter(filter);
                    }

                }

                if (index == 2) {
                    giftIcon1.setVisibility(View.VISIBLE);
                    ImageLoader.with(getContext()).e(bean.getImg()).into(giftIcon1);
                    if (bean.getIs_light() != 1) {
                        // 灰色
                        ColorMatrix matrix = new ColorMatrix();
                        matrix.setSaturation(0);
                        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                        giftIcon1.setColorFilter(filter);
                    }
                }
            }
        }

        // Room-manager badge follows the target's manager flag.
        if (userInfo.isIs_room_manager()) {
            roomManagerIcon.setVisibility(View.VISIBLE);
        } else {
            roomManagerIcon.setVisibility(View.GONE);
        }

        // Sex "2" shows the female icon, and every other value shows the male icon.
        if (userInfo.getSex().equals("2")) {
            sexIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.pub_icon_gender_female));
        } else {
            sexIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.pub_icon_gender_man));
        }

        // Your own card also shows the followed state. This is harmless, because onClick ignores
        // the follow button when the target is yourself.
        if (userInfo.isMyconcern() || targetUid.equals(UserInfoManager.INSTANCE.getUserInfo().getUid())) {
            followAction = "cancel";
            followButton.setText(R.string.str_followed);
            followButton.setTextColor(Color.parseColor("#585858"));
        } else {
            followAction = "follow";
            followButton.setText(R.string.to_str_follow);
            followButton.setTextColor(Color.parseColor("#FF4444"));
        }


        // Blank signatures hide the view instead of showing an empty line.
        if (userInfo.getSign().isEmpty()) {
            signView.setVisibility(View.GONE);
        } else {
            signView.setText(userInfo.getSign());
            signView.setVisibility(View.VISIBLE);
        }

        // Other users get the action bar, report link, more button and divider. Your own card
        // hides the action bar and divider and shows the treasure-box entry instead.
        if (!targetUid.equals(UserInfoManager.INSTANCE.getUserInfo().getUid())) {
            bottomInfoLayout.setVisibility(View.VISIBLE);
            reportView.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.VISIBLE);
            safeBoxView.setVisibility(View.GONE);
            bottomLine.setVisibility(View.VISIBLE);
        } else {
            safeBoxView.setVisibility(View.VISIBLE);
            bottomInfoLayout.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
        }


        // Posted so that it runs after layout, when both widths are measured. Measuring during
        // initData could read zero.
        iconContainer.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iconContainer.getLayoutParams();
                int childWidth = iconContainer.getWidth();
                int parentWidth = scrollView.getWidth();
                // Centres the icon row when it is narrower than the scroll view. With a parent 300
                // px wide and a row 200 px wide, the left margin is 50. A row as wide as the
                // parent or wider starts at 0 so it can scroll.
                if (childWidth < parentWidth) {
                    layoutParams.leftMargin = (int) ((parentWidth - childWidth) / 2f);
                } else {
                    layoutParams.leftMargin = 0;
                }
                iconContainer.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Every path must call onClickEventExit before leaving to match the enter call above, so each
     * early return calls it too. Any new return added here must do the same.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Until user info has loaded, every click is ignored.
        if (userInfo == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (id == R.id.btnFollow) {
            // Follow requests are not sent for yourself. The result comes back through followLive.
            if (!targetUid.equals(UserInfoManager.INSTANCE.getUserInfo().getUid())) {
                viewModel.followUser4(followAction, targetUid);
            }
        } else if (id == R.id.ivMore) {
            // The more menu is refused for yourself and for targets flagged as managers. Each
            // refusal shows its own toast.
            if (targetUid.equals(UserInfoManager.INSTANCE.getUserInfo().getUid())) {
                ToastUtil.show(getContext(), getString(R.string.tips_not_operate_on_yourself));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (userInfo.isIsmanager()) {
                ToastUtil.show(getContext(), getString(R.string.tips_not_operate_on_super_tubes));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            showMoreMenu();
        } else if (id == R.id.btnHome) {
            // targetUid must be numeric here, because Integer.valueOf throws NumberFormatException
            // on anything else. The same applies to the other routes that pass the uid as an int.
            Postcard postcard = ARouter.getInstance()
                    .build("/userCenter/userHome")
                    .withBoolean("isCanShowLiving", false)
                    .withInt("uid", Integer.valueOf(targetUid).intValue());
            PRouter.navigation(getActivity(), postcard, null);

        } else if (id == R.id.headImg) {
            Postcard postcard = ARouter.getInstance()
                    .build("/userCenter/userHome")
                    .withBoolean("isCanShowLiving", false)
                    .withInt("uid", Integer.valueOf(targetUid).intValue());
            PRouter.navigation(getActivity(), postcard, null);

        } else if (id == R.id.btnPrivate) {
            // Tapping your own card is refused unless you are the room owner, in which case the
            // action continues.
            if (targetUid.equals(UserInfoManager.INSTANCE.getUserInfo().getUid()) && !targetUid.equals(ownerUid)) {
                ToastUtil.show(getContext(), getString(R.string.tips_not_operate_on_yourself));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // When the current user owns the room, the listener is called without a null check, so
            // the owner's host must have set it.
            if (ownerUid.equals(UserInfoManager.INSTANCE.getUserInfo().getUid())) {
                dismiss();
                dialogListener.onPrivateChat(userInfo, targetUid);

            } else {
                if (dialogListener != null) {
                    dismiss();
                    dialogListener.onPrivateChat(userInfo, targetUid);
                }
            }
        } else if (id == R.id.btnAiTe) {

            // Mentions need both the current user's uid and the target uid to be non-empty.
            // Otherwise the tap does nothing.
            if (TextUtils.isEmpty(UserInfoManager.INSTANCE.getUserInfo().getUid())
                    || TextUtils.isEmpty(targetUid)) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (targetUid.equals(UserInfoManager.INSTANCE.getUserInfo().getUid()) && !targetUid.equals(ownerUid)) {
                ToastUtil.show(getContext(), "不能对自己操作");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            if (dialogListener != null) {
                dismiss();
                dialogListener.onAtUser(userInfo, targetUid);
            }
        } else if (id == R.id.tvReport) {
            showReportDialog();
        } else if (id == R.id.ivVipLevel) {
            // The badge is visible only for VIP strings "1" and "3" to "8", so by the time it can
            // be tapped the level string is numeric and parseInt succeeds.
            Postcard postcard = ARouter.getInstance().build("/userCenter/VipNobleActivity")
                    .withString("aUid", targetUid)
                    .withInt("type", 2)
                    .withInt("order_num", orderNum)
                    .withInt("pageVipLevel", Integer.parseInt(userInfo.getVip_level()));
            PRouter.navigation(getActivity(), postcard, null);
        } else if (id == R.id.ivVideoPhoto) {
            Postcard postcard = ARouter.getInstance()
                    .build("/userCenter/userHome")
                    .withInt("uid", Integer.valueOf(targetUid).intValue())
                    .withBoolean("isCanShowLiving", false);
            PRouter.navigation(getActivity(), postcard, null);
        } else if (id == R.id.clwall) {
            WebTransportModel transportModel = new WebTransportModel();
            // The gift-wall page gets the target uid as the muid query parameter. It opens in a
            // web dialog, and this dialog closes.
            transportModel.url = WebUrlConfig.INSTANCE.getFLOWER_GIFT() + "?muid=" + targetUid;
            WebDialogFragment fragment = WebDialogFragment.newInstance();
            fragment.setTransportModel(transportModel);
            fragment.show(getFragmentManager());
            dismiss();
        } else if (id == R.id.ivSafeBox) {
            // This entry is visible only on your own card, so it opens your own wealth box.
            PRouter.navigation(getContext(), "/userCenter/WealthBoxMainActivity");
        } else if (id == R.id.rl_guild_level) {
            // On your own card the guild badge opens the guild group chat. For other users it
            // opens that user's guild info page by organize_id.
            if (targetUid.equals(String.valueOf(UserInfoManager.INSTANCE.getUserId()))) {
                Postcard postcard = ARouter.getInstance()
                        .build("/message/group_chat")
                        .withSerializable("conv_type", TIMConversationType.Group)
                        .withString("conv_peer", GuildInfoManager.INSTANCE.getGroupId());
                PRouter.navigation(getContext(), postcard);
            } else {
                // The "from" extra is this fixed string, not a value taken from the user.
                int organizeId = userInfo.getOrganize().getOrganize_id();
                String fromName = "fromNameStr";
                Postcard postcard = ARouter.getInstance()
                        .build("/guild/GuildInfo")
                        .withString("organize_id", String.valueOf(organizeId))
                        .withString("from", fromName);
                PRouter.navigation(getContext(), postcard);
            }
        } else if (id == R.id.strReceived || id == R.id.tvRecTip) {
            // The received-gifts number and its caption both open the fans rank for the target.
            Postcard postcard = ARouter.getInstance()
                    .build("/userCenter/MyFansRankActivity")
                    .withString("uid", targetUid);
            PRouter.navigation(getContext(), postcard);
        } else if (id == R.id.strSend || id == R.id.tvSendTip) {
            // Sent-gift details open only for your own card. For other users the tap does nothing.
            if (targetUid.equals(String.valueOf(UserInfoManager.INSTANCE.getUserId()))) {
                SendGiftTopDialog.Companion.newInstance(targetUid, userInfo.getGive())
                        .show(getFragmentManager());
                dismiss();
            }
        } else if (id == R.id.strFollow || id == R.id.tvFollowStr) {
            // The follow list and fans list share one route. type 1 opens the follow list and type
            // 0 the fans list.
            Postcard postcard = ARouter.getInstance()
                    .build("/userCenter/FansFollow")
                    .withInt("type", 1)
                    .withInt("uid", Integer.parseInt(targetUid));
            PRouter.navigation(getContext(), postcard);
        } else if (id == R.id.strFans || id == R.id.tvFansStr) {
            Postcard postcard = ARouter.getInstance()
                    .build("/userCenter/FansFollow")
                    .withInt("type", 0)
                    .withInt("uid", Integer.parseInt(targetUid));
            PRouter.navigation(getContext(), postcard);
        } else if (id == R.id.rl_user_level) {
            Postcard postcard = ARouter.getInstance()
                    .build("/userCenter/userLevel")
                    .withString("uid", targetUid);
            PRouter.navigation(getContext(), postcard);
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Clears any pending messageHandler messages so that none run against a destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Reloads the target on every resume, not just the first, so returning from a page opened by
     * this dialog refreshes its data.
     */
    @Override
    public void onResume() {
        super.onResume();
        viewModel.loadUserInfo(targetUid, roomId);
    }

    /**
     * Public so the guild invite can be started from outside the menu. A successful result arrives
     * at inviteLive, which sends the invite message to the target.
     */
    public void inviteToGuild(String targetUid) {
        viewModel.inviteToGuild(UserInfoManager.INSTANCE.getUserId(), targetUid);
    }

    /**
     * 显示举报列表
     */
    private void showReportDialog() {
        // Shows the fixed reason list from ConstantCacha.repostList as a child dialog.
        ItemListDialog dialog = ItemListDialog.Companion.newInstance(ConstantCacha.repostList);
        dialog.show(getChildFragmentManager());
        dialog.setDefaultListener(new BaseDialogFragment.BaseDialogListener() {
            @Override
            public void onDialogPositiveClick(@NotNull DialogFragment fragment, @NotNull Object selectedModel) {
                // The chosen list item is cast to String and sent as the report reason. The
                // negative and dismiss callbacks do nothing.
                viewModel.reportUser3(UserInfoManager.INSTANCE.getUserId(), targetUid, (String) selectedModel);
            }

            @Override
            public void onDialogNegativeClick(@NotNull DialogFragment fragment, @NotNull Object selectedModel) {

            }

            @Override
            public void onDismiss(@NotNull DialogFragment fragment, @NotNull Object selectedModel) {

            }
        });
    }

    /**
     * 设置等级
     */
    private void setUserLevel(int level) {
        // The level view takes the level as a string, so the int is converted here.
        userLevelView.setLevel(String.valueOf(level));
    }


    /**
     * 显示菜单弹窗
     */
    private void showMoreMenu() {
        // Without an attached activity the action sheet cannot be built, so the menu is skipped.
        if (getActivity() == null) {
            return;
        }
        // The labels added here are also the keys in the click switch below. A label with no
        // matching case does nothing when tapped.
        ArrayList<String> list = new ArrayList<>();
        // 公会
        if (!GuildInfoManager.INSTANCE.isNormal()) {
            // Matched in the switch against the literal "邀请加入公会", so the join_guild string must
            // equal that text for the invite to run.
            list.add(getString(R.string.join_guild));
        }
        // 超管
        if (UserInfoManager.INSTANCE.getUserInfo().isManager()) {
            // Super managers get the site-wide actions plus the common room actions. Regular users
            // get only the common ones, with close-room added when the room is family-authorised.
            list.add("设置为房间管理员");
            list.add("全站禁言");
            list.add("封停账号");
            list.add("关闭直播（超管）");
            list.add("禁止在房间内发言");
            list.add("不看TA发言(重置房间后无效)");
            list.add("将该用户移出房间");
            list.add("举报");
        } else {
            list.add("禁止在房间内发言");
            list.add("不看TA发言(重置房间后无效)");
            list.add("将该用户移出房间");
            list.add("举报");
            // For non-managers roomInfo must be set through setRoomInfo, or this read fails.
            if (roomInfo.isFamilyAuth()) {
                list.add("关闭直播间");
            }
        }

        // 设置为房间管理员
        if (roomId.equals(UserInfoManager.INSTANCE.getUserInfo().getUid())) {
            // Added for the room owner, who may be shown it twice if they are also a super
            // manager.
            list.add(getString(R.string.set_room_manger));
        }

        // 邀请上麦 (嘉宾)
        if ((roomInfo.getRoom_type() == 1) && (ManagerActivityView.sessionActive || UserInfoManager.INSTANCE.getUserInfo().isManager())) {
            // The guest invite needs a type-1 room, an active manager session or a super manager,
            // and a target who is not the owner. A super manager without an active session also
            // gets the admin invite below.
            if (!targetUid.equals(roomId)) {
                list.add("邀请上麦 (嘉宾)");
            }

        }
        // 邀请上麦 (管理员)
        if (roomInfo.getRoom_type() == 1 && !ManagerActivityView.sessionActive && UserInfoManager.INSTANCE.getUserInfo().isManager()){
            if (!targetUid.equals(roomId)) {
                list.add("邀请上麦 (管理员)");
            }
        }

        // The sheet can be closed by the back key or an outside tap without choosing an item.
        ActionSheetDialog dialog = new ActionSheetDialog(getActivity()).build();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        for (String name : list) {
            // Every item uses the same listener, which branches on the tapped item's text.
            dialog.addItem(name, ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                @SuppressLint("CheckResult")
                @Override
                public void onItemClick(ActionSheetDialog.SheetItem item) {
                    switch (item.getText()) {
                        case "邀请加入公会":
                            if (!TextUtils.isEmpty(targetUid)) {
                                inviteToGuild(targetUid);
                            }
                            break;
                        case "全站禁言":
                            // Permissions are checked again on tap, so a user without
                            // super-manager rights who reaches this label only gets a toast.
                            if (UserInfoManager.INSTANCE.getUserInfo().isManager()) {
                                ReportDialog dialog = new ReportDialog();
                                dialog.showReportDialog(getActivity(), new AdapterItemCallBack() {
                                    @Override
                                    public void onItemClick(String data) {
                                        // Turns the picked label into a type, and the type into a
                                        // duration in seconds. "24小时禁言" gives type 1 and 86400,
                                        // and "10分钟禁言" gives type 5 and 600.
                                        int type;
                                        switch (data) {
                                            case "永久禁言":
                                                type = 0;
                                                break;
                                            case "24小时禁言":
                                                type = 1;
                                                break;
                                            case "120分钟禁言":
                                                type = 2;
                                                break;
                                            case "60分钟禁言":
                                                type = 3;
                                                break;
                                            case "30分钟禁言":
                                                type = 4;
                                                break;
                                            case "10分钟禁言":
                                                type = 5;
                                                break;
                                            default:
                                                type = -1;
                                        }
                                        // An unknown label gives type -1, which matches no case,
                                        // so muteDuration keeps its previous value.
                                        switch (type) {
                                            case 0:
                                                muteDuration = "4294967296";
                                                break;
                                            case 1:
                                                muteDuration = String.valueOf(86400);
                                                break;
                                            case 2:
                                                muteDuration = String.valueOf(7200);
                                                break;
                                            case 3:
                                                muteDuration = String.valueOf(3600);
                                                break;
                                            case 4:
                                                muteDuration = String.valueOf(1800);
                                                break;
                                            case 5:
                                                muteDuration = String.valueOf(600);
                                                break;
                                        }
                                        // A global mute passes an empty room id and the
                                        // "globalset" tag that the noSpeakingLive observer checks
                                        // for.
                                        viewModel.setNoSpeaking(targetUid, UserInfoManager.INSTANCE.getUserInfo().getUid(),
                                                "", "globalset", muteDuration);
                                    }
                                }, ConstantCacha.listnospeaking);


                            } else {
                                ToastUtil.show(getContext(), getString(R.string.tips_confirm_permissions));
                            }
                            break;
                        case "关闭直播间":
                            // Closing the room needs family authorisation. A confirmation dialog
                            // runs first, and the toast reports the request's success or error
                            // message.
                            if (roomInfo.isFamilyAuth()) {
                                new CommonTipDialog.TipBuild().setTittle("提示").setContent("是否关闭该直播间")
                                        .isNeedCancelBtn(true)
                                        .setListener(new BaseDialogFragment.SimpleDialogListener() {
                                            @SuppressLint("CheckResult")
                                            @Override
                                            public void onDialogPositiveClick(@NotNull DialogFragment fragment, @NotNull Object data) {
                                                ReposityManager.getInstance().getReposity(RoomReposity.class)
                                                        .agentEndlive(UserInfoManager.INSTANCE.getUserId(), Integer.valueOf(targetUid))
                                                        .subscribe(o -> {
                                                            ToastUtil.show(getContext(), "关播成功");
                                                        }, e -> {
                                                            ToastUtil.show(getContext(), e.getMessage());
                                                        });
                                            }
                                        }).build()
                                        .show(getChildFragmentManager());
                            } else {
                                ToastUtil.show(getContext(), getString(R.string.tips_confirm_permissions));
                            }
                            break;
                        case "封停账号":
                            if (UserInfoManager.INSTANCE.getUserInfo().isManager()) {
                                // The ban result arrives at noLoginLive.
                                viewModel.setNoLogin(targetUid, UserInfoManager.INSTANCE.getUserInfo().getUid());
                            } else {
                                ToastUtil.show(getContext(), getString(R.string.tips_confirm_permissions));
                            }
                            break;
                        case "关闭直播（超管）":
                            if (UserInfoManager.INSTANCE.getUserInfo().isManager()) {
                                // Sends the close-live manager message straight away on the room
                                // conversation, with no view-model request.
                                messageSender.sendMessageManager(conversation, 269, targetUid, userInfo.getNickname(), userInfo.getAvatar(), targetUid);
                            } else {
                                ToastUtil.show(getContext(), getString(R.string.tips_confirm_permissions));
                            }
                            break;
                        case "禁止在房间内发言":
                            // Super managers mute through setNoSpeaking with "oneroom" and the
                            // current muteDuration. Everyone else goes through addNoWords, whose
                            // result reaches groupManageLive.
                            if (UserInfoManager.INSTANCE.getUserInfo().isManager()) {
                                viewModel.setNoSpeaking(targetUid, UserInfoManager.INSTANCE.getUserInfo().getUid(), roomId,
                                        "oneroom", muteDuration);
                            } else {
                                viewModel.addNoWords(roomId, targetUid);
                            }
                            break;
                        case "不看TA发言(重置房间后无效)":
                            // Hiding messages is handled by the host. The dialog only reports the
                            // uid, shows a toast and closes.
                            if (dialogListener != null) {
                                dialogListener.onBlockSpeech(targetUid);
                            }
                            ToastUtil.show(getActivity(), "不看" + targetUid + "的发言");
                            dismiss();
                            break;
                        case "将该用户移出房间":
                            if (UserInfoManager.INSTANCE.getUserInfo().isManager()) {
                                // Super managers send the owner uid as the acting uid with the
                                // last flag true, and others send their own uid with false. The
                                // result reaches groupSettingLive.
                                viewModel.queryGroupManage("1",
                                        ownerUid, ownerUid, 1, 1, targetUid, true);
                            } else {
                                viewModel.queryGroupManage("1",
                                        ownerUid, UserInfoManager.INSTANCE.getUserInfo().getUid(), 1, 1, targetUid, false);
                            }
                            break;
                        case "设置为房间管理员":
                            // The result of adding a room manager is not observed in this class.
                            viewModel.addAdmin(1, targetUid);
                            break;
                        case "邀请上麦 (嘉宾)":
                            SpannableStringBuilder builder = new SpannableStringBuilder("是否邀请该用户成为嘉宾");
                            //   ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
                            // Colours characters 9 to 11 red, which is the word "嘉宾" at the end of
                            // the prompt.
                            builder.setSpan(redSpan, 9, 11, 33);
                            new CommonTipDialog.TipBuild().setTittle("")
                                    .setContent(builder).build()
                                    .show(getChildFragmentManager())
                                    .setDefaultListener(new BaseDialogFragment.SimpleDialogListener() {
                                        @SuppressLint("CheckResult")
                                        @Override
                                        public void onDialogPositiveClick(@NotNull DialogFragment fragment, @NotNull Object data) {
                                            // Sends the guest invite as type "3". The admin invite
                                            // below uses "2", and the reply text arrives at
                                            // inviteTalkLive.
                                            viewModel.sendInvite(roomId, targetUid, "3");
                                        }
                                    });
                            break;
                        case "邀请上麦 (管理员)":
                            SpannableStringBuilder builder1 = new SpannableStringBuilder("是否邀请该用户成为管理员");
                            //   ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                            ForegroundColorSpan redSpan1 = new ForegroundColorSpan(Color.RED);
                            // Colours characters 9 to 12 red, the word "管理员".
                            builder1.setSpan(redSpan1, 9, 12, 33);
                            new CommonTipDialog.TipBuild().setTittle("")
                                    .setContent(builder1).build()
                                    .show(getChildFragmentManager())
                                    .setDefaultListener(new BaseDialogFragment.SimpleDialogListener() {
                                        @SuppressLint("CheckResult")
                                        @Override
                                        public void onDialogPositiveClick(@NotNull DialogFragment fragment, @NotNull Object data) {
                                            viewModel.sendInvite(roomId, targetUid, "2");
                                        }
                                    });
                            break;
                        case "举报":
                            // Reporting yourself is refused with a toast.
                            if (!targetUid.equals(UserInfoManager.INSTANCE.getUserInfo().getUid())) {
                                showReportDialog();
                            } else {
                                ToastUtil.show(getContext(), getString(R.string.tips_not_operate_on_yourself));
                            }
                            break;
                    }
                }
            });
        }
        dialog.show();
    }

    /**
     * Must be called before the dialog is shown. onResume loads by targetUid and roomId, and the
     * menu reads roomInfo. Room id and owner uid are stored as the same value.
     */
    public void setRoomInfo(String roomId, String targetUid,
                            EntenModel roomInfo, TIMConversation conversation, int orderNum) {
        this.roomId = roomId;
        this.ownerUid = roomId;
        this.targetUid = targetUid;
        this.conversation = conversation;
        this.roomInfo = roomInfo;
        this.orderNum = orderNum;
    }

    /**
     * Builds a JSON notice with the target uid, an isNoSpeek flag and the target nickname, then
     * sends it on the room conversation. It needs userInfo to be loaded, because the nickname is
     * read from it.
     */
    private void sendNoSpeakMessage(String targetUid, boolean tag) {
        try {
            JSONObject object = new JSONObject();

            object.put("uid", targetUid);
            // tag true writes 1 and false writes 0. Every call shown here passes true.
            object.put("isNoSpeek", tag ? 1 : 0);
            object.put("name", userInfo.getNickname());


            // The JSON is turned into a string through the NBS instrumentation helper before
            // sending.
            messageSender.sendMessage(conversation, 278, NBSJSONObjectInstrumentation.toString(object));

            getParentFragment();

        } catch (JSONException e) {
            // A JSON build failure is only printed, and nothing is sent.
            e.printStackTrace();
        }
    }

    /**
     * Set this before showing the dialog so the chat, mention and hide-messages actions can reach
     * the host.
     */
    public void setDialogListener(PersonalDialogListener listener) {
        this.dialogListener = listener;
    }

    /**
     * Turns message codes into toasts. Code 1 also closes the dialog and shows the message's obj
     * as text. onDestroyView clears its queue.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 272:
                    //举报成功
                    ToastUtil.show(getActivity(),
                            getString(R.string.dialog_report_success));
                    break;
                case 1:
                    PersonalInfoFragmengDailog.this.dismiss();
                    ToastUtil.show(getActivity(), msg.obj.toString());
                    break;
                case 277:
                    sendNoSpeakMessage(targetUid, true);
                    ToastUtil.show(getActivity(), getString(R.string.tips_no_speek_success));
                    break;
                case 273:
                    ToastUtil.show(getActivity(), getString(R.string.tips_add_blackList));
                    break;
                case 278:
                    ToastUtil.show(getActivity(), getString(R.string.tips_goPlay_success));
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

}
