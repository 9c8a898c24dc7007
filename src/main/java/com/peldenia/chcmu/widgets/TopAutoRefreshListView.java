/*
 * A ListView that adds a TopAutoRefreshHeader as a header row and calls a RefreshListener when
 * scrolling stops at the top. init registers the view as its own scroll listener, so an outside
 * setOnScrollListener call replaces this behaviour. The refreshing flag blocks further onRefresh
 * calls until resetRefreshing is called.
 */
package com.peldenia.chcmu.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class TopAutoRefreshListView extends ListView implements AbsListView.OnScrollListener {

    private static final String TAG = TopAutoRefreshListView.class.getSimpleName();


    private RefreshListener refreshListener;
    private TopAutoRefreshHeader header;
    private boolean refreshEnabled = true;
    private boolean refreshing = false;

    public TopAutoRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public TopAutoRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopAutoRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setOnTopRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setTopRefreshEnable(boolean enable) {
        refreshEnabled = enable;
        // When enabled the header is shown. When disabled it collapses to zero height, and
        // onScrollStateChanged neither shows it nor calls the listener.
        if (enable) {
            header.show();
        } else {
            header.hide();
        }
    }

    /**
     * Must be called when a refresh finishes, otherwise onRefresh is never called again.
     */
    public void resetRefreshing() {
        refreshing = false;
    }

    private void init(Context context) {
        header = new TopAutoRefreshHeader(context);
        this.addHeaderView(header);
        this.setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Example: a fling that stops with row 0, the header, visible starts a refresh; stopping
        // anywhere lower does nothing.
        if (refreshEnabled && scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0) {
            header.show();
            if (refreshListener != null && !refreshing) {
                // Set before the listener runs and kept true until resetRefreshing.
                refreshing = true;
                refreshListener.onRefresh();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    public interface RefreshListener {
        public void onRefresh();
    }
}
