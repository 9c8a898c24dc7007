/*
 * Extends the dot row to follow a PagerRecyclerView. bindRecyclerView adds a scroll listener that
 * moves the filled dot whenever scrolling stops. startLoop posts a task on the main thread that
 * turns to the next page every LOOP_INTERVAL and posts itself again while looping stays true. Call
 * stopLoop or pause while the banner is hidden, and onDestroy at the end, so no pending task or
 * listener is left on the pager.
 */
package com.welnevik.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Dots under a banner PagerRecyclerView: follows the page shown and, while looping, turns to the
 * next page every few seconds.
 */
public class BannerCirclePageIndicator extends CirclePageIndicator {

    /**
     * Delay in milliseconds between automatic page turns.
     */
    static final long LOOP_INTERVAL = 4000L;

    PagerRecyclerView recyclerView;
    final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable loopTask = new BannerLoopTask(this);
    private final RecyclerView.OnScrollListener scrollListener = new BannerScrollListener(this);
    /**
     * Checked by the loop task, which stops posting itself again once this is false.
     */
    boolean looping;

    public BannerCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows count dots for the pager's pages and follows its scrolling.
     */
    public void bindRecyclerView(PagerRecyclerView pager, int count) {
        // Removes the listener from a previously bound pager, so only one pager moves the dots.
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        recyclerView = pager;
        pager.addOnScrollListener(scrollListener);
        setCount(count);
        setCurrent(0);
    }

    public void attachTo(PagerRecyclerView pager, int count) {
        bindRecyclerView(pager, count);
    }

    public void startLoop() {
        looping = true;
        // Drops any pending step first, so repeated starts keep a single chain of steps.
        handler.removeCallbacks(loopTask);
        handler.postDelayed(loopTask, LOOP_INTERVAL);
    }

    public void stopLoop() {
        looping = false;
        handler.removeCallbacks(loopTask);
    }

    public void resume() {
        startLoop();
    }

    public void pause() {
        stopLoop();
    }

    public void onDestroy() {
        stopLoop();
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView = null;
        }
    }

    /**
     * Turns to the next page, back to the first after the last.
     */
    final void showNextPage() {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return;
        }
        int pages = recyclerView.getAdapter().getItemCount();
        if (pages > 1) {
            // With 3 pages while showing page 2, the next is (2+1)%3 = 0; a current page of
            // NO_POSITION counts as 0, which gives page 1.
            int next = (Math.max(recyclerView.getCurrentPage(), 0) + 1) % pages;
            recyclerView.smoothScrollToPosition(next);
        }
    }
}
