/*
 * Adapts the four-callback RecyclerItemClickListener so that a subclass only handles plain item
 * taps. onItemClick forwards its arguments unchanged to onSimpleItemClick, while long clicks and
 * child clicks fall into empty overrides and are ignored.
 */
package com.peldenia.chcmu.widgets.iRecyclerView.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 只处理 Item 点击事件的简单监听
 */
public abstract class BaseItemClickListener extends RecyclerItemClickListener {

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemClick(adapter, view, position);
    }

    @Override
    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Empty method
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Empty method
    }

    @Override
    public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Empty method
    }

    /**
     * Receives every plain item tap with the same adapter, view and adapter position that
     * onItemClick was given.
     */
    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

}
