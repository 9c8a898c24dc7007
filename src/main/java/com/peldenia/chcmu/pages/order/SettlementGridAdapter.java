/*
 * Base grid adapter for settlement items, where subclasses only choose which strings go in the
 * name, amount and ratio cells. setData and clear change the held list and then refresh the grid.
 */
package com.peldenia.chcmu.pages.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldenia.chcmu.R;

import java.util.List;

/**
 * A grid of settlement items: each cell shows a name, an amount and a ratio.
 */
abstract class SettlementGridAdapter<T> extends BaseAdapter {
    private final Context context;
    /**
     * Kept as given, not copied, so setData and clear also change the list the caller passed in.
     */
    private final List<T> items;

    SettlementGridAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    abstract String nameOf(T item);

    abstract String amountOf(T item);

    abstract String ratioOf(T item);

    void setData(List<T> data) {
        items.clear();
        // Null data leaves the grid empty instead of failing.
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as id, so ids are not stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused; only a new one is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.settlement_grid_item, parent, false);
        }
        // All three cells are rewritten on each call, so no text from a recycled cell survives.
        T item = getItem(position);
        ((TextView) convertView.findViewById(R.id.settle_item_name)).setText(nameOf(item));
        ((TextView) convertView.findViewById(R.id.settle_item_amount)).setText(amountOf(item));
        ((TextView) convertView.findViewById(R.id.settle_item_ratio)).setText(ratioOf(item));
        return convertView;
    }
}
