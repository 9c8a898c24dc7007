// Stand-in for the adapter helper's OnSimpleItemClickListener (BaseRecyclerViewAdapterHelper's OnItemClickListener
// under a second name): reports a tap on a row.
package com.recycler.adapter.helper.base.listener;

import android.view.View;

import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.recycler.adapter.helper.base.BaseRecyclerAdapter;

public abstract class OnSimpleItemClickListener extends SimpleClickListener<BaseRecyclerAdapter> {

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        onSimpleItemClick(adapter, view, position);
    }

    @Override
    public void onItemLongClick(BaseRecyclerAdapter adapter, View view, int position) {
    }

    public abstract void onSimpleItemClick(BaseRecyclerAdapter adapter, View view, int position);
}
