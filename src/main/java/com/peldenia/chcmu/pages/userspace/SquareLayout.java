/*
 * RelativeLayout that measures itself as a square whose side is its own width. It takes the
 * default width, then measures itself and its children with an exact spec of that width for both
 * dimensions.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * @Description : 获取相同宽高的View
 */
public class SquareLayout extends RelativeLayout{
    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public SquareLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a default of 0, getDefaultSize returns the spec size for AT_MOST and EXACTLY and 0
        // for UNSPECIFIED. A parent offering a width of 300 therefore makes the layout 300 by 300.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        //保证设置的重新宽高为正方形
        int childWidthSize = getMeasuredWidth();
        getMeasuredHeight();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        heightMeasureSpec = widthMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
