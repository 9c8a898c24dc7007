package com.welnevik.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A PagerRecyclerAdapter under the names its callers use: a(context, parent, itemView, index)
 * creates a child (createPageItem), a(holder, child, item, ...) binds one (bindItem),
 * a(holder, child, page, index) binds an empty slot (bindEmptyItem), w inflates a layout, and c
 * is the page holder.
 */
public abstract class e<K> extends PagerRecyclerAdapter<K> {

    public e(int childNum) {
        super(childNum);
    }

    public static class c extends PagerViewHolder {
        c(View itemView, List<PagerRecyclerView.PagerItemHolder> itemViews) {
            super(itemView, itemViews);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PagerViewHolder holder = (PagerViewHolder) super.onCreateViewHolder(parent, viewType);
        List<PagerRecyclerView.PagerItemHolder> itemViews = new ArrayList<PagerRecyclerView.PagerItemHolder>();
        for (int i = 0; i < getChildNum(); i++) {
            itemViews.add(holder.getItemView(i));
        }
        return new c(holder.itemView, itemViews);
    }

    public View w(Context context, int layoutResId) {
        return inflateView(context, layoutResId);
    }

    @Override
    public PagerRecyclerView.PagerItemHolder createPageItem(Context context, ViewGroup parent, View itemView, int childIndex) {
        return a(context, parent, itemView, childIndex);
    }

    @Override
    public void bindItem(PagerViewHolder pagerViewHolder, PagerRecyclerView.PagerItemHolder pagerItemHolder,
                         K t, int position, int pagerPosition, int childIndex) {
        a((c) pagerViewHolder, (PagerRecyclerView.a_2) pagerItemHolder, t, position, pagerPosition, childIndex);
    }

    @Override
    public void bindEmptyItem(PagerViewHolder pagerViewHolder, PagerRecyclerView.PagerItemHolder pagerItemHolder,
                              int pagerPosition, int childIndex) {
        a((c) pagerViewHolder, (PagerRecyclerView.a_2) pagerItemHolder, pagerPosition, childIndex);
    }

    public abstract PagerRecyclerView.a_2 a(Context context, ViewGroup parent, View itemView, int childIndex);

    public abstract void a(c pagerViewHolder, PagerRecyclerView.a_2 holder, K t, int position, int pagerPosition, int childIndex);

    public abstract void a(c pagerViewHolder, PagerRecyclerView.a_2 holder, int pagerPosition, int childIndex);
}
