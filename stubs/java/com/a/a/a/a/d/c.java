// Stand-in for BaseRecyclerViewAdapterHelper 2.x's listener.OnItemClickListener under its obfuscated name
// com.a.a.a.a.d.c: reports a tap (onSimpleItemClick) or long press on a row.
package com.a.a.a.a.d;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;

public abstract class c extends SimpleClickListener<BaseQuickAdapter> {

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemClick(adapter, view, position);
    }

    @Override
    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);
}
