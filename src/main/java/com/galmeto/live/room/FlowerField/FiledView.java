/*
 * Draws one plot of a flower field and handles taps on it. bind stores the plot bean, fragment
 * manager, change listener and lifecycle, then refreshState turns the status string and unlock
 * flag into an animation, tip badge, caption and optional growth countdown. A tap on the field
 * image opens a dialog chosen by the same status: seeding, unlocking with roses, inviting friends
 * or harvesting. Several of these dialogs, and the countdown's finish, call
 * FlowerChangeListener.onFlowerChanged so the owner can reload and rebind. bind must run before
 * any tap, since onClick reads status and listBean. The click sound is released on detach and
 * rebuilt on attach.
 */
package com.galmeto.live.room.FlowerField;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.galmeto.base.bean.FlowerFieldListBean;
import com.galmeto.base.bean.LiveModel;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.room.RoomReposity;
import com.galmeto.base.utils.TimeCountUtil;
import com.galmeto.base.widget.SimpleWebpView;
import com.galmeto.live.R;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
public class FiledView extends RelativeLayout implements View.OnClickListener {
    /**
     * May be null, so every call site checks it before notifying.
     */
    FlowerChangeListener changeListener;
    SimpleWebpView flowerWebp;
    TextView stateText;
    ProgressBar progressBar;
    RelativeLayout timeRoot;
    TextView remainTimeText;
    ImageView fieldImage;
    ImageView tipImage;
    FlowerFieldListBean.ListBean listBean;
    FragmentManager fragmentManager;
    private Context context;
    LiveModel liveModel;
    /**
     * Kept so that a later bind for a growing plot can cancel the earlier countdown before
     * starting a new one.
     */
    TimeCountUtil countTimer;
    Lifecycle lifecycle;
    MediaPlayer clickPlayer;
    DismissListener dismissListener;
    /**
     * A copy of the bean's status that onClick switches on. refreshState can set it to "5" once
     * the growth time has run out.
     */
    String status;
    boolean unlocked;
    /**
     * Kept in a field because onUnlock reassigns it after its first value, which a local variable
     * captured by the success lambda could not allow.
     */
    String tipText;

    public FiledView(Context context) {
        super(context);
        initView(context);
    }

    /*
     * 显示玫瑰状态，及收获状态
     * */
    private void showRoseState() {
        timeRoot.setVisibility(GONE);
        flowerWebp.loadRes(R.drawable.rose);
        flowerWebp.setAutoPlay(true);
    }

    /*
     * 显示邀请好友状态
     * */
    private void showInviteState() {
        flowerWebp.loadRes(R.drawable.to_invite);
        flowerWebp.setAutoPlay(true);
    }

    /*
     * 显示土地未解锁状态
     * */
    private void showLockState() {
        flowerWebp.loadRes(R.drawable.field_img_lock);
        flowerWebp.setAutoPlay(true);
    }

    /*
     * 显示树苗状态
     * */
    private void showTreeState() {
        flowerWebp.loadRes(R.drawable.tree);
        flowerWebp.setAutoPlay(true);
    }

    /*
     * 根据返回信息绑定刷新相应的土地状态
     * */
    private void refreshState() {
        /*土地是否可种植状态*/
        status = listBean.getStatus();
        updateTipIcon(status);
        /*土地是否解锁*/
        unlocked = listBean.getIs_unlock();
        // Unlocked plots first reset to the caption hidden with time row and animation shown; each
        // status then narrows this.
        if (unlocked) {
            stateText.setVisibility(GONE);
            timeRoot.setVisibility(VISIBLE);
            flowerWebp.setVisibility(VISIBLE);
            /*空地状态*/
            if (status.equals("1")) {
                flowerWebp.setVisibility(GONE);
                timeRoot.setVisibility(GONE);
                /*种树状态*/
            } else if (status.equals("2")) {
                showTreeState();
                // dailyMinus is the full growth time in seconds and serves as the progress
                // maximum; countdown is the seconds remaining. With 600 and 240, the bar starts at
                // 360 of 600 and the label reads "240s".
                final int dailyMinus = listBean.getPlantInfo().getDeaily_minus();
                int countdown = listBean.getPlantInfo().getCountdown();
                if (countdown > 0) {

                    if (countTimer != null) {
                        countTimer.cancel();
                    }
                    // The server gives seconds, while the timer works in milliseconds.
                    countTimer = new TimeCountUtil(countdown * 1000);
                    // The timer is registered as an observer of the lifecycle passed to bind.
                    lifecycle.addObserver(countTimer);
                    countTimer.setTimeCountUtilListener(new TimeCountUtil.TimeCountUtilListener() {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Ticks are truncated to whole seconds, for example 59999 ms gives
                            // "59s". At 0 the label keeps its previous text, but the progress
                            // still advances.
                            long source = millisUntilFinished / 1000;
                            if (source != 0) {
                                remainTimeText.setText(source + "s");
                            }
                            progressBar.setProgress(dailyMinus - (int) source);
                        }

                        @Override
                        public void onFinish() {
                            // When the countdown ends, the owner is asked to reload instead of
                            // this view switching to the harvest state itself.
                            if (changeListener != null)
                                changeListener.onFlowerChanged();
                        }
                    });
                    countTimer.start();
                    // The maximum is set before the progress because ProgressBar clamps progress
                    // to the current maximum.
                    progressBar.setMax(dailyMinus);
                    progressBar.setProgress(dailyMinus - countdown);
                    remainTimeText.setText(countdown + "s");
                    timeRoot.setVisibility(VISIBLE);
                    stateText.setVisibility(GONE);
                }else {
                    /*时间到可收获状态*/
                    listBean.setStatus("5");
                    status = "5";
                    updateTipIcon(status);
                    showRoseState();
                }

                /*时间到可收获状态*/
            } else if (status.equals("5")) {
                showRoseState();
            }
        } else {
            /*显示未解锁土地*/
            showLockState();
            stateText.setVisibility(VISIBLE);
            timeRoot.setVerticalGravity(GONE);
            /*显示消耗玫瑰解锁状态*/
            if (status.equals("3")) {
                // Status "3" plots are unlocked with roses. Status "4" plots show the invite
                // animation and an invite count: with a maximum of 3 and 1 invited, the caption
                // ends in "1/3".
                stateText.setText("消耗100朵玫瑰");
                /*显示邀请好友状态*/
            } else if (status.equals("4")) {
                showInviteState();
                stateText.setText("邀请" + listBean.getMax_invite_num() + "新用户解锁 " + listBean.getInvite_num() + "/" + listBean.getMax_invite_num());
            }
        }
    }

    /**
     * Can be called again with new data. The lifecycle is used only when a growing plot has time
     * left.
     */
    public void bind(FlowerFieldListBean.ListBean listBean, FragmentManager fragmentManager, LiveModel liveModel, FlowerChangeListener changeListener, Lifecycle lifecycle) {
        this.listBean = listBean;
        this.fragmentManager = fragmentManager;
        this.liveModel = liveModel;
        this.changeListener = changeListener;
        this.lifecycle = lifecycle;
        refreshState();
    }

    @SuppressLint("CheckResult")
    public void showAdGetDialog() {
        FlowerAdGetDialogFragment flowerAdGetDialogFragment = new FlowerAdGetDialogFragment();
        flowerAdGetDialogFragment.setFlowerBean(listBean);
        flowerAdGetDialogFragment.setDefaultListener(dismissListener);
        flowerAdGetDialogFragment.show(fragmentManager);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == fieldImage) {
            // Status "2" (growing) ignores taps. Every other handled status plays the click sound
            // and opens a dialog.
            switch (status) {
                case "1":
                    FlowerSeedDialogFragment flowerSeedDialogFragment = new FlowerSeedDialogFragment();
                    flowerSeedDialogFragment.setFlowerId(listBean.getHanada_id());
                    flowerSeedDialogFragment.setDefaultListener(dismissListener);
                    flowerSeedDialogFragment.show(fragmentManager);
                    clickPlayer.start();
                    break;
                case "2":
                    break;
                case "3":
                    clickPlayer.start();
                    FlowerTipDialogFragment rosePayTip = new FlowerTipDialogFragment();
                    rosePayTip.setMessage("是否消耗<font color='#DA5054'>100</font>朵玫瑰，" +
                            " 解锁该土地");
                    rosePayTip.setDefaultListener(new BaseDialogFragment.SimpleDialogListener() {
                        @Override
                        @SuppressLint("CheckResult")
                        public void onDialogPositiveClick(@NotNull DialogFragment dialog, @NotNull Object event) {
                            // Plot id "2" is sent, which matches the success text for plot two.
                            // Success shows a dialog that triggers a reload when closed; the error
                            // dialog has no listener.
                            ReposityManager.getInstance().getReposity(RoomReposity.class)
                                    .hanadaUnlock(UserInfoManager.INSTANCE.getUserInfo().getUid(), "2")
                                    .subscribe(flowerTipBean -> {
                                        FlowerTipDialogFragment rosePayTip = new FlowerTipDialogFragment();
                                        rosePayTip.setTitle("购买成功");
                                        rosePayTip.setMessage("已解锁土地二，去种植吧");
                                        rosePayTip.setDefaultListener(dismissListener);
                                        rosePayTip.show(fragmentManager);

                                    }, error -> {
                                        FlowerTipDialogFragment rosePayTip = new FlowerTipDialogFragment();
                                        rosePayTip.setMessage(error.getMessage());
                                        rosePayTip.show(fragmentManager);
                                    });
                        }

                        // Fires when the confirmation closes, whether or not the user confirmed,
                        // so the reload can happen before the unlock result arrives.
                        @Override
                        public void onDismiss(@NotNull DialogFragment dialog, @NotNull Object event) {
                            if (changeListener != null)
                                changeListener.onFlowerChanged();
                        }
                    });
                    rosePayTip.show(fragmentManager);

                    break;
                case "4":
                    clickPlayer.start();
                    // This dialog offers two paths: invite, which opens the share dialog, or
                    // unlock, which asks to pay roses.
                    UnlockFlowerDialog dialog = new UnlockFlowerDialog(context);
                    dialog.setCallBack(new UnlockFlowerDialog.CallBack() {
                        @Override
                        public void onInvite() {
                            FlowerShareDialogFragment shareDialog = new FlowerShareDialogFragment();
                            shareDialog.show(fragmentManager);
                        }

                        @Override
                        public void onUnlock() {
                            FlowerTipDialogFragment rosePayTip = new FlowerTipDialogFragment();
                            String msg = "是否消耗<font color='#DA5054'>300</font>朵玫瑰，" +
                                    " 解锁土地三";
                            tipText = "已解锁土地三，去种植吧";
                            // The cost and success text default to plot three. A bean whose plot
                            // id is "4" switches both to the plot-four text.
                            if (listBean.getHanada_id().equals("4")) {
                                msg = "是否消耗<font color='#DA5054'>999</font>朵玫瑰，" +
                                        " 解锁土地四";
                                tipText = "已解锁土地四，去种植吧";
                            }
                            rosePayTip.setMessage(msg);
                            rosePayTip.setDefaultListener(new BaseDialogFragment.SimpleDialogListener() {
                                @Override
                                @SuppressLint("CheckResult")
                                public void onDialogPositiveClick(@NotNull DialogFragment dialog, @NotNull Object event) {
                                    // Unlike status "3", this path sends the bean's own plot id,
                                    // and both results reload the owner when closed.
                                    ReposityManager.getInstance().getReposity(RoomReposity.class)
                                            .hanadaUnlock(UserInfoManager.INSTANCE.getUserInfo().getUid(), listBean.getHanada_id())
                                            .subscribe(flowerTipBean -> {
                                                FlowerTipDialogFragment rosePayTip = new FlowerTipDialogFragment();
                                                rosePayTip.setTitle("购买成功");
                                                rosePayTip.setMessage(tipText);
                                                rosePayTip.setDefaultListener(dismissListener);
                                                rosePayTip.show(fragmentManager);
                                            }, error -> {
                                                FlowerTipDialogFragment rosePayTip = new FlowerTipDialogFragment();
                                                rosePayTip.setMessage(error.getMessage());
                                                rosePayTip.setDefaultListener(dismissListener);
                                                rosePayTip.show(fragmentManager);
                                            });
                                }
                            });
                            rosePayTip.show(fragmentManager);
                        }
                    });
                    dialog.show();
                    break;
                case "5":
                    showAdGetDialog();
                    clickPlayer.start();
                    break;
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public FiledView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FiledView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors. It inflates the layout into this view, wires only the
     * field image for clicks and creates the click sound up front so taps can play it at once.
     */
    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.flower_view, this);
        flowerWebp = view.findViewById(R.id.webp_flower);
        remainTimeText = view.findViewById(R.id.tvRemainTime);
        stateText = view.findViewById(R.id.tvFieldState);
        progressBar = view.findViewById(R.id.pbRemainTime);
        timeRoot = view.findViewById(R.id.rlTimeRoot);
        fieldImage = view.findViewById(R.id.ivField);
        tipImage = view.findViewById(R.id.ivTip);
        fieldImage.setOnClickListener(this);
        dismissListener = new DismissListener();
        clickPlayer = MediaPlayer.create(getContext(), R.raw.flower_click_field);
        clickPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detach releases the player and nulls it, so attaching again builds a new one.
        if (clickPlayer == null) {
            clickPlayer = MediaPlayer.create(getContext(), R.raw.flower_click_field);
            clickPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (clickPlayer != null) {
            // Releasing frees the player's native resources, and nulling it tells
            // onAttachedToWindow to rebuild it.
            clickPlayer.release();
            clickPlayer = null;
        }
    }

    /**
     * 更新土地提示角标
     *
     * @param state 土地状态
     */
    private void updateTipIcon(String state) {
        tipImage.setVisibility(VISIBLE);
        /*空地状态*/
        if (state.equals("1")) {
            if (FlowerFieldDialogFragment.firstEntry) {
                tipImage.setImageResource(R.drawable.field_icon_tips_empty);
            } else {
                tipImage.setVisibility(GONE);
            }

            /*种树状态*/
        } else if (state.equals("2")) {
            tipImage.setVisibility(GONE);
            /*解锁状态*/
        } else if (state.equals("3")) {
            tipImage.setVisibility(GONE);
            /*需要邀请好友解锁状态*/
        } else if (state.equals("4")) {
            if (FlowerFieldDialogFragment.firstEntry) {
                tipImage.setImageResource(R.drawable.field_icon_tips_invitation);
            } else {
                tipImage.setVisibility(GONE);
            }

            /*时间到可收获状态*/
        } else if (state.equals("5")) {
            tipImage.setImageResource(R.drawable.field_icon_tips_harvest);
        }
    }

    /**
     * One shared instance is handed to several dialogs. Because it is an inner class, it reads the
     * current changeListener at dismiss time.
     */
    class DismissListener extends BaseDialogFragment.SimpleDialogListener {
        @Override
        public void onDismiss(@NotNull DialogFragment dialog, @NotNull Object event) {
            if (changeListener != null)
                changeListener.onFlowerChanged();
        }
    }
}
