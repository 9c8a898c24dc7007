package com.peldenia.chcmu.widgets.drag;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press picks up the row under the finger.
 */
class DragStartListener implements AdapterView.OnItemLongClickListener {
    final DragSortListView listView;

    DragStartListener(DragSortListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        listView.dragFrom = position;
        return true;
    }
}
