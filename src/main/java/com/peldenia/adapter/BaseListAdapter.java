/*
 * ListView adapter that hands the caller's list and context to BaseViewHolderAdapter and adds
 * nothing else.
 */
package com.peldenia.adapter;

import android.content.Context;

import com.peldenia.views.BaseViewHolderAdapter;

import java.util.List;

/**
 * ListView adapter over the caller's list.
 */
public abstract class BaseListAdapter<T> extends BaseViewHolderAdapter<T> {

    protected BaseListAdapter(List<T> dataList, Context context) {
        super(dataList, context);
    }
}
