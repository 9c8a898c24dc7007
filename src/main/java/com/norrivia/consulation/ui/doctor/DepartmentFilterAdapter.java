/*
 * Feeds a list widget from an internal list of DepartmentViewModel rows that callers fill through
 * getData. Each row's layout and binding come from its view model. The selection flag splits rows
 * into two view types, so a recycled view is only reused for a row in the same selection state.
 */
package com.norrivia.consulation.ui.doctor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Parent department list; each row takes the selected or unselected layout of its view model.
 */
public class DepartmentFilterAdapter extends BaseAdapter {
    /**
     * Callers fill and change this list in place through getData; after edits the adapter must be
     * notified, as with any BaseAdapter.
     */
    private final ArrayList<DepartmentViewModel> data = new ArrayList<>();

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public DepartmentViewModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Selected rows are type 1 and the rest type 0, matching the count of 2. View reuse is
        // only correct while the layout getLayoutRes picks depends on nothing but isSelected.
        return getItem(position).isSelected() ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DepartmentViewModel item = getItem(position);
        View view = convertView;
        if (view == null) {
            // Inflation happens only when there is no view to reuse. Otherwise the recycled view
            // of the same type is rebound as is.
            view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutRes(), parent, false);
        }
        item.onBind(view);
        return view;
    }

    public ArrayList<DepartmentViewModel> getData() {
        return data;
    }
}
