/*
 * Forwards a long click on one child cell to the adapter's long click listener and returns that
 * listener's result as whether the event was consumed.
 */
package com.welnevik.widget;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {
    final PagerRecyclerView.PagerItemHolder holder;
    ItemLongClickListener(PagerRecyclerView.PagerItemHolder holder){
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        if (holder.adapter.getOnItemLongClickListener() != null) {
            return holder.adapter.getOnItemLongClickListener().onItemLongClick(holder.adapter, v,
                    holder.getPosition(), holder.getChildIndex(), holder.getPage());
        }
        // With no listener the long click is left unconsumed, so the view's default handling goes
        // on.
        return false;
    }
}
