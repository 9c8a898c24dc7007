package com.peldenia.chcmu.widgets.stickylistheaders;

import android.view.View;

/**
 * Shows or hides the rows of a group at once.
 */
class DefaultAnimExecutor implements ExpandableStickyListHeadersListView.AnimExecutor {
    DefaultAnimExecutor(ExpandableStickyListHeadersListView listView) {
    }

    @Override
    public void animateVisibility(View root, int animation) {
        root.setVisibility(animation == ExpandableStickyListHeadersListView.ANIMATION_EXPAND ? View.VISIBLE : View.GONE);
    }
}
