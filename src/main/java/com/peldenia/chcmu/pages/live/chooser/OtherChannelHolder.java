/*
 * Holder for the header above the unselected lectures. It binds no views, onBindViewHolder leaves
 * it untouched, and it only keeps a reference to its adapter.
 */
package com.peldenia.chcmu.pages.live.chooser;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class OtherChannelHolder extends RecyclerView.ViewHolder {
    final LectureChooserAdapter adapter;

    OtherChannelHolder(LectureChooserAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
