// Stand-in for BaseRecyclerViewAdapterHelper 2.x's listener.OnItemClickListener under its obfuscated name
// com.a.a.a.a.d.c: reports a tap (onSimpleItemClick) or long press on a row.
package com.a.a.a.a.d;

import android.view.View;

import com.a.a.a.a.e_2;
import com.chad.library.adapter.base.listener.SimpleClickListener;

public abstract class c extends SimpleClickListener<e_2> {

    @Override
    public void onItemClick(e_2 adapter, View view, int position) {
        onSimpleItemClick(adapter, view, position);
    }

    @Override
    public void onItemLongClick(e_2 adapter, View view, int position) {
    }

    public abstract void onSimpleItemClick(e_2 adapter, View view, int position);
}
