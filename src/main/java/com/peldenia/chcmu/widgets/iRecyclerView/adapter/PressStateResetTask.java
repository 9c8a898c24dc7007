/*
 * Runnable that clears the pressed state of one item view when it runs, so a pressed highlight
 * does not stay on; a null view is skipped.
 */
package com.peldenia.chcmu.widgets.iRecyclerView.adapter;

import android.view.View;

/**
 * 恢复 Item 点击前的按压状态
 */
class PressStateResetTask implements Runnable {
    final RecyclerItemClickListener.ItemGestureListener listener;
    final View view;

    PressStateResetTask(RecyclerItemClickListener.ItemGestureListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        if (view != null) {
            view.setPressed(false);
        }
    }
}
