package com.peldenia.chcmu.widgets.stickylistheaders;

import android.view.View;

/**
 * Shows or hides the rows of a group at once.
 */
class DefaultAnimExecutor implements ExpandableStickyListHeadersListView.AnimExecutor {
    final ExpandableStickyListHeadersListView listView;

    DefaultAnimExecutor(ExpandableStickyListHeadersListView listView) {
        this.listView = listView;
    }

    @Override
    public void animateVisibility(View root, int animation) {
        root.setVisibility(animation == ExpandableStickyListHeadersListView.ANIMATION_EXPAND ? View.VISIBLE : View.GONE);
    }
}
