/*
 * Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout), which is not served.
 * A FrameLayout around its content (and an optional ClassicsHeader / ClassicsFooter child). A pull
 * down at the top of the content, or autoRefresh, starts a refresh and calls the refresh
 * listener; a pull up at the bottom, or scrolling the content's list to its end, starts a
 * load-more and calls the load-more listener. finishRefresh / finishLoadMore end the state.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Keeps one refresh-or-load state that the pull gestures, autoRefresh and the RecyclerView scroll
 * hook all share, and shows the edge views only by switching them between visible and gone. In the
 * library, the header and footer slide in with the finger, and any RefreshHeader or RefreshFooter
 * child can act as an edge. Here only ClassicsHeader and ClassicsFooter children become edges, and
 * nothing moves during a pull.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private int state = IDLE;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean loadMoreSetByHand = false;
    private boolean noMoreData = false;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private View header;
    private View footer;
    private View content;

    private final int touchSlop;
    private final float pullDistance;
    private float downY;
    private int dragging = IDLE;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = 60 * getResources().getDisplayMetrics().density;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof ClassicsHeader) {
            header = child;
            placeEdge(child, Gravity.TOP);
        } else if (child instanceof ClassicsFooter) {
            footer = child;
            placeEdge(child, Gravity.BOTTOM);
        } else if (content == null) {
            content = child;
            if (child instanceof RecyclerView) {
                ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                            startLoadMore();
                        }
                    }
                });
            }
        }
    }

    private void placeEdge(View child, int gravity) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
        lp.gravity = gravity;
        child.setLayoutParams(lp);
        child.setVisibility(GONE);
    }

    // ---- switches and listeners ----

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        loadMoreSetByHand = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Also turns load-more on, unless it was switched by hand. */
    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!loadMoreSetByHand && listener != null) {
            enableLoadMore = true;
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    // ---- refresh ----

    /** Starts a refresh now (the pull switch does not apply); false while busy. */
    @Override
    public boolean autoRefresh() {
        if (state != IDLE) {
            return false;
        }
        state = REFRESHING;
        show(header, true);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // This stub ignores the success flag. In the library the flag is passed to the header, and
        // the classic header's text then shows whether the refresh finished or failed.
        if (state == REFRESHING) {
            state = IDLE;
        }
        show(header, false);
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return state == REFRESHING;
    }

    // ---- load more ----

    private void startLoadMore() {
        if (state != IDLE || !enableLoadMore || noMoreData || loadMoreListener == null) {
            return;
        }
        state = LOADING;
        show(footer, true);
        loadMoreListener.onLoadMore(this);
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == LOADING) {
            state = IDLE;
        }
        show(footer, false);
        return this;
    }

    /** Ends the load-more, and no more is asked for until resetNoMoreData. */
    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        return finishLoadMore();
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        noMoreData = false;
        return this;
    }

    @Override
    public boolean isLoading() {
        return state == LOADING;
    }

    private void show(View edge, boolean shown) {
        if (edge != null) {
            edge.setVisibility(shown ? VISIBLE : GONE);
        }
    }

    // ---- pull gestures ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    /** Follows a vertical drag; true once it has become a pull. */
    private boolean track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = IDLE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging == IDLE && state == IDLE) {
                    float dy = ev.getY() - downY;
                    if (dy > touchSlop && enableRefresh && !canContentScroll(-1)) {
                        dragging = REFRESHING;
                    } else if (dy < -touchSlop && enableLoadMore && !noMoreData && !canContentScroll(1)) {
                        dragging = LOADING;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                float pulled = Math.abs(ev.getY() - downY);
                if (dragging == REFRESHING && pulled >= pullDistance) {
                    autoRefresh();
                } else if (dragging == LOADING && pulled >= pullDistance) {
                    startLoadMore();
                }
                dragging = IDLE;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = IDLE;
                break;
            default:
                break;
        }
        return dragging != IDLE;
    }

    private boolean canContentScroll(int direction) {
        return content != null && content.canScrollVertically(direction);
    }
}
