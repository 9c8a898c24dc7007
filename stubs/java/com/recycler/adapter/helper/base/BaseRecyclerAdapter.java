// Stand-in for the adapter helper's BaseRecyclerAdapter: BaseRecyclerViewAdapterHelper's BaseQuickAdapter under a
// second name; every quick adapter is one.
package com.recycler.adapter.helper.base;

import android.support.v7.widget.RecyclerView;

public abstract class BaseRecyclerAdapter<K extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<K> {
}
