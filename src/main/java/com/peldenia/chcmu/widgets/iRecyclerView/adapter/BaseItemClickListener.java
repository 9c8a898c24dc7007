package com.peldenia.chcmu.widgets.iRecyclerView.adapter;

import android.view.View;

import com.a.a.a.a.e_2;

/**
 * 只处理 Item 点击事件的简单监听
 */
public abstract class BaseItemClickListener extends RecyclerItemClickListener {

    @Override
    public void onItemClick(e_2 baseViewHolder, View view, int position) {
        // Only plain item clicks are forwarded. Long clicks and child clicks end in the empty
        // overrides below and are dropped.
        onSimpleItemClick(baseViewHolder, view, position);
    }

    @Override
    public void onItemLongClick(e_2 baseViewHolder, View view, int position) {
        // Empty method
    }

    @Override
    public void onItemChildClick(e_2 baseViewHolder, View view, int position) {
        // Empty method
    }

    @Override
    public void onItemChildLongClick(e_2 baseViewHolder, View view, int position) {
        // Empty method
    }

    /**
     * Subclasses implement only this. It receives the same arguments as onItemClick.
     */
    public abstract void onSimpleItemClick(e_2 baseViewHolder, View view, int position);

}
