package com.norrivia.base.view.recycler;

import android.view.View;

/**
 * View holder bound to one item; the same holder as the base module's.
 */
public abstract class BaseViewHolder<T> extends dt.peldenia.com.basemodule.view.recycler.BaseViewHolder<T> {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
