/*
 * Popup for a room's activity ranking. It fetches the ranking for roomId from RoomReposity, shows
 * the current user's entry and the top entry, and lists all entries in a RecyclerView. Entries
 * with a positive expire time are tracked by position, and a one-second task posted through
 * MainThreadHelper counts them down in place, updating the visible time text. When any countdown
 * reaches zero the ranking is reloaded, which rebuilds the list and restarts the countdown;
 * dismiss stops the task. Taps on avatars and list rows reach HotRankCallback as user ids.
 */
package com.galmeto.live.room.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.imageloader.ImageLoader;
import com.quararen.ut.MainThreadHelper;
import com.galmeto.base.bean.HotrankModel;
import com.galmeto.base.service.room.RoomReposity;
import com.galmeto.base.utils.Utility;
import com.galmeto.live.R;
import com.galmeto.live.room.adapter.HotRankAdapter;
import com.galmeto.live.room.listener.HotRankCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房间 - 热力榜
 */
@NBSInstrumented
public class HotRankPop extends BasePopup implements View.OnClickListener, HotRankAdapter.CallBack {
    /**
     * Last ranking shown; it stays null until a load with a current avatar arrives, which the
     * avatar click handlers check.
     */
    HotrankModel rankModel;
    View hideView;
    RecyclerView rankList;
    TextView hotName;
    ImageView hotHead;
    TextView huoliText;
    TextView rankTitle;
    TextView currentRank;
    ImageView currentRankHead;
    TextView currentRankName;
    ImageView currentRankLevel;
    TextView sendRocket;
    HotRankCallback callback;
    String roomId;
    HotRankAdapter adapter;

    // 用来记录需要倒计时的位置和item
    private Map<Integer, HotrankModel.ListBean> expireItems = new HashMap<>();

    /**
     * Each tick lowers every tracked expire time by one and rewrites the time text of rows
     * currently bound on screen. Example: an item at 3 shows 2, then 1; on the third tick remain
     * is 0, so loadRank runs and the task returns without rescheduling. An item starting at 1
     * triggers the reload on the first tick.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            for (Map.Entry<Integer, HotrankModel.ListBean> entry : expireItems.entrySet()) {
                int pos = entry.getKey();
                HotrankModel.ListBean item = entry.getValue();
                int remain = item.getExpire_time() - 1;
                if (remain == 0) {
                    // 时间到了 重新加载榜单数据
                    loadRank();
                    return;
                } else {
                    item.setExpire_time(remain);
                    RecyclerView.ViewHolder viewHolder = rankList.findViewHolderForAdapterPosition(pos);
                    if (viewHolder instanceof BaseViewHolder) {
                        TextView tvTime = ((BaseViewHolder) viewHolder).getView(R.id.tv_time);
                        tvTime.setText(Utility.secToTime(item.getExpire_time()));
                    }
                }
            }
            // Reschedules itself every second until an item reaches zero or dismiss removes it.
            MainThreadHelper.postDelayed(this, 1000L);
        }
    };

    /**
     * All views are looked up from contentView, which createContentView inflates; room managers do
     * not get the send button.
     */
    public HotRankPop(Context context, boolean isRoomManager, String roomId, HotRankCallback callback) {
        super(context);
        this.callback = callback;
        this.roomId = roomId;
        hideView = contentView.findViewById(R.id.view_hide_hot);
        rankList = (RecyclerView) contentView.findViewById(R.id.rv_hot_rank);
        hotName = (TextView) contentView.findViewById(R.id.tv_hot_name);
        hotHead = (ImageView) contentView.findViewById(R.id.iv_hot_head);
        huoliText = (TextView) contentView.findViewById(R.id.tv_huoli);
        rankTitle = (TextView) contentView.findViewById(R.id.tv_rank_title);
        hotHead.setOnClickListener(this);
        currentRank = (TextView) contentView.findViewById(R.id.tv_current_rank);
        currentRankHead = (ImageView) contentView.findViewById(R.id.iv_current_rank_head);
        currentRankName = (TextView) contentView.findViewById(R.id.tv_current_rank_name);
        currentRankLevel = (ImageView) contentView.findViewById(R.id.iv_current_rank_level);
        sendRocket = (TextView) contentView.findViewById(R.id.tv_send_rocket);
        currentRankHead.setOnClickListener(this);
        if (isRoomManager) {
            sendRocket.setVisibility(View.GONE);
        } else {
            sendRocket.setVisibility(View.VISIBLE);
        }
        sendRocket.setOnClickListener(this);
        hideView.setOnClickListener(this);
        loadRank();


        LinearLayoutManager manager =new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        rankList.setLayoutManager(manager);
    }

    /**
     * Posts the first tick one second out; with nothing to count down, no task is posted.
     */
    private void startCountdown() {
        if (expireItems.isEmpty()) {
            return;
        }
        MainThreadHelper.postDelayed(countdownTask, 1000L);
    }

    /// 加载榜单数据
    @SuppressLint("CheckResult")
    public void loadRank() {
        // Errors are only printed, so the popup keeps whatever it showed before.
        ReposityManager.getInstance().getReposity(RoomReposity.class)
                .getHotRank(roomId)
                .subscribe(it -> {
                    // The response message is passed on as the total text placed in the title.
                    showRank(it.getData(), it.getMessage());
                }, e -> {
                    e.printStackTrace();
                });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removing the pending tick stops the countdown and its reloads once the popup is closed.
        MainThreadHelper.removeCallbacks(countdownTask);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == hideView) {
            this.dismiss();
        } else if (v == currentRankHead) {
            // Uses the current entry's uid from the last shown ranking.
            if (callback != null && rankModel != null) {
                callback.onUserClick(rankModel.getCurrent().getUid());
            }
        } else if (v == hotHead) {
            // The top avatar reports the uid of the first list entry.
            if (callback != null && rankModel != null && rankModel.getList() != null && !rankModel.getList().isEmpty()) {
                // Only acts when the list has at least one entry.
                callback.onUserClick(rankModel.getList().get(0).getUid());
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * A current entry without an avatar counts as no ranking: only the title changes.
     * model.getCurrent() must be non-null.
     */
    private void showRank(HotrankModel model, String total) {
        if (TextUtils.isEmpty(model.getCurrent().getAvatar())) {
            rankTitle.setText("当前暂无排行");
            return;
        }
        rankModel = model;
        // Cancels the old tick and clears the tracked positions before rebuilding, so positions
        // from the previous list are not counted down again.
        MainThreadHelper.removeCallbacks(countdownTask);
        expireItems.clear();
        // For example, a total of 1200 gives the title 当前1200Top 1.
        rankTitle.setText(String.format("当前%sTop 1", total));
        currentRank.setText("" + model.getCurrent().getMyinx());
        currentRankName.setText(model.getCurrent().getUsername());
        huoliText.setText("活力值：" + model.getCurrent().getTotal());
        // 设置等级标志
        ImageLoader.with(context)
                .e("file:///android_asset/level/" + model.getCurrent().getLevel() + ".png")
                .into(currentRankLevel);
        ImageLoader.with(context)
                .e(model.getCurrent().getAvatar())
                .a(new CircleCrop())
                .into(currentRankHead);
        List<HotrankModel.ListBean> list = model.getList();
        // A missing or empty list stops here after the current entry is drawn, so the top slot,
        // adapter and countdown are left unchanged.
        if (list == null || list.isEmpty()) {
            return;
        }
        hotName.setText(model.getList().get(0).getUsername());
        ImageLoader.with(context)
                .e(model.getList().get(0).getAvatar())
                .a(new CircleCrop())
                .into(hotHead);
        adapter = new HotRankAdapter(context, R.layout.item_hot_rank, list,this);
        // Keys are list indices, which the countdown looks up as adapter positions; for example,
        // expire times 0, 30, 0, 5 track positions 1 and 3.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getExpire_time() > 0) {
                expireItems.put(i, list.get(i));
            }
        }
        rankList.setAdapter(adapter);
        startCountdown();
    }

    @Override
    public View createContentView() {
        // Inflates the popup layout and keeps it in contentView, which the constructor reads views
        // from.
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.hot_rank_pup, null);
        return contentView;
    }

    @Override
    public void show(Activity context) {
        super.show(context);

    }

    /**
     * Forwards a uid tapped in a list row to the room callback, if one is set.
     */
    @Override
    public void onUidClick(String uid) {
        if (callback != null) {
            callback.onUserClick(uid);
        }
    }
}
