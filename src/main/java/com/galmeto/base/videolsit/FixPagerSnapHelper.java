/*
 * Snaps RecyclerView pages so the target item's centre lines up with the container centre.
 * Snapping stops instead when the first item already sits at the start or the last item already
 * reaches the end. The RecyclerView stored by attachToRecyclerView is read by distanceToCenter and
 * by the smooth scroller, so attaching must come before any snap. calculateDistanceToFinalSnap
 * produces the offsets, and the scroller from createSnapScroller replays them with a decelerating
 * animation.
 */
package com.galmeto.base.videolsit;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class FixPagerSnapHelper extends PagerSnapHelper {
    private RecyclerView mRecyclerView;
    @Nullable
    private OrientationHelper mHorizontalHelper;

    @Nullable
    private OrientationHelper mVerticalHelper;

    /**
     * Because && binds tighter than ||, two separate cases return 0. One is adapter position 0
     * with its start at 0; the other is the last adapter position with its end at the padded end.
     */
    private int distanceToCenter(@NonNull RecyclerView.LayoutManager layoutManager,
                                 @NonNull View targetView, OrientationHelper helper) {
        // The first item at the start or the last item at the end needs no further snapping
        if (helper.getDecoratedStart(targetView) == 0 && mRecyclerView.getChildAdapterPosition(targetView)
                == 0 || helper.getDecoratedEnd(targetView) == helper.getEndAfterPadding() &&
                mRecyclerView.getChildAdapterPosition(targetView) == mRecyclerView.getAdapter().getItemCount() - 1) {
            mRecyclerView.stopScroll();
            return 0;
        }

        // Example: start 200, measurement 1000, padding 0 and total space 1000 give childCenter
        // 700 and containerCenter 500, so 200 pixels remain to scroll.
        final int childCenter = helper.getDecoratedStart(targetView)
                + (helper.getDecoratedMeasurement(targetView) / 2);
        final int containerCenter;
        if (layoutManager.getClipToPadding()) {
            containerCenter = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
        } else {
            // Without clip-to-padding, the centre is half of the full end and the padding is
            // ignored.
            containerCenter = helper.getEnd() / 2;
        }
        return childCenter - containerCenter;
    }

    @NonNull
    private OrientationHelper getHorizontalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        // Created once and reused afterwards, so it stays bound to the layout manager of the first
        // call.
        if (mHorizontalHelper == null) {
            mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return mHorizontalHelper;
    }

    @NonNull
    private OrientationHelper getVerticalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        if (mVerticalHelper == null) {
            mVerticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return mVerticalHelper;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        // Stored before calling super, because super performs an initial snap that reaches
        // distanceToCenter, which reads this field. Passing null clears it, which onTargetFound
        // checks.
        mRecyclerView = recyclerView;
        super.attachToRecyclerView(recyclerView);
    }

    // Return the two-element array with the distances between a view and the recyclerView's center point in horizontal and vertical directions
    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager,
                                              @NonNull View targetView) {
        int[] out = new int[2];

        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToCenter(layoutManager, targetView,
                    getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToCenter(layoutManager, targetView,
                    getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }

        return out;
    }


    @Override
    protected LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager) {
        // Layout managers that cannot report a scroll direction get no custom scroller.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        return new LinearSmoothScroller(mRecyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // At 480 dpi this gives 0.0625 ms per pixel, so a 1000 pixel scroll is timed at
                // about 62 ms before deceleration scaling.
                return 30f / displayMetrics.densityDpi;
            }

            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                if (mRecyclerView == null) {
                    // The associated RecyclerView was detached before the scroll operation was triggered
                    return;
                } else {
                    int[] snapDistances = calculateDistanceToFinalSnap(mRecyclerView.getLayoutManager(), targetView);
                    final int dx = snapDistances[0];
                    final int dy = snapDistances[1];
                    final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                    // At the list ends both distances are 0, so the time is 0. The action is then
                    // left untouched and no extra movement is queued.
                    if (time > 0) {
                        action.update(dx, dy, time, mDecelerateInterpolator);
                    }
                }

            }
        };
    }
}
