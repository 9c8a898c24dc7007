/*
 * Long-pressing a selected lecture switches the chooser into sort mode if needed and starts
 * dragging that holder through the adapter's ItemTouchHelper.
 */
package com.peldenia.chcmu.pages.live.chooser;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

class SelectedItemLongClickListener implements View.OnLongClickListener {
    final LectureChooserAdapter adapter;
    final LectureChooserAdapter.SelectedLectureHolder holder;
    final ViewGroup group;

    SelectedItemLongClickListener(LectureChooserAdapter adapter, LectureChooserAdapter.SelectedLectureHolder holder, ViewGroup group) {
        this.adapter = adapter;
        this.holder = holder;
        this.group = group;
    }

    @Override
    public boolean onLongClick(View v) {
        int pos = holder.getAdapterPosition();
        // Returning false for a non-selectable position, such as a deleted lecture, leaves the
        // long press unconsumed and starts no drag. Returning true below consumes it.
        if (!adapter.isSelectable(pos)) return false;

        if (!adapter.inSortMode) adapter.enterEditMode((RecyclerView) group);
        adapter.itemTouchHelper.startDrag(holder);
        return true;
    }
}
