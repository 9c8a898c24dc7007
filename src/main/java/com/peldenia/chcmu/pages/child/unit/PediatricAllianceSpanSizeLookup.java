/*
 * Makes unit cells (type 101) take one of the two grid columns, while the publicity row, title
 * rows and any other type span both columns.
 */
package com.peldenia.chcmu.pages.child.unit;

import android.support.v7.widget.GridLayoutManager;

/**
 * 形评模式授权单位的跨列选择类
 */
class PediatricAllianceSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final PediatricAllianceActivity activity;

    PediatricAllianceSpanSizeLookup(PediatricAllianceActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        // Returns full width (2) while unitAdapter is still null, because this lookup is installed
        // before the adapter is created.
        return activity.unitAdapter != null && activity.unitAdapter.getItemViewType(position) == 101 ?
                1:
                2;
    }
}
