/*
 * Shows a bottom-anchored flower-field dialog that loads the field list through FlowerViewModel
 * and binds the first four entries to four FiledView plots. Every reload goes through
 * viewModel.loadFlowerList(), which is called from onResume, from the FlowerRefresh callback
 * handed to each plot, and from the DismissListener attached to the shop, seed and gain child
 * dialogs, so closing any of them refreshes the field. Looping background music follows a per-user
 * preference that the checkbox writes and onResume reads; the player is paused in onPause and
 * released in onDestroyView. Harvest events arrive over EventBus and are shown at once, or held in
 * pendingSeedBean until the next onResume.
 */
package com.galmeto.live.room.FlowerField;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.fenrinor.addiction.PreventAddictionView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quararen.logger.LogUtil;
import com.quararen.ut.SpUtil;
import com.galmeto.base.BackpackListener;
import com.galmeto.base.bean.FlowerFieldListBean;
import com.galmeto.base.bean.LiveModel;
import com.galmeto.base.bean.SeedDoubleBean;
import com.galmeto.base.bean.WebTransportModel;
import com.galmeto.base.bean.event.MessageEvent;
import com.galmeto.base.constants.SPConstant;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;
import com.galmeto.base.env.WebUrlConfig;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.live.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import web.WebActivity;
import web.WebDialogFragment;

/**
 * 花田弹窗片段
 */
@SuppressLint("CheckResult")
@NBSInstrumented
public class FlowerFieldDialogFragment extends BaseDialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Static, so one value is shared by every instance; each list load overwrites it with the
     * server's first-entry flag, and nothing in this class reads it.
     */
    public static boolean firstEntry;// 首次进入
    // 花田
    FlowerViewModel viewModel;
    // 商店和背包按钮
    ImageView shopIcon,boxIcon;
    // 种子按钮
    ImageView seedIcon;
    // 说明按钮
    ImageView explainIcon;
    // 花田信息文本
    TextView infoText;
    // 邀请列表
    ImageView inviteIcon;

    // 根布局，点击关闭
    RelativeLayout rootLayout;

    // 背景音乐
    MediaPlayer musicPlayer;
    // 音乐开关
    CheckBox musicCheckBox;
    /**
     * Bound in list order: entry 0 to firstField through entry 3 to fourthField.
     */
    FiledView firstField,secondField,thirdField,fourthField;

    private LiveModel liveModel;

    /**
     * Created in init; the same instance is passed to all four plots, and calling it reloads the
     * whole list.
     */
    FlowerRefresh refreshListener;

    /**
     * Latest list from the server, also handed to the seed dialog; null until the first load, or
     * when the response carries no list.
     */
    private List<FlowerFieldListBean.ListBean> flowerList ;

    /**
     * Backpack type forwarded to the shop dialog from both the shop and box buttons; stays 0
     * unless setShopIndex is called.
     */
    private int shopIndex;

    private PreventAddictionView addictionView;

    /**
     * Harvest result that arrived while not resumed; showSeedGain consumes it and clears it to
     * null.
     */
    SeedDoubleBean pendingSeedBean;

    BackpackListener backpackListener;

    /**
     * Cancelable by the user and anchored to the bottom of the screen.
     */
    public FlowerFieldDialogFragment() {
        applyCancelable(true);
        applyGravityStyle(GravityEnum.Bottom);
    }

    @Override
    public void createViewModelAndObserveLiveData() {
        // The ViewModel is scoped to this fragment, so observers and the loads below share one
        // FlowerViewModel instance.
        viewModel = ViewModelProviders.of(this).get(FlowerViewModel.class);
        viewModel.fieldListLiveData.observe(this, new Observer<FlowerFieldListBean>() {
            @Override
            public void onChanged(@Nullable FlowerFieldListBean bean) {
                // Set before the size check, so the info text updates even when the list is too
                // short to bind the plots.
                infoText.setText(bean.getComplete());
                firstEntry = bean.isFirstEntry();
                flowerList = bean.getList();
                // With a null list or fewer than four entries the plots keep their previous
                // binding; entries past the fourth are ignored. Example: 3 entries returns here
                // and leaves all four plots untouched.
                if(flowerList == null || flowerList.size() < 4){
                    return;
                }
                // Each plot gets the child fragment manager for its own dialogs, the live model,
                // the shared refresh callback and this fragment's lifecycle.
                firstField.bind(flowerList.get(0),getChildFragmentManager(),liveModel,refreshListener,getLifecycle());
                secondField.bind(flowerList.get(1),getChildFragmentManager(),liveModel,refreshListener,getLifecycle());
                thirdField.bind(flowerList.get(2),getChildFragmentManager(),liveModel,refreshListener,getLifecycle());
                fourthField.bind(flowerList.get(3),getChildFragmentManager(),liveModel,refreshListener,getLifecycle());
            }
        });
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.flower_field_layout;
    }

    @Override
    public void init() {
        View view = getView();
        shopIcon = view.findViewById(R.id.ivFieldShop);
        boxIcon = view.findViewById(R.id.ivFieldBox);
        seedIcon = view.findViewById(R.id.ivSeed);
        explainIcon = view.findViewById(R.id.ivFieldExplain);
        musicCheckBox = view.findViewById(R.id.cbMusic);
        infoText = view.findViewById(R.id.tvFieldInfo);
        rootLayout = view.findViewById(R.id.rlRoot);
        inviteIcon = view.findViewById(R.id.ivInvite);
        firstField = view.findViewById(R.id.filed1);
        secondField = view.findViewById(R.id.filed2);
        thirdField = view.findViewById(R.id.filed3);
        fourthField = view.findViewById(R.id.filed4);
        addictionView = view.findViewById(R.id.addictionView);
        // Appending "" turns the numeric user id into the string setUid expects.
        addictionView.setUid(UserInfoManager.INSTANCE.getUserId() + "");
        // Observing the lifecycle lets the addiction view react to this fragment's start, stop and
        // destroy events.
        getLifecycle().addObserver(addictionView);

        shopIcon.setOnClickListener(this);
        boxIcon.setOnClickListener(this);
        seedIcon.setOnClickListener(this);
        explainIcon.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        inviteIcon.setOnClickListener(this);

        refreshListener = new FlowerRefresh();
        // One-time notice: the flag defaults to true and is written false before the dialog is
        // shown, so it is not shown again from this store even if the user closes it at once.
        boolean showNotice = SpUtil.getInstance("flowerNoticeDialog").getBoolean("isShow",true);
        if(showNotice){
            SpUtil.getInstance("flowerNoticeDialog").putBoolean("isShow",false);
            FlowerFieldNoticeFragment noticeFragment = new FlowerFieldNoticeFragment();
            noticeFragment.show(getChildFragmentManager());
        }
        // Defaults to true, so music plays unless the user has switched it off.
        boolean playMusic = SpUtil.getInstance(SPConstant.User.INSTANCE.getSpName()).getBoolean("flowerMusic",true);
        // 背景音乐
        if(playMusic){
            // The player is only created here when music is on; otherwise setMusicEnabled creates
            // it on first use.
            initMusicPlayer();
            musicPlayer.start();
            // setChecked runs before the listener is attached below, so it neither fires
            // onCheckedChanged nor rewrites the preference.
            musicCheckBox.setChecked(true);
        } else {
            musicCheckBox.setChecked(false);
        }
        musicCheckBox.setOnCheckedChangeListener(this);
        // Paired with unregisterEventBus in onDestroyView.
        registEventBus(this);

    }

    /**
     * MediaPlayer.create returns a prepared player, so start can follow directly; looping keeps
     * the track repeating until paused or released.
     */
    public void initMusicPlayer(){

        musicPlayer = MediaPlayer.create(getContext(), R.raw.flower_back);
        musicPlayer.setLooping(true);
        musicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    /**
     * 收到花田收获消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void normal_hanadaGain(MessageEvent event){
        // Only events whose message is this exact string are handled; every other message is
        // ignored.
        if(event.getMessage().equals("normal_hanadaGain")){
            LogUtil.d("normal_hanadaGain--normal_hanadaGain",new Object[0]);
            // When not resumed the bean is stored instead, and a later event replaces any earlier
            // pending one.
            if(isResumed()){
                showSeedGain((SeedDoubleBean)event.getModel());
            } else {
                pendingSeedBean = (SeedDoubleBean)event.getModel();
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Persists the choice and starts or pauses playback.
        setMusicEnabled(isChecked);
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket every branch of the handler.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Shop and box open the same dialog and differ only in the starting tab, 0 for shop and 1
        // for box.
        if(v == shopIcon){
            FlowerShopFragment shopFragment = new FlowerShopFragment();
            // The host's uid is used as the field id, so setLiveModel must have been called before
            // the click.
            shopFragment.setFlowerFieldId(liveModel.getHost().getUid());
            shopFragment.setBackpackType(shopIndex);
            shopFragment.setBackpackListener(backpackListener);
            shopFragment.setCurrentTab(0);
            shopFragment.setDefaultListener(new DismissListener());
            shopFragment.show(getChildFragmentManager());
        } else if(v == boxIcon){
            FlowerShopFragment shopFragment = new FlowerShopFragment();
            shopFragment.setFlowerFieldId(liveModel.getHost().getUid());
            shopFragment.setBackpackType(shopIndex);
            shopFragment.setBackpackListener(backpackListener);
            shopFragment.setCurrentTab(1);
            shopFragment.setDefaultListener(new DismissListener());
            shopFragment.show(getChildFragmentManager());
        }else if(v == explainIcon){
            WebTransportModel transModel = new WebTransportModel();
            transModel.url = WebUrlConfig.INSTANCE.getFLOWER_RULE();
            WebDialogFragment webFragment = WebDialogFragment.newInstance();
            webFragment.setTransportModel(transModel);
            webFragment.show(getChildFragmentManager());
        } else if(v == seedIcon){
            // The seed dialog receives the current list as is, which is null before the first
            // load.
            FlowerSeedDialogFragment seedFragment = new FlowerSeedDialogFragment();
            seedFragment.setFlowerList(flowerList);
            seedFragment.setDefaultListener(new DismissListener());
            seedFragment.show(getChildFragmentManager());
        } else if(v == inviteIcon){
            WebTransportModel transModel = new WebTransportModel();
            transModel.setUrl(WebUrlConfig.INSTANCE.getFLOWER_INVITE());
            transModel.setTitle("\u9080\u8bf7\u5217\u8868");
            WebActivity.start(getContext(),transModel);
        } else if(v == rootLayout){
            // Tapping the root background outside the controls closes the dialog.
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDestroyView() {
        // Releasing frees the player; nulling the field lets setMusicEnabled create a new one if
        // it is used again.
        if(musicPlayer != null){
            musicPlayer.release();
            musicPlayer = null;
        }
        unregisterEventBus(this);
        super.onDestroyView();

    }

    @Override
    public void onPause() {
        // Only pauses, so onResume can continue from the same position.
        if(musicPlayer != null && musicPlayer.isPlaying()){
            musicPlayer.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("onResume---onResume",new Object[0]);
        // Reloading on every resume refreshes the plots after returning from the web page or any
        // other screen.
        viewModel.loadFlowerList();
        boolean playMusic = SpUtil.getInstance(SPConstant.User.INSTANCE.getSpName()).getBoolean("flowerMusic",true);
        // Restarts only when a player exists, is stopped, and the preference is on; if music was
        // off during init there is no player yet and nothing starts.
        if(musicPlayer != null && !musicPlayer.isPlaying() && playMusic){
            musicPlayer.start();
        }
        // Shows any harvest stored while paused; a null bean does nothing.
        showSeedGain(pendingSeedBean);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A dim amount of zero keeps the screen behind the dialog undarkened.
        params.dimAmount = 0.0f;
        window.setAttributes(params);
        if(addictionView != null){
            // Posting runs the check on the view's queue after onStart returns rather than inside
            // it.
            addictionView.post(new Runnable() {
                @Override
                public void run() {
                    addictionView.checkStartAnimal();
                }
            });
        }
    }

    protected void registEventBus(Object o){
        // The isRegistered check makes repeated calls harmless, since EventBus rejects registering
        // the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(o)){
            EventBus.getDefault().register(o);
        }
    }

    protected void unregisterEventBus(Object o){
        if (EventBus.getDefault().isRegistered(o)){
            EventBus.getDefault().unregister(o);
        }

    }


    /**
     * Given to each plot; a plot calls it after changing its flower so the list reloads.
     */
    class FlowerRefresh implements  FlowerChangeListener{
        @Override
        public void onFlowerChanged() {
            viewModel.loadFlowerList();
        }
    }

    /**
     * Attached to the shop, seed and gain dialogs so that dismissing any of them reloads the list.
     */
    class DismissListener extends SimpleDialogListener{
        @Override
        public void onDismiss(@NotNull DialogFragment fragment, @NotNull final Object o) {
            viewModel.loadFlowerList();
        }
    }

    public void setShopIndex(int shopIndex){
        this.shopIndex = shopIndex;
    }

    /**
     * 设置音乐开关
     */
    private void setMusicEnabled(boolean state){
        // Covers the case where music was off during init and is now switched on.
        if(musicPlayer == null){
            initMusicPlayer();
        }
        SpUtil.getInstance(SPConstant.User.INSTANCE.getSpName()).putBoolean("flowerMusic",state);
        if(state){
            musicPlayer.start();
        } else {
            musicPlayer.pause();
        }
    }

    public void setLiveModel(LiveModel liveModel){
        this.liveModel = liveModel;
    }

    /**
     * Accepts null and does nothing; after showing, pendingSeedBean is cleared so the same harvest
     * is not shown twice, and bean.getContent().getNum() supplies the flower count.
     */
    private void showSeedGain(final SeedDoubleBean bean){
        if(bean != null){
            // 显示领取
            FlowerGainMultiDialogFragment multiDialog = new FlowerGainMultiDialogFragment();
            multiDialog.setFlowerCount(bean.getContent().getNum());
            multiDialog.setDefaultListener(new DismissListener());
            multiDialog.show(getChildFragmentManager());
            pendingSeedBean = null;
        }
    }

    public void setBackpackListener(BackpackListener listener){
        this.backpackListener = listener;
    }
}
