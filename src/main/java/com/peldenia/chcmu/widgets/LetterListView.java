/*
 * Draws 27 index labels, # then A to Z, in equal cells down the view, and turns a touch into a
 * cell index by the same division of the height. A touch that lands on a new cell is stored in
 * chosen, which onDraw paints blue, and both listeners are told of it. Any action other than down
 * or move clears chosen and reports onSelectionEnd to the select listener. The two listener types
 * work on their own, and either may be null.
 */
package com.peldenia.chcmu.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表右侧的字母条：# 和 A-Z，手指按下或滑过时报告所在字母。
 */
public class LetterListView extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    public interface OnLetterSelectListener {
        void onLetterSelected(String letter);

        /**
         * The finger left the bar.
         */
        void onSelectionEnd();
    }

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private OnTouchingLetterChangedListener touchingListener;
    private OnLetterSelectListener selectListener;
    /**
     * Index into LETTERS of the highlighted letter, or -1 while no finger is on the bar.
     */
    private int chosen = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        touchingListener = listener;
    }

    public void setOnLetterSelectListener(OnLetterSelectListener listener) {
        selectListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        if (height == 0) {
            return;
        }
        // Each letter gets an equal cell. For a height of 540 the cell is 20 px, the text size is
        // at most 16 px, and the first baseline sits at 20 - 4 = 16.
        float cell = (float) height / LETTERS.length;
        paint.setTextSize(Math.min(cell * 0.8f, width * 0.8f));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? Color.BLUE : Color.GRAY);
            canvas.drawText(LETTERS[i], width / 2f, cell * (i + 1) - cell * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Uses the same cell arithmetic as onDraw: y 100 on a 540 px bar gives 100 / 540 * 27 = 5,
        // which is "E". The cast truncates toward zero, so a y just above the top still maps to 0.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only a change of cell notifies, so sliding within one letter fires nothing more.
                if (index != chosen && index >= 0 && index < LETTERS.length) {
                    chosen = index;
                    if (touchingListener != null) {
                        touchingListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (selectListener != null) {
                        selectListener.onLetterSelected(LETTERS[index]);
                    }
                    invalidate();
                }
                return true;
            default:
                chosen = -1;
                invalidate();
                if (selectListener != null) {
                    selectListener.onSelectionEnd();
                }
                return true;
        }
    }
}
