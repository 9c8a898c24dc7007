/*
 * Image view that sets its height equal to the width offered by its parent, whatever height the
 * parent proposes, giving square cells.
 */
package com.peldenia.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Title:  宽高相等的imageView，即1:1的ImageView，根据宽度设置高度
 * <p>
 * Describe: SquareImageView
 */
public class SquareImageView extends ImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass pass still runs so ImageView does its own measuring work before the
        // result is replaced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both sides come from the width spec's size, not from the measured width, so a spec of
        // AT_MOST 300 px yields 300 by 300 even for a smaller image.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(widthMeasureSpec));
    }

}
