/*
 * Handles a click on a selected lecture. Outside sort mode it reports the click with the index in
 * selectedLectures. In sort mode it moves the lecture to the end of the unselected list and flies
 * a snapshot of the item to where that item will appear. The target point is computed from the
 * grid's last child before the move, because moveSelectedToUnselected changes the list sizes this
 * arithmetic reads.
 */
package com.peldenia.chcmu.pages.live.chooser;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SelectedItemClickListener implements View.OnClickListener {
    final LectureChooserAdapter adapter;
    final LectureChooserAdapter.SelectedLectureHolder holder;
    final ViewGroup group;

    SelectedItemClickListener(LectureChooserAdapter adapter, LectureChooserAdapter.SelectedLectureHolder holder, ViewGroup group) {
        this.adapter = adapter;
        this.holder = holder;
        this.group = group;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int from = holder.getAdapterPosition();
        // getAdapterPosition gives -1 for a holder being removed. That maps to index -2, which
        // isSelectable rejects along with deleted lectures.
        if (!adapter.isSelectable(from)) return;

        if (adapter.inSortMode) {
            RecyclerView parent = (RecyclerView) group;
            // The cast requires the chooser's RecyclerView to use a GridLayoutManager, whose span
            // count tells where rows break.
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            View view = parent.getLayoutManager().findViewByPosition(from);
            // lastPos is the adapter's last position, and the exact point is computed only when
            // that child is laid out in the RecyclerView.
            int lastPos = adapter.selectedLectures.size() + adapter.unselectedLectures.size() + 2 - 1;
            View lastChild = layoutManager.findViewByPosition(lastPos);
            int spanCount = layoutManager.getSpanCount();

            boolean animated = false;
            boolean lastLineFull = false;
            boolean noUnselected = false;
            // There are three cases when the last item is on screen. With no unselected lectures,
            // the last child is the second header and the item lands below it. When the unselected
            // count fills whole rows (8 with span 4), the item starts a new row, which counts as
            // visible only if the last child ends above the padded bottom. Otherwise the item goes
            // right after the last child in the same row.
            if (parent.indexOfChild(lastChild) >= 0) {
                if (adapter.unselectedLectures.size() == 0) {
                    noUnselected = true;
                    animated = true;
                } else if (adapter.unselectedLectures.size() % spanCount == 0) {
                    int bottom = parent.getBottom() - parent.getPaddingBottom();
                    lastLineFull = true;
                    animated = lastChild.getBottom() <= bottom;
                } else {
                    animated = true;
                }
            }

            if (animated) {
                int x;
                int y;
                if (lastLineFull) {
                    View firstChildInLastLine = layoutManager.findViewByPosition(lastPos - spanCount + 1);
                    x = firstChildInLastLine.getLeft();
                    y = lastChild.getBottom();
                } else if (noUnselected) {
                    x = lastChild.getLeft();
                    y = lastChild.getBottom();
                } else {
                    x = lastChild.getRight();
                    y = lastChild.getTop();
                }
                // the last row of selected items becomes empty after removal
                int lastLineRows = (adapter.selectedLectures.size() - 1) % spanCount;
                // With span 4, removing one of 5 selected gives (5 - 1) % 4 == 0, so everything
                // below moves up one item height and the target y moves with it.
                if (lastLineRows == 0) {
                    y = y - view.getHeight();
                }
                adapter.moveSelectedToUnselected(holder);
                adapter.animateDrop(parent, view, x, y);
            } else {
                // Used when the end of the list is off screen or the new row would fall below it.
                // The item flies to the padded bottom edge in the column it will take, so with
                // span 4 and 6 unselected it aims at column 2, paddingLeft plus 2 widths.
                int x = parent.getPaddingLeft() + view.getWidth() * (adapter.unselectedLectures.size() % spanCount);
                int y = parent.getBottom() - parent.getPaddingBottom();
                adapter.moveSelectedToUnselected(holder);
                adapter.animateDrop(parent, view, x, y);
            }
        } else {
            // from - 1 converts the adapter position to an index in selectedLectures, skipping the
            // top header.
            adapter.itemClickListener.onItemClick(v, from - 1);
        }


    }
}
