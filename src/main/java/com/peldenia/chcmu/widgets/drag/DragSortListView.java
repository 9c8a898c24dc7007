/*
 * Lets a long press pick up a row and tracks the finger until it lifts. The long-click listener
 * set in init writes the package-visible dragFrom. Once dragFrom holds a position, onTouchEvent
 * consumes every event. It reports each newly entered row through drag(from, to), and on lift it
 * reports drop(from, to) before clearing both positions.
 */
package com.peldenia.chcmu.widgets.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView whose rows can be moved: long-press a row, drag it and lift the finger over another
 * row; the listener's drop(from, to) then reorders the data.
 */
public class DragSortListView extends ListView {

    public interface DragSortListener {
        void drag(int from, int to);

        void drop(int from, int to);

        void remove(int which);
    }

    private DragSortListener dragSortListener;
    /**
     * Package-visible so DragStartListener can set it; INVALID_POSITION means no drag is running,
     * and touches then go to the ListView as usual.
     */
    int dragFrom = INVALID_POSITION;
    /**
     * The last row reported to drag(), so moving around inside one row reports it only once.
     */
    private int dragOver = INVALID_POSITION;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnItemLongClickListener(new DragStartListener(this));
    }

    public void setDragSortListener(DragSortListener listener) {
        dragSortListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragFrom == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (position != INVALID_POSITION && position != dragOver) {
                    dragOver = position;
                    if (dragSortListener != null) {
                        dragSortListener.drag(dragFrom, position);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                int from = dragFrom;
                // Lifting outside any row falls back to the last row entered, e.g. a drag from 2
                // that last crossed 5 and ends below the list drops at 5.
                int to = position != INVALID_POSITION ? position : dragOver;
                // Cleared before the callback so the next touch stream starts as an ordinary
                // ListView touch.
                dragFrom = INVALID_POSITION;
                dragOver = INVALID_POSITION;
                if (dragSortListener != null && to != INVALID_POSITION) {
                    dragSortListener.drop(from, to);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragFrom = INVALID_POSITION;
                dragOver = INVALID_POSITION;
                return true;
            default:
                return true;
        }
    }
}
