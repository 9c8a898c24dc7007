package com.peldenia.chcmu.widgets.iRecyclerView;

import android.content.Context;

import com.norrivia.base.widget.refresh.ISwipeRefreshLayout;

/**
 * Pull-to-refresh header of a paged list: tells how far the pull goes and when it refreshes.
 */
class HeaderLoadingLayout extends ISwipeRefreshLayout.DefaultHeader {

    HeaderLoadingLayout(Context context) {
        super(context);
    }
}
