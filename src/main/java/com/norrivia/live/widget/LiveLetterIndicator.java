/*
 * Vertical strip of the letters A to Z and # that turns a finger's vertical position into a letter
 * for a listener. The letter TextViews are created on the first layout that gives the inner layout
 * a height, and their text size comes from that height. Touch down and move find the letter under
 * the finger and report it. Touch up reports the release, restores the transparent background and
 * sets scrollable back to true after 100 ms.
 */
package com.norrivia.live.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrivia.live.R;

/**
 * 字母滚动条
 */
public class LiveLetterIndicator extends LinearLayout {

    public interface OnLetterSelectListener {
        void onLetterChanged(char letter);

        void onTouchReleased();
    }

    /**
     * Letter order from top to bottom; a child's index in llMain is its index in this string.
     */
    private final static String INDICATOR = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    private OnLetterSelectListener onLetterSelectListener;

    private int mIndex;

    /**
     * Cleared while a finger is on the strip and set again 100 ms after release.
     */
    boolean scrollable = true;

    public LiveLetterIndicator(Context context) {
        this(context, null);
    }

    public LiveLetterIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        llMain = new LinearLayout(getContext());
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setGravity(Gravity.CENTER);
        // The inner layout fills the height and takes its fixed width from a dimension resource;
        // the letters are centered in it.
        this.addView(llMain, (int) getResources().getDimension(R.dimen.letter_indicator_width), ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setOnLetterSelectListener(
            OnLetterSelectListener onLetterSelectListener) {
        this.onLetterSelectListener = onLetterSelectListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs on every layout, but initView adds letters only while the child count is not 27.
        initView();
    }

    private void initView() {
        // Built after layout so that llMain has a real height to size the text from.
        if (llMain.getChildCount() != INDICATOR.length()) {
            int height = llMain.getHeight();
            // The height is split into 33 slots, 27 letters plus 6 more for spacing: a height of
            // 660 px gives a 20 px text size.
            int textSize = (int) Math.floor(height / (INDICATOR.length() + 6));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < INDICATOR.length(); i++) {
                String str = String.valueOf(INDICATOR.charAt(i));
                TextView textView = new TextView(getContext());
                textView.setText(str);
                textView.setIncludeFontPadding(false);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textView.setTextColor(getResources().getColor(R.color.letter_indicator_text_normal));
                llMain.addView(textView, params);
            }
        }
    }

    private LinearLayout llMain;

    @SuppressLint("DefaultLocale")
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.setBackgroundColor(getResources().getColor(R.color.letter_indicator_background));
            // There is no break after down; it falls through so that the first touch also picks a
            // letter.
            case MotionEvent.ACTION_MOVE:
                scrollable = false;
                float y = event.getY();
                // A point above the first letter matches no child and keeps index 0, which is A.
                int index = 0;
                for (int i = 0; i < INDICATOR.length(); i++) {
                    TextView textView = (TextView) llMain.getChildAt(i);
                    float top = textView.getTop();
                    int height = textView.getHeight();
                    if (top <= y && top + height > y) {
                        index = i;
                        break;
                    }
                }
                TextView last = (TextView) llMain.getChildAt(INDICATOR.length() - 1);
                float top = last.getTop();
                // Any point below the top of # maps to #, including points past the bottom of the
                // strip.
                if (y > top) {
                    index = INDICATOR.length() - 1;
                }
                char l = INDICATOR.charAt(index);
                if (onLetterSelectListener != null)
                    onLetterSelectListener.onLetterChanged(l);
                break;
            case MotionEvent.ACTION_UP:
                // scrollable returns to true 100 ms after release rather than at once.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollable = true;
                    }
                },100);
                if (onLetterSelectListener != null)
                    onLetterSelectListener.onTouchReleased();
                this.setBackgroundColor(getResources().getColor(R.color.letter_indicator_transparent));
                break;
        }
        // Every event is consumed, so the letter TextViews never receive touches and the whole
        // gesture stays with the strip.
        return true;
    }

}
