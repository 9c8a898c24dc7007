package com.norrivia.live.ui;

/**
 * Told which course page was tapped.
 */
public interface ImageClickListener {
    void onPageClicked(int position);
}
