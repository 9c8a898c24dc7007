/*
 * Holds a TitleAdapter over a list of ProfessionalTitle items and an optional item click listener.
 * setAdapter moves a ListLinearLayoutObserver from the old adapter to the new one and runs it once
 * straight away, so the current rows are handled without waiting for a data change. Edits made
 * through getList reach the observer only when the adapter's notifyDataSetChanged is called.
 */
package com.peldenia.chcmu.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.peldenia.chcmu.entities.ProfessionalTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * A LinearLayout that shows every row of its adapter as a child (no scrolling, no recycling) and
 * reports the tapped professional title.
 */
public class ListLinearLayout extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(ProfessionalTitle item);
    }

    /**
     * Adapter over a list of professional titles that the caller fills through getList.
     */
    public abstract static class TitleAdapter extends BaseAdapter {
        /**
         * getList returns this list itself. getCount, getItem, getItemTitle and getItemData all
         * read it directly, and item ids are just positions.
         */
        private final List<ProfessionalTitle> list = new ArrayList<ProfessionalTitle>();

        public List<ProfessionalTitle> getList() {
            return list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public ProfessionalTitle getItemTitle(int position) {
            return list.get(position);
        }

        public ProfessionalTitle getItemData(int position) {
            return list.get(position);
        }
    }

    /**
     * Package-private, like itemClickListener, so other code in this package can read it directly.
     */
    TitleAdapter adapter;
    OnItemClickListener itemClickListener;
    private ListLinearLayoutObserver observer;

    public ListLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TitleAdapter adapter) {
        // Unregisters from the old adapter first, so that adapter stops updating this layout after
        // the swap. Passing null only detaches.
        if (this.adapter != null && observer != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            // Creates a new observer for each adapter, tied to this layout. Calling onChanged
            // right away applies the adapter's current contents.
            observer = new ListLinearLayoutObserver(this);
            adapter.registerDataSetObserver(observer);
            observer.onChanged();
        }
    }

    public TitleAdapter getAdapter() {
        return adapter;
    }

    public void setItemClick(OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
