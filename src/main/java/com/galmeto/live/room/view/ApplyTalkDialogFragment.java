/*
 * Shows a live room's mic-queue list in a dialog and adapts its controls to the viewer. init binds
 * the views, sets up the list adapter with drag support and calls refresh. refresh fetches the
 * queue for talkId and rebuilds the title, status text, empty message and the tab area above the
 * list. The tab content depends first on whether the viewer's own entry has an avatar, then on
 * their activity type or manager flag. Removing an entry goes from a popup to a confirm dialog to
 * RoomReposity.quitTalk, and talkId should be set before init because both init and refresh read
 * it.
 */
package com.galmeto.live.room.view;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.logger.LogUtil;
import com.quararen.toast.ToastUtil;
import com.quararen.ut.SpUtil;
import com.galmeto.base.bean.AllTaskBean;
import com.galmeto.base.bean.TalkListBean;
import com.galmeto.base.constants.SPConstant;
import com.galmeto.base.dialog.CommonTipDialog;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.room.RoomReposity;
import com.galmeto.base.utils.ScreenUtils;
import com.galmeto.live.R;
import com.galmeto.live.room.BaseLiveRoomActivity;
import com.galmeto.live.room.adapter.ApplyMicListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ApplyTalkDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    RecyclerView recyclerView;
    TextView titleView;
    /**
     * Queue id passed to talkList and to the drag callback; it stays null until setTalkId is
     * called.
     */
    String talkId;

    RelativeLayout tabRoot;
    TextView stateView;
    TextView emptyView;
    ImageView divideView;
    ApplyMicListAdapter adapter;
    /**
     * Initial backing list given to the adapter when it is built; refresh later swaps in server
     * data through setNewData.
     */
    List<TalkListBean> talkItems = new ArrayList<>();
    LinearLayout rootLayout;
    /**
     * Set by the owning screen and possibly null; only the up button in the ordinary-member branch
     * of refresh invokes it.
     */
    Callback callback;

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }


    /**
     * Registered only in the host/manager branch of refresh, which clears the listener first on
     * every refresh, so other viewers never get the removal popup.
     */
    private void setupItemLongClick() {
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil.d("onItemLongClick--> " + position);
                // Inflated with a null parent, so the popup's WRAP_CONTENT size comes from the
                // layout's own content.
                View talkView = LayoutInflater.from(getContext()).inflate(R.layout.delete_talk_view, null);
                PopupWindow popupWindow = new PopupWindow(talkView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A non-null background lets the popup react to outside touches and the back key
                // on older Android versions.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                // 设置点击窗口外边窗口消失
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);

                // The horizontal offset is half the value from getScreenW plus 100; a 1080 result
                // gives 640, and the vertical offset is negative to lift the popup above the
                // pressed row.
                popupWindow.showAsDropDown(view, ScreenUtils.getScreenW(getContext()) / 2 + 100, -ScreenUtils.dip2px(getContext(), 80));

                talkView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The popup closes before the confirm dialog opens, so only one of them is
                        // on screen.
                        popupWindow.dismiss();
                        SpannableStringBuilder s = new SpannableStringBuilder("确定移除该用户的麦序");
                        // The span covers indexes 2 to 3 of the prompt, which colours two
                        // characters red.
                        s.setSpan(new ForegroundColorSpan(0xffff0000), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        CommonTipDialog tipDialog = CommonTipDialog.Companion.newInstance("", s, true, "确定");
                        tipDialog.setDefaultListener(new BaseDialogFragment.SimpleDialogListener() {
                            @SuppressLint("CheckResult")
                            @Override
                            public void onDialogPositiveClick(@NotNull DialogFragment dialogFragment, @NotNull Object tag) {
                                // The uid is read from the adapter at confirm time, using the
                                // position captured at the long press; success only shows a toast
                                // and does not call refresh.
                                ReposityManager.getInstance().getReposity(RoomReposity.class)
                                        .quitTalk(BaseLiveRoomActivity.roomId, ApplyTalkDialogFragment.this.adapter.getData().get(position).getUid())
                                        .subscribe(
                                                action -> {
                                                    ToastUtil.show(getContext(), "已移除");
                                                },
                                                throwable -> {
                                                    ToastUtil.show(getContext(), throwable.getMessage());
                                                }
                                        );
                            }
                        }).show(getChildFragmentManager());
                    }
                });
                // Reports the long click as not consumed.
                return false;
            }
        });

    }

    @Override
    public int getViewLayoutId() {
        return R.layout.talk_list_view;
    }

    @Override
    public void createViewModelAndObserveLiveData() {

    }

    @SuppressLint("CheckResult")
    @Override
    public void init() {
        // Views come from getView(), so init must run after the layout is inflated.
        recyclerView = getView().findViewById(R.id.rcvApply);
        titleView = getView().findViewById(R.id.tvTitle);
        tabRoot = getView().findViewById(R.id.rlTabRoot);
        divideView = getView().findViewById(R.id.ivDivide);
        stateView = getView().findViewById(R.id.tvCurrentState);
        emptyView = getView().findViewById(R.id.tvNoData);
        rootLayout = getView().findViewById(R.id.llRoot);


        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);


        // Rows use item_talk_view; the adapter's move mode starts in whatever state it was built
        // with until refresh sets it.
        adapter = new ApplyMicListAdapter(R.layout.item_talk_view, talkItems);
        recyclerView.setAdapter(adapter);


        // This local shadows the Callback field of the same name, so the field is left unchanged
        // here.
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(talkId, adapter);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        // When the adapter reports a row's move handle, dragging starts through the
        // ItemTouchHelper attached just above.
        adapter.setCallBack(new ApplyMicListAdapter.CallBack() {
            @Override
            public void onMove(BaseViewHolder baseViewHolder) {
                mItemTouchHelper.startDrag(baseViewHolder);
            }
        });


        // The first load happens here, after the adapter and touch helper exist, because refresh
        // relies on both.
        refresh();


    }

    @Override
    public void onClick(View view) {

    }

    @SuppressLint("CheckResult")
    public void refresh() {
        // refresh is public and may be called before init binds the views; in that case it returns
        // without fetching.
        if (titleView == null || stateView == null) {
            return;
        }
        // The default empty text is restored on every refresh because the host and type-3 branches
        // overwrite it.
        emptyView.setText("当前麦序无人，赶紧上麦吧~");
        ReposityManager.getInstance().getReposity(RoomReposity.class)
                .talkList(talkId)
                .subscribe(
                        talkListBean -> {
                            // A null or empty list is treated the same way: the count shows 0 and
                            // the empty message is shown.
                            if (talkListBean.getUinfo() != null && talkListBean.getUinfo().size() > 0) {
                                // The title shows the entry count; three entries give a count of 3
                                // in parentheses.
                                titleView.setText("麦序列表(" + talkListBean.getUinfo().size() + ")");
                                adapter.setNewData(talkListBean.getUinfo());
                                emptyView.setVisibility(View.GONE);
                            } else {
                                titleView.setText("麦序列表(0)");
                                // Passing null clears the rows left from an earlier refresh.
                                adapter.setNewData(null);
                                emptyView.setVisibility(View.VISIBLE);
                            }

                            // Only the exact value "start" counts as running; any other status
                            // shows the paused text.
                            if (talkListBean.getTalk_status().equals("start")) {
                                stateView.setText("正在排麦");
                            } else {
                                stateView.setText("暂停排麦");
                            }

                            int activityType = findMyActivityType(talkListBean.getActivity());
                            tabRoot.setVisibility(View.VISIBLE);
                            divideView.setVisibility(View.VISIBLE);
                            // The tab area is emptied before a branch adds a view, so repeated
                            // refreshes do not stack views.
                            tabRoot.removeAllViews();

                            // The long-click listener and move mode are reset here, so host
                            // abilities from a previous refresh do not carry over when the role
                            // changes.
                            adapter.setOnItemLongClickListener(null);
                            adapter.setMoveEnabled(false);

                            // This check comes before the role checks, so a host or manager with
                            // an entry in the queue gets the leave control instead of host
                            // controls.
                            if (talkListBean.getSelf().getAvatar() != null) {
                                // 自己在麦序列表中
                                TalkUpView view = new TalkUpView(getContext());
                                view.bindData(talkListBean.getSelf());
                                view.setCallback(new TalkUpView.Callback() {
                                    @Override
                                    public void onDownMicClick() {
                                        CommonTipDialog tipDialog = CommonTipDialog.Companion.newInstance("提示", "是否退出麦序列表", true, "确定");
                                        tipDialog.setDefaultListener(new BaseDialogFragment.SimpleDialogListener() {
                                            @SuppressLint("CheckResult")
                                            @Override
                                            public void onDialogPositiveClick(@NotNull DialogFragment dialogFragment, @NotNull Object tag) {
                                                // Like the host removal above, this passes the
                                                // room id as the first argument and the current
                                                // user's uid as the second.
                                                ReposityManager.getInstance().getReposity(RoomReposity.class)
                                                        .quitTalk(BaseLiveRoomActivity.roomId, UserInfoManager.INSTANCE.getUserInfo().getUid())
                                                        .subscribe(
                                                                action -> {
                                                                    ToastUtil.show(getContext(), "已退出麦序");
                                                                },
                                                                throwable -> {
                                                                    ToastUtil.show(getContext(), throwable.getMessage());
                                                                }
                                                        );
                                            }
                                        }).show(getChildFragmentManager());
                                    }
                                });
                                tabRoot.addView(view);
                            } else {
                                // The manager flag grants the same controls as activity type 2,
                                // even when findMyActivityType returns another value.
                                if (activityType == 2 || UserInfoManager.INSTANCE.getUserInfo().isManager()) {
                                    // 主持人
                                    setupItemLongClick();
                                    adapter.setMoveEnabled(true);
                                    divideView.setVisibility(View.GONE);

                                    // This local shadows the stateView field, so the status text
                                    // set above stays in place.
                                    TalkStateView stateView = new TalkStateView(getContext());
                                    // Status maps to 1 for "start" and 2 for anything else; the
                                    // member branch passes 0.
                                    stateView.updateState(talkListBean.getTalk_status().equals("start") ? 1 : 2);
                                    tabRoot.addView(stateView);
                                    emptyView.setText("当前麦序无人");


                                    // The tip appears only when the "move_talk" preference is
                                    // still true (it defaults to true) and the queue has at least
                                    // one entry.
                                    if(SpUtil.getInstance(SPConstant.AppConfig.INSTANCE.getSpName()).getBoolean("move_talk",true) && talkListBean.getUinfo() != null && talkListBean.getUinfo().size() > 0){
                                        // 展示提示
                                        SpUtil.getInstance(SPConstant.AppConfig.INSTANCE.getSpName()).putBoolean("move_talk",false);
                                        View tipView = LayoutInflater.from(getContext()).inflate(R.layout.tip_move_talk_view, null);
                                        PopupWindow popupWindow = new PopupWindow(tipView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                        // A transparent background keeps the full-screen tip
                                        // see-through while still letting outside touches dismiss
                                        // it.
                                        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                                        // 设置点击窗口外边窗口消失
                                        popupWindow.setFocusable(true);
                                        popupWindow.setOutsideTouchable(true);

                                        popupWindow.showAtLocation(rootLayout,
                                                Gravity.CENTER, 0, 0);

                                        tipView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                popupWindow.dismiss();
                                            }
                                        });
                                    }



                                } else if (activityType == 0) {
                                    // 普通成员
                                    divideView.setVisibility(View.GONE);
                                    // The up button only forwards to the registered callback; the
                                    // dialog itself makes no request.
                                    TalkStateView stateView = new TalkStateView(getContext());
                                    stateView.updateState(0);
                                    stateView.setCallback(new TalkStateView.Callback() {
                                        @Override
                                        public void onUpClick() {
                                            if (callback != null) {
                                                callback.onAction();
                                            }
                                        }
                                    });
                                    tabRoot.addView(stateView);
                                } else if (activityType == 3) {
                                    // Other activity types that are not 0, 2 or 3 match no branch,
                                    // so the tab area stays visible but empty.
                                    tabRoot.setVisibility(View.GONE);
                                    divideView.setVisibility(View.GONE);
                                    emptyView.setText("当前麦序无人");
                                }
                            }

                        },
                        throwable -> {
                            ToastUtil.show(getContext(), throwable.getMessage());
                        }
                );


    }

    /**
     * Finds the current user's entry by uid and returns its type as an int; with no match it
     * returns 0, which refresh treats as an ordinary member.
     */
    private int findMyActivityType(List<AllTaskBean.ActivityBean> activityBeans) {
        int myActivityType = 0;

        // The first matching uid wins because of the break; with entries (uid "7", type "2") and
        // own uid "7" the result is 2.
        for (AllTaskBean.ActivityBean activityBean : activityBeans) {
            if (activityBean.getUid().equals(UserInfoManager.INSTANCE.getUserInfo().getUid())) {
                // The type is sent as a string and parsed here, so refresh compares it against int
                // values.
                myActivityType = Integer.parseInt(activityBean.getType());
                break;
            }
        }
        return myActivityType;
    }


    /**
     * Should be set before the member's up button is tapped; if it is null, the tap does nothing.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Single hook that lets the owning screen act on the member's up request.
     */
    public interface Callback {
        void onAction();
    }

}
