package com.norrivia.base.widget.refresh;

/**
 * Header view of an ISwipeRefreshLayout, told how the pull goes.
 */
public interface IRefreshTrigger {

    /**
     * The content is pulled down; 1 or more means releasing now refreshes.
     */
    void onPull(float fraction);

    void onRefresh();

    void onComplete();
}
