/*
 * Passes counts, items, ids and view types through to a StickyListHeadersAdapter. It builds each
 * row as a WrapperView holding the delegate's row view and, at the start of a group, its header
 * view. Observers register on the delegate, so the delegate's change notices reach the list
 * directly. Recycled WrapperViews hand their old row and header back to the delegate as convert
 * views.
 */
package com.peldenia.chcmu.widgets.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Puts each row of a StickyListHeadersAdapter in a WrapperView, with the group header above the
 * first row of each group.
 */
class AdapterWrapper extends BaseAdapter {

    /**
     * Package-visible so other classes of the package can reach the wrapped adapter.
     */
    final StickyListHeadersAdapter delegate;
    private final Context context;

    AdapterWrapper(Context context, StickyListHeadersAdapter delegate) {
        this.context = context;
        this.delegate = delegate;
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
    public int getViewTypeCount() {
        return delegate.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return delegate.getItemViewType(position);
    }

    boolean startsGroup(int position) {
        // A row starts a group when it is first or when its header id differs from the row above,
        // e.g. ids 1, 1, 2 start groups at 0 and 2.
        return position == 0 || delegate.getHeaderId(position) != delegate.getHeaderId(position - 1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any convert view that is not a WrapperView is replaced by a new one.
        WrapperView wrapper = convertView instanceof WrapperView ? (WrapperView) convertView : new WrapperView(context);
        // The wrapper's previous row and header are offered back so the delegate can reuse them.
        View item = delegate.getView(position, wrapper.item, wrapper);
        View header = null;
        if (startsGroup(position)) {
            header = delegate.getHeaderView(position, wrapper.header, wrapper);
            // A clickable header handles touches on itself, so they are not taken as a press on
            // the row.
            header.setClickable(true);
        }
        wrapper.update(item, header, null, 0);
        return wrapper;
    }
}
