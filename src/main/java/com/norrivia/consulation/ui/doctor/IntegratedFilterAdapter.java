/*
 * Lists Sort choices as single TextViews showing each choice's name, from a list that callers fill
 * through getData.
 */
package com.norrivia.consulation.ui.doctor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrivia.consulation.R;
import com.norrivia.consulation.entities.Sort;

import java.util.ArrayList;

/**
 * Plain text list of the sort choices.
 */
public class IntegratedFilterAdapter extends BaseAdapter {
    private final ArrayList<Sort> data = new ArrayList<>();

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Sort getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            // The cast requires the root of layout_filter_department_select_item to be a TextView.
            // Recycled views come from this same inflation, so the second cast holds too.
            textView = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_filter_department_select_item, parent, false);
        } else {
            textView = (TextView) convertView;
        }
        textView.setText(getItem(position).getName());
        return textView;
    }

    public ArrayList<Sort> getData() {
        return data;
    }
}
