/*
 * Chooses which RecyclerView row, among holders implementing AutoPlayItem, should be playing, and
 * remembers it in currentItem so that only the item it picks is left active. activateVisibleItem
 * scans the visible positions and keeps rows that pass the visibility threshold. It then takes
 * either the first such row or the one nearest a reference height on screen, and deactivates the
 * previous item when the choice changes. The release methods only deactivate currentItem once it
 * drops below the threshold. They leave it set, so the next scan still compares against it.
 */
package com.quararen.moment.dynamic;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quararen.ut.ScreenUtil;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class AutoPlayTool {

    /**
     * Minimum share of a row's height, in percent, that must be on screen; the comparison is >=,
     * so a row at exactly 60 qualifies.
     */
    private int visibilityPercent = 60;
    private AutoPlayItem currentItem;
    public static int MODE_FIRST_VISIBLE = 0;
    public static int MODE_MOST_VISIBLE = 1;
    private int playMode = MODE_FIRST_VISIBLE;

    public AutoPlayTool() {
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public void releaseIfHidden(RecyclerView recyclerView) {
        if (currentItem == null) return;
        if (currentItem.getView() != null && !isVisibleEnough(currentItem.getView(), visibilityPercent)) {
            currentItem.deactivate();
        }

    }

    /**
     * Returns the layout position it activated, or -1; if the layout manager is not a
     * LinearLayoutManager it returns -1 without touching currentItem.
     */
    public int activateVisibleItem(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = null;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        }
        if (layoutManager != null) {
            int idx1 = layoutManager.findFirstVisibleItemPosition();
            int idx2 = layoutManager.findLastVisibleItemPosition();
            AutoPlayItem selectedItem = null;
            int minPos = -1;
            int minDis = Integer.MAX_VALUE;
            Map<Integer, AutoPlayItem> fullVisibleItems = new LinkedHashMap<>();
            for (int i = idx1; i <= idx2; i++) {
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(i);
                if (viewHolder instanceof AutoPlayItem) {
                    AutoPlayItem item = (AutoPlayItem) viewHolder;
                    View view = item.getView();
                    if (view != null && isVisibleEnough(view, visibilityPercent)) {
                        // First-visible mode activates the first qualifying row and returns at
                        // once, after deactivating a different previous currentItem.
                        if(playMode == MODE_FIRST_VISIBLE){
                            if(currentItem != null && currentItem != item){
                                currentItem.deactivate();
                            }
                            item.activate();
                            currentItem = item;
                            return i;
                        }else {
                            fullVisibleItems.put(i, item);
                        }
                    }
                }


            }
            // Keeps the smallest distance using strict <, so on a tie the lower position wins
            // because the LinkedHashMap keeps insertion order; distances 120 at position 3 and 80
            // at position 4 select 4.
            Iterator<Map.Entry<Integer, AutoPlayItem>> iterator = fullVisibleItems.entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry<Integer, AutoPlayItem> entry = iterator.next();
                AutoPlayItem item = entry.getValue();
                int dis = distanceToScreenCenter(item.getView());
                if(dis < minDis){
                    minDis = dis;
                    minPos = entry.getKey();
                    selectedItem = item;
                }
            }
            // If no row qualified, selectedItem is null, so the old item is deactivated and
            // currentItem cleared; first-visible mode also lands here when its loop found nothing.
            // activate() runs again even when the item was already current, so implementations
            // must tolerate repeat calls.
            if(currentItem != selectedItem){
                if(currentItem != null){
                    currentItem.deactivate();
                }
                currentItem = selectedItem;
            }
            if(currentItem != null){
                currentItem.activate();
            }
            return minPos;
        }
        return -1;
    }

    /**
     * Measures between the view's vertical center in screen coordinates and a line at
     * ScreenUtil.f() / 2.3; if that call gives 2300 the line is at 1000, and a view at y 900 with
     * height 400 has center 1100, so the distance is 100.
     */
    private int distanceToScreenCenter(View v) {
        // 计算到屏幕中心的距离
        int parentHeightCenter = (int)(ScreenUtil.f() / 2.3);
        int top = v.getHeight() / 2;
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int viewCenter = location[1] + top;
        return Math.abs(viewCenter - parentHeightCenter);
    }

    public void setVisibilityPercent(int visibilityPercent) {
        this.visibilityPercent = visibilityPercent;
    }

    public AutoPlayTool(int visibilityPercent) {
        this.visibilityPercent = visibilityPercent;
    }

    /**
     * Integer percent of the measured height inside the local visible rect, so 150 of 400 pixels
     * gives 37; returns -1 when nothing is visible or the height is 0, which avoids dividing by
     * zero.
     */
    private int visiblePercent(View v) {
        // 判断Y方向的可见性
        Rect rect = new Rect();
        boolean isVisible = v.getLocalVisibleRect(rect);
        if (isVisible && v.getMeasuredHeight() > 0) {
            return rect.height() * 100 / v.getMeasuredHeight();
        }

        return -1;
    }

    public AutoPlayTool(int visibilityPercent, int playMode) {
        this.visibilityPercent = visibilityPercent;
        this.playMode = playMode;
    }

    public void releaseCurrentIfHidden() {
        if (currentItem == null) return;
        if (currentItem.getView() != null && !isVisibleEnough(currentItem.getView(), visibilityPercent)) {
            currentItem.deactivate();
        }
    }

    /**
     * Requires some part on screen, visibility VISIBLE (not INVISIBLE or GONE), and a percentage
     * at least the threshold.
     */
    private boolean isVisibleEnough(View view,int visibilityPercent) {
        Rect rect = new Rect();
        if (view.getLocalVisibleRect(rect) &&
                view.getVisibility() == View.VISIBLE &&
                visiblePercent(view) >= visibilityPercent) {
            return true;
        }
        return false;
    }
}
