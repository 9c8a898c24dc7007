/*
 * Toggles the chooser adapter between sort mode and normal mode when the header's action view is
 * clicked. The stored group is the RecyclerView that onCreateViewHolder received as parent, which
 * is why it can be cast.
 */
package com.peldenia.chcmu.pages.live.chooser;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class HeaderClickListener implements View.OnClickListener {
    final LectureChooserAdapter adapter;
    final ViewGroup group;

    HeaderClickListener(LectureChooserAdapter adapter, ViewGroup group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (!adapter.inSortMode) adapter.enterEditMode((RecyclerView) group);
        else adapter.exitEditMode((RecyclerView) group);
    }
}
