/*
 * Answers a grid item click only by asking the adapter to redraw, so every visible cell is rebuilt
 * from its ImageItem's isSelected flag. The selection itself is toggled by ImageClickListener2 on
 * the thumbnail.
 */
package com.peldenia.chcmu.widgets.ChoosePhotos;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final ImageGridActivity activity;
    GridItemClickListener(ImageGridActivity activity){
        this.activity=activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        activity.imageAdapter.notifyDataSetChanged();
    }
}
