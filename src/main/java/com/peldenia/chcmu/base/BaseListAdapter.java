package com.peldenia.chcmu.base;

import android.content.Context;
import android.view.LayoutInflater;

import com.peldenia.views.BaseViewHolderAdapter;

import java.util.List;

/**
 * ListView adapter over the caller's list; rows find their views through
 * obtainViewFromViewHolder.
 */
public abstract class BaseListAdapter<T> extends BaseViewHolderAdapter<T> {

    protected final LayoutInflater mInflater;

    protected BaseListAdapter(List<T> dataList, Context context) {
        super(dataList, context);
        mInflater = getLayoutInflater();
    }

    /**
     * Replaces the rows with the given ones; call notifyDataSetChanged afterwards.
     */
    public void setDataList(List<T> data) {
        List<T> rows = getDataList();
        if (rows == data) {
            return;
        }
        rows.clear();
        if (data != null) {
            rows.addAll(data);
        }
    }
}
