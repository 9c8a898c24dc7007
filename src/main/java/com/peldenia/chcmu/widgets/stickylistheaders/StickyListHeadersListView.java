/*
 * Keeps the group header of the topmost visible row drawn over a ListView, with both inside one
 * FrameLayout. The list's scroll listener passes each first visible position to
 * updateStickyHeader. That method reads the row's header id from the adapter and builds a new
 * pinned view only when the id changes. setAdapter gives the list an AdapterWrapper around the
 * adapter and clears the pinned state, so the next scroll starts fresh.
 */
package com.peldenia.chcmu.widgets.stickylistheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * A ListView whose rows are grouped under headers (see StickyListHeadersAdapter); the header of
 * the group at the top stays pinned while the group scrolls under it.
 */
public class StickyListHeadersListView extends FrameLayout {

    final ListView list;
    /**
     * Added after the list, so FrameLayout draws it on top; its height wraps the pinned header.
     */
    private final FrameLayout stickyContainer;
    private StickyListHeadersAdapter adapter;
    private View stickyHeader;
    /**
     * Id of the header now pinned; Long.MIN_VALUE means none has been built yet.
     */
    private long stickyHeaderId = Long.MIN_VALUE;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        list = new ListView(context);
        list.setDivider(null);
        list.setOnScrollListener(new StickyScrollListener(this));
        addView(list, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        stickyContainer = new FrameLayout(context);
        addView(stickyContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        this.adapter = adapter;
        stickyHeaderId = Long.MIN_VALUE;
        stickyContainer.removeAllViews();
        // Dropping the old view keeps a header from the previous adapter from being offered back
        // for reuse.
        stickyHeader = null;
        list.setAdapter(adapter == null ? null : new AdapterWrapper(getContext(), adapter));
    }

    public StickyListHeadersAdapter getAdapter() {
        return adapter;
    }

    /**
     * Pins the header of the group that holds the first visible row.
     */
    final void updateStickyHeader(int firstVisible) {
        // Hides the slot when there is no adapter, the adapter is empty, or the position is out of
        // range. stickyHeaderId is kept, so a later pass with the same id shows the old view
        // again.
        if (adapter == null || adapter.getCount() == 0 || firstVisible < 0 || firstVisible >= adapter.getCount()) {
            stickyContainer.setVisibility(GONE);
            return;
        }
        long headerId = adapter.getHeaderId(firstVisible);
        if (headerId != stickyHeaderId) {
            stickyHeaderId = headerId;
            // The previous header is offered for reuse. Example: rows 0 to 2 have id 5 and row 3
            // has id 7. Scrolling through rows 0 to 2 keeps one view, and reaching row 3 rebuilds
            // it.
            stickyHeader = adapter.getHeaderView(firstVisible, stickyHeader, stickyContainer);
            stickyContainer.removeAllViews();
            stickyContainer.addView(stickyHeader);
        }
        stickyContainer.setVisibility(VISIBLE);
    }

    /**
     * Keeps the pinned header in step with the scrolled list.
     */
    static class StickyScrollListener implements AbsListView.OnScrollListener {
        final StickyListHeadersListView listView;

        StickyScrollListener(StickyListHeadersListView listView) {
            this.listView = listView;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            listView.updateStickyHeader(firstVisibleItem);
        }
    }
}
