/*
 * Sits between a list and a StickyListHeadersAdapter and passes every adapter call through. For
 * each view the delegate returns, it records the header id the view was made for. getView hides a
 * row whose id is in collapsedHeaders. The lookup methods let a caller go from an id to its header
 * view or rows, and from a view back to its id. collapseHeader and expandHeader only change the
 * set; rows already shown keep their visibility until getView runs for them again or the caller
 * changes them, for example through getViewsUnderHeader.
 */
package com.peldenia.chcmu.widgets.stickylistheaders;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Wraps a StickyListHeadersAdapter so that groups can be collapsed and expanded: it remembers
 * which header and row views belong to which group, and hides the rows of collapsed groups.
 */
public class StickyListHeadersAdapterWrapper implements StickyListHeadersAdapter {

    private final StickyListHeadersAdapter delegate;
    /**
     * Maps a row view to the header id it last showed. A recycled view is overwritten with its new
     * id, so entries follow views rather than positions.
     */
    private final Map<View, Long> rowGroups = new HashMap<View, Long>();
    /**
     * Maps a header id to the last view made for it; one view belongs to at most one id.
     */
    private final Map<Long, View> headerViews = new HashMap<Long, View>();
    /**
     * Ids whose rows getView hides; an id not in the set counts as expanded.
     */
    private final Set<Long> collapsedHeaders = new HashSet<Long>();

    public StickyListHeadersAdapterWrapper(StickyListHeadersAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        View header = delegate.getHeaderView(position, convertView, parent);
        // A recycled header view is first removed from whichever id it showed before, which keeps
        // each view under one id.
        headerViews.values().remove(header);
        headerViews.put(delegate.getHeaderId(position), header);
        return header;
    }

    @Override
    public long getHeaderId(int position) {
        return delegate.getHeaderId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = delegate.getView(position, convertView, parent);
        long headerId = delegate.getHeaderId(position);
        // put replaces any earlier id for a recycled row view.
        rowGroups.put(row, headerId);
        // Visibility is set on every call, so a recycled view from a collapsed group shows again
        // when reused in an expanded one.
        row.setVisibility(collapsedHeaders.contains(headerId) ? View.GONE : View.VISIBLE);
        return row;
    }

    public View findViewByItemId(long headerId) {
        return headerViews.get(headerId);
    }

    public long findItemIdByView(View view) {
        // Row views are looked up first, then header views; the result is -1 when the view is
        // neither.
        Long headerId = rowGroups.get(view);
        if (headerId != null) {
            return headerId;
        }
        // Header views are matched by identity with ==, not by equals.
        for (Map.Entry<Long, View> entry : headerViews.entrySet()) {
            if (entry.getValue() == view) {
                return entry.getKey();
            }
        }
        return -1;
    }

    public boolean isHeaderExpanded(long headerId) {
        return !collapsedHeaders.contains(headerId);
    }

    public void collapseHeader(long headerId) {
        // Only marks the id; rows already on screen change when getView runs again or the caller
        // updates them.
        collapsedHeaders.add(headerId);
    }

    public void expandHeader(long headerId) {
        collapsedHeaders.remove(headerId);
    }

    /**
     * The row views now shown for the group.
     */
    public List<View> getViewsUnderHeader(long headerId) {
        // Views come in map order, not list order, and only rows that getView returned and that
        // have not since been reused for another group are included.
        List<View> views = new ArrayList<View>();
        for (Map.Entry<View, Long> entry : rowGroups.entrySet()) {
            // The Long from the map is unboxed against the long argument, so ids are compared by
            // value.
            if (entry.getValue() == headerId) {
                views.add(entry.getKey());
            }
        }
        return views;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return delegate.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return delegate.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        delegate.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        delegate.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return delegate.getCount();
    }

    @Override
    public Object getItem(int position) {
        return delegate.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return delegate.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return delegate.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return delegate.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return delegate.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return delegate.isEmpty();
    }
}
