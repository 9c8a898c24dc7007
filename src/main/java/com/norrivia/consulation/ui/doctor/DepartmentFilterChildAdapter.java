/*
 * Shows the children of the currently chosen department as plain text rows in a ListView. Other
 * code fills and clears the list through getData and then calls notifyDataSetChanged. getView
 * reuses a recycled row or inflates a new one, then sets the department name on it.
 */
package com.norrivia.consulation.ui.doctor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrivia.consulation.R;
import com.norrivia.consulation.entities.Department;

import java.util.ArrayList;

public class DepartmentFilterChildAdapter extends BaseAdapter {
    private final ArrayList<Department> data = new ArrayList<>();

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Department getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Department item = getItem(position);
        TextView textView = null;
        if (convertView == null) {
            textView = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_filter_department_select_item, parent, false);
        } else {
            // The row layout's root is the TextView itself, so a recycled view is cast straight
            // back.
            textView = (TextView) convertView;
        }
        textView.setText(item.getName());
        return textView;
    }

    public ArrayList<Department> getData() {
        return data;
    }
}
