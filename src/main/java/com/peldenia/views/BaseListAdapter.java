package com.peldenia.views;

import android.content.Context;

import java.util.List;

/**
 * ListView adapter over the caller's list.
 */
public abstract class BaseListAdapter<T> extends BaseViewHolderAdapter<T> {

    protected BaseListAdapter(List<T> dataList, Context context) {
        super(dataList, context);
    }
}
