/*
 * Frame layout that forces its measured size to a width-to-height ratio before its children are
 * measured. The ratio comes from the aspectRatio attribute or, when that is 0, from widthWeight
 * divided by heightWeight. onMeasure passes the ratio, the layout params and the padding to
 * Fresco's AspectRatioMeasure, which rewrites the incoming specs. FrameLayout then measures with
 * the rewritten specs.
 */
package com.norrivia.live.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.facebook.drawee.view.AspectRatioMeasure;
import com.norrivia.live.R;

/**
 * 比例
 */
public class RatioFrameLayout extends FrameLayout {


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RatioFrameLayout(Context context) {
        super(context);
        init(context,null);
    }


    /**
     * Reused on every measure pass to carry the specs into and back out of AspectRatioMeasure.
     */
    private final AspectRatioMeasure.Spec mMeasureSpec = new AspectRatioMeasure.Spec();
    private float mAspectRatio = 0;
    private int widthWeight = 0;
    private int heightWeight = 0;

    private void init(Context context, AttributeSet attrs) {

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatioFrameLayout);
            mAspectRatio = ta.getFloat(R.styleable.RatioFrameLayout_aspectRatio, 0);
            // Weights are read only when no explicit ratio is set, so aspectRatio wins if both are
            // given.
            if(mAspectRatio == 0){
                widthWeight = ta.getInt(R.styleable.RatioFrameLayout_widthWeight,0);
                heightWeight = ta.getInt(R.styleable.RatioFrameLayout_heightWeight,0);
            }
            ta.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        mMeasureSpec.width = widthMeasureSpec;
        mMeasureSpec.height = heightMeasureSpec;
        if (mAspectRatio != 0){
            AspectRatioMeasure.updateMeasureSpec(mMeasureSpec, mAspectRatio,getLayoutParams(),
                    getPaddingLeft() + getPaddingRight(), getPaddingTop() + getPaddingBottom());
        }
        else if(widthWeight * heightWeight !=0){
            // Both weights must be non-zero. For example, 16 and 9 give 16f / 9 ≈ 1.78, and the
            // float multiply keeps integer division from truncating it to 1.
            AspectRatioMeasure.updateMeasureSpec(mMeasureSpec, 1f*widthWeight/ heightWeight,getLayoutParams(),
                    getPaddingLeft() + getPaddingRight(), getPaddingTop() + getPaddingBottom());
        }
        // When neither ratio source is set, the original specs reach FrameLayout unchanged.
        super.onMeasure(mMeasureSpec.width, mMeasureSpec.height);
    }
}
