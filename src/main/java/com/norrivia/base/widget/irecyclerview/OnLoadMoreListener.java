package com.norrivia.base.widget.irecyclerview;

/**
 * Asked to load the next page when the list reaches its end.
 */
public interface OnLoadMoreListener {

    void onLoadMore();
}
