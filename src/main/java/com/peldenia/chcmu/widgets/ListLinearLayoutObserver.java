/*
 * Rebuilds a ListLinearLayout's children whenever its adapter reports a change. Existing children
 * are reused by index, missing ones are created and appended, and each child gets a new click
 * listener. Children beyond the adapter count are then removed and a new layout is requested.
 */
package com.peldenia.chcmu.widgets;

import android.database.DataSetObserver;
import android.view.View;

/**
 * ListLinearLayout 适配器的数据观察者，当数据变化的时候更新子 View
 */
class ListLinearLayoutObserver extends DataSetObserver {
    final ListLinearLayout listLayout;

    ListLinearLayoutObserver(ListLinearLayout listLayout) {
        this.listLayout = listLayout;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        int count = listLayout.adapter.getCount();
        View view;
        for (int i = 0; i < count; i++) {
            view = listLayout.getChildAt(i);
            if (view != null) {
                // The value returned by getView is ignored here, so the adapter must update the
                // view it is given in place.
                listLayout.adapter.getView(i, view, listLayout);
            } else {
                view = listLayout.adapter.getView(i, null, listLayout);
                listLayout.addView(view);
            }
            view.setOnClickListener(new ListItemClickListener(this, i));
        }
        //防止布局过多，在向下删减布局的时候
        int childCount = listLayout.getChildCount();
        // Removes surplus children. For example, 5 children and a count of 3 call removeViews(3,
        // 2).
        if (childCount > count) {
            listLayout.removeViews(count, (childCount - count));
        }
        listLayout.requestLayout();
    }

    @Override
    public void onInvalidated() {
        // Only calls super. The existing children are left untouched.
        super.onInvalidated();
    }


}
