/*
 * Click listener for one child of a ListLinearLayout. On a click, it fetches the adapter's data
 * for its fixed position and passes that data to the layout's itemClickListener, if one is set.
 */
package com.peldenia.chcmu.widgets;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * ListLinearLayout 子项的点击监听
 */
class ListItemClickListener implements View.OnClickListener {
    final int position;
    final ListLinearLayoutObserver observer;

    ListItemClickListener(ListLinearLayoutObserver observer, int position) {
        this.observer = observer;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The position is fixed when the listener is created. The observer attaches a new listener
        // to every child on each data change, so positions stay in step with the adapter.
        if (observer.listLayout.itemClickListener != null) {
            observer.listLayout.itemClickListener
                    .onItemClick(observer.listLayout.adapter.getItemData(position));
        }
    }
}
