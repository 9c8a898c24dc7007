/*
 * Grid span lookup for the subscribe list: view types 1 and 3 take one span and every other type
 * takes three, so on a three-column grid types 1 and 3 sit three to a row.
 */
package com.peldenia.chcmu.pages.live;

import android.support.v7.widget.GridLayoutManager;

class SubscribeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final SubscribeLecturesActivity activity;

    SubscribeSpanSizeLookup(SubscribeLecturesActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        int itemType = activity.adapter.getItemViewType(position);
        return itemType == 1 || itemType == 3 ? 1 : 3;
    }
}
