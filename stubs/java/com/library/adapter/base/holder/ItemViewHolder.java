// Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder under a second name, ItemViewHolder.
package com.library.adapter.base.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class ItemViewHolder extends BaseViewHolder {

    public ItemViewHolder(View view) {
        super(view);
    }
}
