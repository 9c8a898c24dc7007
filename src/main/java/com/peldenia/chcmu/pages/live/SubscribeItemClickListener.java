/*
 * Item click listener for the lecture chooser adapter on the subscribe screen; its onItemClick
 * body is empty, so taps on chooser items do nothing here.
 */
package com.peldenia.chcmu.pages.live;

import android.view.View;

import com.peldenia.chcmu.pages.live.chooser.LectureChooserAdapter;

class SubscribeItemClickListener implements LectureChooserAdapter.ChooserItemListener {
    final SubscribeLecturesActivity activity;

    SubscribeItemClickListener(SubscribeLecturesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
    }
}
