/*
 * Toggles the fragment's scroll-to-top button on every scroll event by comparing the list's scroll
 * offset, taken from fragment.getScrollOffset, with the display height.
 */
package com.peldenia.chcmu.pages.chcmu;

import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;

/**
 * Shows the scroll-to-top button once the list has scrolled past one screen height.
 */
class LiveVideoScrollListener extends RecyclerView.OnScrollListener {

    final HomeLiveVideoListFragment fragment;

    LiveVideoScrollListener(HomeLiveVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView,
                                     int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int scrollOffset = fragment.getScrollOffset(recyclerView);
        Display display = fragment.getActivity().getWindowManager().getDefaultDisplay();
        // Example: on a display 1920 pixels high, an offset of 2000 shows the button and 1500
        // hides it; an offset equal to the height also hides it.
        if (scrollOffset > display.getHeight()) {
            fragment.scrollTopView.setVisibility(View.VISIBLE);
        } else {
            fragment.scrollTopView.setVisibility(View.GONE);
        }
    }

}
