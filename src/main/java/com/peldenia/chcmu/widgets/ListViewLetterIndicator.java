/*
 * Builds a vertical column of 27 TextViews, A to Z then #, inside one full-size inner
 * LinearLayout. They are sized from that column's height at the first layout that gives it one.
 * dispatchTouchEvent takes every touch: down and move tint the background, clear scrollable and
 * report the letter under the finger. Up and cancel clear the tint, report onSelectionEnd and post
 * an EnableScrollRunnable 100 ms later. Because it always returns true, child views never receive
 * the touches.
 */
package com.peldenia.chcmu.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 字母索引条：A-Z 和 #，按下或滑动时报告手指下的字母。
 */
public class ListViewLetterIndicator extends LinearLayout {

    public interface OnLetterSelectListener {
        void onLetterSelected(char letter);

        /**
         * The finger left the bar.
         */
        void onSelectionEnd();
    }

    public interface LetterSelectListener extends OnLetterSelectListener {
    }

    /**
     * Letter order from top to bottom. The touch index is looked up in this string, so it must
     * match the children built in onLayout.
     */
    private static final String INDICATOR = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    private OnLetterSelectListener onLetterSelectListener;

    /**
     * False while a finger is on the bar, and again true 100 ms after it lifts.
     */
    boolean scrollable = true;

    private final LinearLayout letterColumn;

    public ListViewLetterIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        letterColumn = new LinearLayout(context);
        letterColumn.setOrientation(VERTICAL);
        letterColumn.setGravity(Gravity.CENTER);
        addView(letterColumn, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnLetterSelectListener(OnLetterSelectListener listener) {
        onLetterSelectListener = listener;
    }

    /**
     * The letters are sized from the bar's height, so they are built at the first layout.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs only until all 27 letters exist, and only once the column has a height. The text
        // size is height / 33, so a 660 px column gives 20 px letters.
        if (letterColumn.getChildCount() != INDICATOR.length() && letterColumn.getHeight() > 0) {
            int textSize = letterColumn.getHeight() / (INDICATOR.length() + 6);
            for (int i = 0; i < INDICATOR.length(); i++) {
                TextView textView = new TextView(getContext());
                textView.setText(String.valueOf(INDICATOR.charAt(i)));
                textView.setIncludeFontPadding(false);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textView.setTextColor(Color.GRAY);
                letterColumn.addView(textView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                scrollable = false;
                // A translucent black tint marks the bar as being touched. It is cleared on up or
                // cancel.
                setBackgroundColor(0x33000000);
                int count = letterColumn.getChildCount();
                if (count > 0 && onLetterSelectListener != null) {
                    // Takes a proportional index over the built letters: y 100 on a 660 px column
                    // gives 100 / 660 * 27 = 4, which is "E". The clamp keeps a finger dragged
                    // above or below the bar on the first or last letter.
                    int index = (int) (event.getY() / letterColumn.getHeight() * count);
                    index = Math.max(0, Math.min(count - 1, index));
                    onLetterSelectListener.onLetterSelected(INDICATOR.charAt(index));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                postDelayed(new EnableScrollRunnable(this), 100);
                if (onLetterSelectListener != null) {
                    onLetterSelectListener.onSelectionEnd();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
