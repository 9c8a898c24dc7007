package com.peldenia.views;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over the caller's list; rows find their views once through a holder kept in
 * the row's tag.
 */
public abstract class BaseViewHolderAdapter<T> extends android.widget.BaseAdapter {

    private final List<T> dataList;

    private final Context context;

    private final LayoutInflater layoutInflater;

    /**
     * The list is used as given, not copied; null starts an empty one.
     */
    protected BaseViewHolderAdapter(List<T> dataList, Context context) {
        this.dataList = dataList == null ? new ArrayList<T>() : dataList;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public Context getContext() {
        return context;
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    /**
     * The view with the given id inside the row, found once and then kept in the row's tag.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V obtainViewFromViewHolder(View convertView, int id) {
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            convertView.setTag(holder);
        }
        View view = holder.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            holder.put(id, view);
        }
        return (V) view;
    }
}
