package com.ixtania.lynx.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixtania.lynx.interfaces.IEndlessScrollListener;
import com.ixtania.lynx.templates.base.BaseNewsActivity;
import com.ixtania.lynx.utils.UIUtils;

/**
 * Scroll listener of the post lists. It asks for the next page when the list is scrolled down to
 * its last rows, and calls onHide when the user scrolls down (or onShow when back up) far enough
 * to move the top bar.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Rows left below the last visible one when the next page is requested.
     */
    private static final int VISIBLE_THRESHOLD = 2;

    private final RecyclerView.LayoutManager layoutManager;
    private final IEndlessScrollListener listener;
    private final int hideThreshold;
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;
    private boolean backFromDetails = false;

    public EndlessScrollListener(BaseNewsActivity activity, RecyclerView.LayoutManager layoutManager,
                                 IEndlessScrollListener listener) {
        this.layoutManager = layoutManager;
        this.listener = listener;
        this.hideThreshold = UIUtils.dpToPx(20, activity);
    }

    public abstract void onHide();

    public abstract void onShow();

    /**
     * True while the list restores its position after the details screen; cleared by the user's
     * next drag.
     */
    public boolean getBackFromDetails() {
        return backFromDetails;
    }

    public void setBackFromDetails(boolean backFromDetails) {
        this.backFromDetails = backFromDetails;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            backFromDetails = false;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Distance is counted only in the direction that would change the bar's state.
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            scrolledDistance += dy;
        }
        if (controlsVisible && scrolledDistance > hideThreshold) {
            controlsVisible = false;
            scrolledDistance = 0;
            onHide();
        } else if (!controlsVisible && scrolledDistance < -hideThreshold) {
            controlsVisible = true;
            scrolledDistance = 0;
            onShow();
        }

        if (dy > 0 && layoutManager.getChildCount() > 0) {
            View lastChild = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
            int lastVisible = layoutManager.getPosition(lastChild);
            if (lastVisible >= layoutManager.getItemCount() - 1 - VISIBLE_THRESHOLD) {
                listener.onLoadMore();
            }
        }
    }
}
