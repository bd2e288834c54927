/*
 * A floating card that can be dragged and tapped. It shows a host's avatar, name and live status,
 * and a tap opens either that host's room or the host's home page. bindLiveModel fills the card
 * and calls refreshLiveState, which asks the server whether the room is still live and writes the
 * answer into stateView. onRootClick later reads that same text to choose between joining the room
 * and opening the home page. onTouch drags the card within bounds computed in initView and turns
 * short presses into clicks. Ordinary users pass a blacklist check before joining, while managers
 * skip it.
 */
package com.talbevia.live.widght;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.talbevia.live.R;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.imageloader.ImageLoader;
import com.quararen.logger.LogUtil;
import com.quararen.prouter.PRouter;
import com.quararen.toast.ToastUtil;
import com.quararen.ut.SpUtil;
import com.galmeto.base.bean.EntenModel;
import com.galmeto.base.bean.LiveModel;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.live.LiveReposity;
import com.galmeto.base.service.user.UserReposity;
import com.galmeto.base.utils.ScreenUtils;
import com.galmeto.base.utils.Utility;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

@NBSInstrumented
public class LastLiverRoom extends RelativeLayout implements View.OnTouchListener {

    private Context context;
    RelativeLayout rootLayout;
    /**
     * Raw screen coordinates of the previous touch event. Each move takes its delta from them and
     * then overwrites them.
     */
    int lastX, lastY;
    TextView nameView;
    TextView stateView;
    CircleImageView avatarView;
    int viewWidth;
    int viewHeight;
    ImageView closeView;
    int screenWidth;

    /**
     * Bottom limit for dragging: the screen height minus 49dp, and on two brands minus the status
     * bar as well. The card's top may go down to maxTopY - viewHeight.
     */
    int maxTopY;
    LiveModel liveModel;
    FragmentManager fragmentManager;

    /**
     * A press counts as a click only if it is released within this many milliseconds of
     * ACTION_DOWN. For example, an 80 ms tap clicks, but a 150 ms press does not.
     */
    final int clickTimeout = 100;
    long touchDownTime = 0;

    public LastLiverRoom(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public LastLiverRoom(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LastLiverRoom(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {

        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.last_liver_room, this);
        rootLayout = view.findViewById(R.id.rl_root);

        nameView = view.findViewById(R.id.tv_name);
        closeView = view.findViewById(R.id.ivClose);
        stateView = view.findViewById(R.id.tv_state);
        avatarView = view.findViewById(com.ralvotra.live.R.id.ivAvatar);

        // Card size and screen width in pixels, used as drag bounds. At a density of 3, 145dp
        // gives 435 px and 42dp gives 126 px.
        viewWidth = ScreenUtils.dip2px(getContext(), 145);
        viewHeight = ScreenUtils.dip2px(getContext(), 42);
        screenWidth = ScreenUtils.getScreenW(getContext());

        String brand = Utility.getPhoneBrand();
        LogUtil.d("brand--> " + brand);
        // On these two brands the status bar height is also subtracted from the bottom limit. On
        // other phones only 49dp is reserved at the bottom.
        if (brand.contains("Meizu") || brand.contains("OPPO")) {
            maxTopY = ScreenUtils.getScreenH(getContext()) - ScreenUtils.dip2px(getContext(), 49) - ScreenUtils.getStatusHeight(getContext());
        } else {
            maxTopY = ScreenUtils.getScreenH(getContext()) - ScreenUtils.dip2px(getContext(), 49);
        }
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing hides the card and stores isShow=false in the lastliveRoome preferences.
                setVisibility(GONE);
                SpUtil.getInstance("lastliveRoome").putBoolean("isShow", false);
            }
        });
        // The start position is applied in a posted runnable, after the constructor returns. It
        // right-aligns the card with a 15dp gap and raises it 40dp plus the card height above
        // maxTopY. Example at density 3 on a 1080 x 2340 screen with no status-bar subtraction:
        // leftMargin = 1080 - 435 - 45 = 600, maxTopY = 2340 - 147 = 2193, and topMargin = 2193 -
        // (126 + 120) = 1947.
        post(new Runnable() {
            @Override
            public void run() {

                LayoutParams layoutParams = (LayoutParams) rootLayout.getLayoutParams();

                layoutParams.leftMargin = screenWidth - viewWidth - ScreenUtils.dip2px(getContext(), 15);
                layoutParams.topMargin = maxTopY - (viewHeight + ScreenUtils.dip2px(getContext(), 40));

                rootLayout.setLayoutParams(layoutParams);
            }
        });
        // A TextView only scrolls a marquee while it is selected, so this keeps a long name moving
        // if the layout uses marquee ellipsizing.
        nameView.setSelected(true);

        // Touches go to the inner root, so dragging moves the root's margins, not this view.
        rootLayout.setOnTouchListener(this);

    }


    /**
     * Expects a model with a host, because its avatar and name are read at once. refreshLiveState
     * then runs asynchronously and may replace the stored model.
     */
    public void bindLiveModel(LiveModel liveModel, FragmentManager fragmentManager) {
        this.liveModel = liveModel;
        this.fragmentManager = fragmentManager;

        ImageLoader.with(this)
                .e(liveModel.getHost().getAvatar())
                .into(avatarView);
        nameView.setText(liveModel.getHost().getUsername());
        refreshLiveState();
    }

    @SuppressLint("CheckResult")
    private void checkBlacklist(final LiveModel liveModel) {

        // Without a host there is no uid to check, so the tap does nothing.
        if(liveModel.getHost()==null){
            return;
        }

        ReposityManager.getInstance().getReposity(LiveReposity.class)
                .getGroupManage(0, liveModel.getHost().getUid(), liveModel.getHost().getUid(), "blacklist", "search",UserInfoManager.INSTANCE.getUserId())
                .subscribe(result -> {
                    // A count of zero from the blacklist search opens the room with an empty type.
                    // Any other count shows a toast and opens nothing. Errors show the throwable's
                    // message.
                    if (result.getCountNum() == 0) {
                        openLiveRoom(liveModel, "");
                    } else {
                        ToastUtil.show(getContext(), "您已被拉黑");
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.show(getContext(), throwable.getMessage());
                });
    }

    @SuppressLint("CheckResult")
    public void refreshLiveState() {
        // There is nothing to query without a model or a room id, and the id must also parse as an
        // int for enterlive.
        if(liveModel==null){
            return;
        }
        if (TextUtils.isEmpty(liveModel.getAvRoomId())) {
            return;
        }
        ReposityManager.getInstance().getReposity(UserReposity.class)
                .enterlive(Integer.parseInt(liveModel.getAvRoomId()))
                .subscribe(liveModel1 -> {
                    // A missing model or host, or any error, marks the room as ended. Otherwise
                    // the fresh model replaces the stored one. onRootClick compares against the
                    // live label, so this text also decides what a tap does.
                    if (liveModel1 == null || liveModel1.getHost() == null) {
                        stateView.setText("直播已结束");
                        return;
                    } else {
                        liveModel = liveModel1;
                        stateView.setText("正在直播");
                    }
                }, throwable -> stateView.setText("直播已结束"));
    }


    public void onLiveRoomClick(LiveModel liveModel) {
        if (liveModel == null) return;
        // Managers open the room directly with type "1" and skip the blacklist lookup. Everyone
        // else goes through checkBlacklist, which passes an empty type.
        if (UserInfoManager.INSTANCE.getUserInfo().isManager()) {
            openLiveRoom(liveModel, "1");
        } else {
            checkBlacklist(liveModel);
        }

    }

    @SuppressLint("CheckResult")
    private void openLiveRoom(final LiveModel liveModel, String type) {
        ReposityManager.getInstance().getReposity(LiveReposity.class)
                .getEntenModel(liveModel.getHost().getUid(), liveModel.getAvRoomId(), type,UserInfoManager.INSTANCE.getUserId())
                .subscribe(entenModel -> {
                    // The viewer room receives the model, the enter result and an empty room list.
                    ArrayList<EntenModel> mlist = new ArrayList<>();
                    Postcard postcard = ARouter.getInstance().build("/liveroom/ViewerLiveRoomActivity")
                            .withParcelable("liveModel", liveModel)
                            .withSerializable("entenModel", entenModel)
                            .withSerializable("ROOM_LIST", (java.io.Serializable) mlist);
                    PRouter.navigation(getContext(), postcard, null);
                }, throwable -> {
                    // Any failure sends the user to the host's home page instead. The toast
                    // appears only when the error message equals the ended-live text.
                    if ("直播已结束".equals(throwable.getMessage())) {
                        ToastUtil.show(getContext(), "直播已结束");
                    }
                    Postcard post = ARouter.getInstance().build("/userCenter/userHome").withInt("uid", Integer.valueOf(liveModel.getHost().getUid()).intValue());
                    PRouter.navigation(context, post);
                });
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Masking keeps only the action code, so the pointer-index bits of multi-touch events do
        // not hide DOWN, MOVE or UP.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) motionEvent.getRawX();
                lastY = (int) motionEvent.getRawY();

                touchDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE: //计算手指移动了多少
                // Deltas come from raw screen coordinates, which do not shift as the card moves.
                // For example, a move from raw x 500 to 520 adds 20 px to the left edge.
                int dx = (int) motionEvent.getRawX() - lastX;
                int dy = (int) motionEvent.getRawY() - lastY;

                //move中的移动逻辑
                int newLeft = view.getLeft() + dx;
                int newTop = view.getTop() + dy;


                LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();


                lastX = (int) motionEvent.getRawX();
                lastY = (int) motionEvent.getRawY();

                //下面判断移动是否超出屏幕
                if (newLeft > screenWidth - viewWidth && newTop > 0 && newTop < (maxTopY - viewHeight)) {
                    layoutParams.topMargin = newTop;
                } else if (newTop > maxTopY - viewHeight && newLeft > 0 && newLeft < screenWidth - viewWidth) {
                    layoutParams.leftMargin = newLeft;
                } else if (newLeft < 0 && newTop > 0 && newTop < (maxTopY - viewHeight)) {
                    layoutParams.topMargin = newTop;
                } else if (newTop < 0 && newLeft > 0 && newLeft < screenWidth - viewWidth) {
                    layoutParams.leftMargin = newLeft;
                } else if (newLeft >= 0 && newLeft <= screenWidth - viewWidth && newTop >= 0 && newTop <= maxTopY - viewHeight) {
                    layoutParams.leftMargin = newLeft;
                    layoutParams.topMargin = newTop;
                    lastX = (int) motionEvent.getRawX();
                    lastY = (int) motionEvent.getRawY();
                }

                view.setLayoutParams(layoutParams);
                break;
            case MotionEvent.ACTION_UP:
                // Only elapsed time is checked, not distance, so a quick short drag can also count
                // as a click.
                if (System.currentTimeMillis() - touchDownTime < clickTimeout) {
                    onRootClick(view);
                }
                break;
        }

        invalidate();
        return true;
        //true: 事件由view或控件消耗，不再往父View传；false就不一样了，点击事件还会传递到父view
    }


    public void onRootClick(View v) {
        // Acts only for taps on the root, and only when Utility.checkFastDoubleClick returns true.
        // The live label opens the room through onLiveRoomClick, and any other label opens the
        // host's home page.
        if (v == rootLayout && Utility.checkFastDoubleClick()) {

            if ("正在直播".equals(stateView.getText())) {
                onLiveRoomClick(liveModel);
            } else {
                Postcard post = ARouter.getInstance().build("/userCenter/userHome").withInt("uid", Integer.valueOf(liveModel.getHost().getUid()).intValue());
                PRouter.navigation(context, post);
            }
        }
    }

}
