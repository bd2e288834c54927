/*
 * Lets the mic-queue list be reordered by vertical drag and saves the new order to the server when
 * the drag ends. onSelectedChanged records the start position when a drag begins, onMove swaps
 * rows in the adapter's list as the item passes others and tracks the latest target, and the
 * return to idle compares the two and sends at most one changeTalkList request. Swiping and
 * long-press dragging are both switched off, so a drag starts only when the owning
 * ItemTouchHelper's startDrag is called.
 */
package com.galmeto.live.room.view;

import android.annotation.SuppressLint;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.logger.LogUtil;
import com.quararen.toast.ToastUtil;
import com.quararen.ut.AppCache;
import com.galmeto.base.service.room.RoomReposity;
import com.galmeto.live.R;
import com.galmeto.live.room.adapter.ApplyMicListAdapter;

import java.util.Collections;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ApplyMicListAdapter adapter;
    /**
     * Adapter position of the dragged row when the drag began; it stays fixed for the whole drag.
     */
    int fromPosition;
    /**
     * Last target reached by onMove; equal to fromPosition until the row actually moves.
     */
    int toPosition;
    String roomId;

    public SimpleItemTouchHelperCallback(String roomId , ApplyMicListAdapter adapter) {
        this.adapter = adapter;
        this.roomId = roomId;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        LogUtil.d("SimpleItemTouchHelperCallback--clearView");
        // Undoes the light grey background set in onSelectedChanged when the drag started.
        viewHolder.itemView.setBackgroundResource(R.drawable.common_click_back); //恢复背景
        // Rebinds every row once the drop has settled.
        recyclerView.getAdapter().notifyDataSetChanged();
        super.clearView(recyclerView, viewHolder);
    }

    //当拖拽的position发生改变时回调
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        toPosition = target.getAdapterPosition();
        LogUtil.d("SimpleItemTouchHelperCallback--onMove-> " + fromPosition + " --- " + toPosition);
        // Each call swaps only the two rows involved, so a drag from 0 to 2 runs as swaps (0,1)
        // then (1,2), leaving the dragged item at index 2.
        Collections.swap(adapter.getData(), source.getAdapterPosition(), target.getAdapterPosition());
        adapter.notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        // The list is already swapped and the adapter notified here; returning false only tells
        // ItemTouchHelper not to call onMoved.
        return false;
    }

    //单独侧滑Item时回调
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Swipe directions are reported, but no swipe starts from touch while
        // isItemViewSwipeEnabled returns false.
        int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        LogUtil.d("SimpleItemTouchHelperCallback--onSelectedChanged--> " + actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            fromPosition = viewHolder.getAdapterPosition();
            toPosition = fromPosition;
            // Marks the row being dragged; clearView restores its background afterwards.
            viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
        } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            LogUtil.d("SimpleItemTouchHelperCallback--onSelectedChanged-拖拽结束-> " + fromPosition + " --- " + toPosition);
            // A drop back at the start position sends no request.
            if (toPosition != fromPosition) {
                // The position is sent 1-based with the uid now stored at toPosition, which is the
                // dragged item: a drag from 0 to 2 sends "3" and that item's uid. Only a toast
                // reports the outcome; the local order is not rolled back on error.
                ReposityManager.getInstance().getReposity(RoomReposity.class).changeTalkList(roomId, (toPosition + 1) + "", adapter.getData().get(toPosition).getUid())
                        .subscribe(data -> {
                            ToastUtil.show(AppCache.getContext(), "麦序列表调整成功");
                        }, e -> ToastUtil.show(AppCache.getContext(), e.getMessage()));
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }
}
