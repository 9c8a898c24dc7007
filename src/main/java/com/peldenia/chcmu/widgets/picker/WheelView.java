/*
 * Draws a vertical list of adapter texts around currentItem and turns finger drags into steps of
 * that index. onTouchEvent collects the drag distance in dragOffset and steps one entry for each
 * full row height through turn and setCurrentItem. onDraw shifts the rows by whatever offset is
 * left, so the wheel follows the finger between steps. setCurrentItem makes every change: it wraps
 * or rejects the index and tells each listener the old and new positions. Row height follows the
 * text size, so width, height and drag steps all scale with it.
 */
package com.peldenia.chcmu.widgets.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text entries: the current one in the middle, visibleItems rows in all.
 * Dragging turns it one entry per row height; a cyclic wheel wraps around at its ends.
 */
public class WheelView extends View {

    private WheelAdapter adapter;
    /**
     * The number of rows the view asks room for; onDraw also uses half of it plus one to decide
     * how many rows above and below the middle to paint.
     */
    private int visibleItems = 3;
    private boolean cyclic;
    private int currentItem;
    private final List<OnWheelChangeListener> listeners = new ArrayList<OnWheelChangeListener>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * Y of the previous touch event, so each move adds only its own distance.
     */
    private float lastY;
    /**
     * Pixels the finger has moved since the last step; positive means dragged down. During a move
     * it stays strictly between minus and plus one row height.
     */
    private float dragOffset;

    public WheelView(Context context) {
        super(context);
        init();
    }

    private void init() {
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        linePaint.setColor(Color.LTGRAY);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // A new adapter starts at its first entry without telling the listeners.
        currentItem = 0;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void addOnWheelChangeListener(OnWheelChangeListener listener) {
        listeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Selects the entry; an index out of range is wrapped on a cyclic wheel and ignored otherwise.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // The double modulo keeps negatives in range, e.g. with 12 entries, -1 gives ((-1 %
            // 12) + 12) % 12 = 11 and 13 gives 1.
            index = ((index % count) + count) % count;
        }
        // Listeners hear only real changes, so choosing the current index again sends nothing.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangeListener listener : listeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int getItemHeight() {
        // Row height is 2.2 text sizes, e.g. 35 px for 16 px text.
        return (int) (textPaint.getTextSize() * 2.2f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit, the view makes room for maximumLength characters plus one, at one
        // text size each; it assumes 4 when there is no adapter.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            int length = adapter == null ? 4 : adapter.getMaximumLength();
            width = (int) (textPaint.getTextSize() * (length + 1));
        }
        // Three rows of 35 px ask for 105 px, which resolveSize may cut down to the parent's
        // limit.
        int height = resolveSize(getItemHeight() * visibleItems, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        // One row past each visible edge is drawn so a partly dragged wheel shows no gap, e.g. 3
        // visible rows draw offsets -2 to 2.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            // Row i sits i rows from the middle, shifted by the unfinished drag.
            float y = centerY + i * itemHeight + dragOffset;
            textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // Subtracting the average of ascent and descent centres the text vertically on y.
            canvas.drawText(text, getWidth() / 2f, y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
        // The two lines frame the middle row.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                int itemHeight = getItemHeight();
                // Dragging down a full row shows the previous entry. The loops handle a fast move
                // over several rows, e.g. dragOffset 80 with 35 px rows steps back twice and
                // leaves 10.
                while (dragOffset >= itemHeight) {
                    dragOffset -= itemHeight;
                    turn(-1);
                }
                while (dragOffset <= -itemHeight) {
                    dragOffset += itemHeight;
                    turn(1);
                }
                invalidate();
                return true;
            default:
                // On lift or cancel, more than half a row left over rounds to one more step in
                // that direction; anything less snaps back.
                if (Math.abs(dragOffset) > getItemHeight() / 2f) {
                    turn(dragOffset > 0 ? -1 : 1);
                }
                dragOffset = 0;
                invalidate();
                return true;
        }
    }

    private void turn(int delta) {
        int target = currentItem + delta;
        int count = getItemsCount();
        // At the ends of a non-cyclic wheel the step is refused and the offset dropped, so the
        // wheel stops there instead of sliding past.
        if (!cyclic && (target < 0 || target >= count)) {
            dragOffset = 0;
            return;
        }
        // setCurrentItem wraps a cyclic target such as -1 to the last entry.
        setCurrentItem(target);
    }
}
