package com.galmeto.base.videolsit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Full-page list that snaps one page at a time. The shared view given to setViewGroup (the video
 * player) moves into the page that settles, and the listener hears which page was settled on and
 * which left the screen.
 */
public class PagerLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {

    /** Reported as the position of the first page laid out, before any scroll. */
    public static final int FIRST_PAGE = -1000;

    public interface IreloadInterface {
        /** A page settled; isBottom when it is the last one. */
        void onReloadPage(int position, boolean isBottom, View view);

        /** A page left the screen; isNext when the list was moving forward. */
        void onDestroyPage(boolean isNext, int position, View view);
    }

    private final PagerSnapHelper snapHelper = new FixPagerSnapHelper();
    private View viewGroup;
    private IreloadInterface listener;
    private boolean firstPageShown;
    private int drift;

    public PagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setViewGroup(View viewGroup, IreloadInterface listener) {
        this.viewGroup = viewGroup;
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        if (view.getOnFlingListener() == null) {
            snapHelper.attachToRecyclerView(view);
        }
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeOnChildAttachStateChangeListener(this);
        super.onDetachedFromWindow(view, recycler);
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        if (!firstPageShown) {
            firstPageShown = true;
            moveViewGroupInto(view);
            if (listener != null) {
                listener.onReloadPage(FIRST_PAGE, false, view);
            }
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (listener != null) {
            listener.onDestroyPage(drift >= 0, getPosition(view), view);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        View page = snapHelper.findSnapView(this);
        if (page == null) {
            return;
        }
        int position = getPosition(page);
        moveViewGroupInto(page);
        if (listener != null) {
            listener.onReloadPage(position, position == getItemCount() - 1, page);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    /** Puts the shared view at the bottom of the page, filling it. */
    private void moveViewGroupInto(View page) {
        if (viewGroup == null || !(page instanceof ViewGroup) || viewGroup.getParent() == page) {
            return;
        }
        if (viewGroup.getParent() instanceof ViewGroup) {
            ((ViewGroup) viewGroup.getParent()).removeView(viewGroup);
        }
        ((ViewGroup) page).addView(viewGroup, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
