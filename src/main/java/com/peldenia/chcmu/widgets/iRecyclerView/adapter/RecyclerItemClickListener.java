/*
 * Feeds every touch a RecyclerView sees to a gesture detector and turns single taps and long
 * presses over a row into onItemClick and onItemLongClick calls. onInterceptTouchEvent builds the
 * detector the first time it sees a list, or a different list, and then returns false so scrolling
 * and child clicks keep working. ItemGestureListener finds the row under the event and subtracts
 * the header rows of a BaseQuickAdapter from its adapter position. It calls the owner only when
 * the result is not negative and the adapter is a BaseQuickAdapter.
 */
package com.peldenia.chcmu.widgets.iRecyclerView.adapter;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.IRecyclerView;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Watches a RecyclerView's touches and reports a tap or long press on a row of its adapter, with
 * the row's data position (header rows are not counted). A tapped row shows its pressed state
 * briefly.
 */
public abstract class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    /**
     * The last list seen; package-visible so ItemGestureListener can reach it through findRow,
     * adapter and dataPosition.
     */
    RecyclerView recyclerView;
    private GestureDetectorCompat gestureDetector;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (recyclerView != rv) {
            recyclerView = rv;
            // The detector is rebuilt when the list changes, so it uses the context of the list
            // now being watched.
            gestureDetector = new GestureDetectorCompat(rv.getContext(), new ItemGestureListener(this));
        }
        gestureDetector.onTouchEvent(e);
        // Returning false never claims the stream, so this class's onTouchEvent is not called and
        // the list keeps its own scrolling.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemLongClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);

    /**
     * The row under the touch and its data position, or null when there is none.
     */
    final View findRow(MotionEvent e) {
        return recyclerView.findChildViewUnder(e.getX(), e.getY());
    }

    /**
     * The list's own adapter, without the footer an IRecyclerView adds.
     */
    final RecyclerView.Adapter adapter() {
        if (recyclerView instanceof IRecyclerView) {
            return ((IRecyclerView) recyclerView).getIAdapter();
        }
        return recyclerView.getAdapter();
    }

    /**
     * Adapter position minus header count, e.g. position 3 under 1 header gives data position 2. A
     * header row itself comes out negative, and so does a holder without a position (NO_POSITION,
     * -1).
     */
    final int dataPosition(View row) {
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(row);
        int position = holder.getAdapterPosition();
        RecyclerView.Adapter adapter = adapter();
        if (adapter instanceof BaseQuickAdapter) {
            position -= ((BaseQuickAdapter) adapter).getHeaderLayoutCount();
        }
        return position;
    }

    /**
     * Turns taps and long presses into row clicks.
     */
    static class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {
        final RecyclerItemClickListener owner;

        ItemGestureListener(RecyclerItemClickListener owner) {
            this.owner = owner;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View row = owner.findRow(e);
            if (row == null) {
                return false;
            }
            int position = owner.dataPosition(row);
            // Headers, with negative positions, and lists whose adapter is not a BaseQuickAdapter
            // produce no callback.
            if (position >= 0 && owner.adapter() instanceof BaseQuickAdapter) {
                // The row is pressed now, and a PressStateResetTask is posted to run after 100 ms,
                // so the tap shows feedback even though the event is not consumed.
                row.setPressed(true);
                row.postDelayed(new PressStateResetTask(this, row), 100);
                owner.onItemClick((BaseQuickAdapter) owner.adapter(), row, position);
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View row = owner.findRow(e);
            if (row == null) {
                return;
            }
            int position = owner.dataPosition(row);
            if (position >= 0 && owner.adapter() instanceof BaseQuickAdapter) {
                owner.onItemLongClick((BaseQuickAdapter) owner.adapter(), row, position);
            }
        }
    }
}
