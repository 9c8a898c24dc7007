/*
 * Lays out adapter-supplied tag views either wrapped into rows that fit the width (GRID, the
 * default) or in one unbroken row (LINE), with configurable gaps. setAdapter hooks the group's
 * AdapterDataObserver to the adapter, and each notifyDataSetChanged makes it rebuild the children
 * through getView2. Measuring and layout both branch on mode and share one wrapping rule, so
 * children land inside the measured height. A newly set adapter's views appear only once its
 * notifyDataSetChanged runs.
 */
package com.evrovia.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import dt.peldenia.com.basemodule.R;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class TagGroup extends ViewGroup {
    /**
     * Gaps in pixels between rows and between tags in a row; they stay 30 unless init reads XML
     * values, which the one-argument constructor never calls.
     */
    private int verticalSpacing = 30;
    private int horizontalSpacing = 30;
    private Mode mode = Mode.GRID;

    public TagGroup(Context context) {
        super(context);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TagGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TagGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyTagGroup);
            verticalSpacing = (int) typedArray.getDimension(R.styleable.MyTagGroup_verticalSpacing, 30);
            horizontalSpacing = (int) typedArray.getDimension(R.styleable.MyTagGroup_horizontalSpacing, 30);
            // Any value above zero selects LINE; the -1 fallback or zero keeps GRID.
            int mode = typedArray.getInt(R.styleable.MyTagGroup_mode, -1);
            if (mode > 0) {
                this.mode = Mode.LINE;
            }
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        switch (mode) {
            case LINE:
                onMeasureWithLine(widthMeasureSpec, heightMeasureSpec);
                break;
            default:
                onMeasureWithGrid(widthMeasureSpec, heightMeasureSpec);
                break;
        }
    }

    private void onMeasureWithLine(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured unbounded in both directions so each tag keeps its natural size on
        // the single row.
        int childViewheightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int widthUnSpecifiedMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measureChildren(widthUnSpecifiedMeasureSpec, childViewheightMeasureSpec);
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int horizontalPadding = getPaddingLeft() + getPaddingRight();

        // Padding plus each child's width and one gap per child; the trailing gap is dropped
        // below. Example: padding 20, widths 50 and 60, gap 30 gives 20+80+90-30 = 160.
        int width = horizontalPadding;
        for (int i = 0; i < getChildCount(); i++) {
            width += (getChildAt(i).getMeasuredWidth() + horizontalSpacing);
        }
        int height = 0;
        if (getChildCount() > 0) {
            // The row height comes from the first child alone, then vertical padding is added.
            height = getChildAt(0).getMeasuredHeight();
            width -= horizontalSpacing;
        }
        height += verticalPadding;
        setMeasuredDimension(width, height);
    }

    private void onMeasureWithGrid(int widthMeasureSpec, int heightMeasureSpec) {
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Width is the parent's spec size for EXACTLY and AT_MOST and the suggested minimum for
        // UNSPECIFIED.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = 0;
        switch (modeHeight) {
            case MeasureSpec.EXACTLY:
                measureChildren(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(),
                        MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = sizeHeight;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED: {
                int childViewWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                        width - getPaddingLeft() - getPaddingRight(), MeasureSpec.AT_MOST);
                int childViewHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                measureChildren(childViewWidthMeasureSpec, childViewHeightMeasureSpec);
                height = getUnSpecifiedHeight(width - getPaddingLeft() - getPaddingRight());
                // A zero spec size, common with UNSPECIFIED, would collapse the view, so the
                // computed height is capped only when a size is given.
                if (sizeHeight != 0) {
                    height = Math.min(sizeHeight, height);
                }
                break;
            }
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Replays layoutWithGrid's wrapping on measured sizes: paddingWidth is the current row's width
     * including a trailing gap, heightTemp its tallest tag, and each wrap adds that row's height
     * plus verticalSpacing. Example: width 200, gap 30, three 80-wide, 40-high tags reach 220
     * after two, so the third wraps (300 > 200) and height is padding + 40 + 30 + 40.
     */
    private int getUnSpecifiedHeight(int width) {
        int count = getChildCount();
        int paddingVertical = getPaddingTop() + getPaddingBottom();
        int height = paddingVertical;
        int heightTemp = 0;
        int paddingWidth = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int childw = child.getMeasuredWidth();
            int childh = child.getMeasuredHeight();
            if (child.getVisibility() == GONE) {
                continue;
            }
            if ((childw + paddingWidth) > width) {
                height += verticalSpacing + heightTemp;
                paddingWidth = 0;
                heightTemp = childh;
            } else {
                heightTemp = Math.max(heightTemp, childh);
            }
            paddingWidth += childw + horizontalSpacing;
        }
        height += heightTemp;
        return height;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        switch (mode) {
            case LINE:
                layoutWithLine();
                break;
            default:
                layoutWithGrid();
                break;
        }
    }

    /**
     * Places tags left to right at the top padding, advancing by width plus gap; GONE tags are
     * skipped without taking a slot, and each placement is logged.
     */
    private void layoutWithLine() {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int childw = child.getMeasuredWidth();
            int childh = child.getMeasuredHeight();
            int right = left + childw;
            int bottom = top + childh;
            if (child.getVisibility() == GONE) {
                continue;
            }
            Log.d(getClass().getSimpleName(), "l=" + left + ",t=" + top + ",r=" + right + ",b=" + bottom);
            child.layout(left, top, right, bottom);
            left += childw + horizontalSpacing;
        }
    }

    /**
     * Starts a new row when the next tag's right edge would pass the content's right edge;
     * widthTemp is the next tag's x and heightTemp the tallest tag in the current row.
     */
    private void layoutWithGrid() {
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int top = getPaddingTop();
        int bottom;
        int widthTemp = left;
        int heightTemp = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int childw = child.getMeasuredWidth();
            int childh = child.getMeasuredHeight();
            if (child.getVisibility() == GONE) {
                continue;
            }
            if ((widthTemp + childw) > right) {
                // The new row starts below the previous row's tallest tag plus verticalSpacing;
                // tags are top-aligned in a row and keep their own height.
                top += heightTemp + verticalSpacing;
                widthTemp = left;
                heightTemp = childh;
            } else {
                heightTemp = Math.max(heightTemp, childh);
            }
            bottom = top + childh;
            child.layout(widthTemp, top, widthTemp + childw, bottom);
            widthTemp += childw + horizontalSpacing;
        }
    }

    @Override
    public void addView(View child) {
        super.addView(child);
    }

    public enum Mode {
        GRID, LINE
    }

    public static abstract class TagAdapter<T> {

        private final DataObservable observable = new DataObservable();

        /**
         * Observable.setChanged is protected; making it public lets the adapter set the changed
         * flag, without which notifyObservers does nothing.
         */
        private static class DataObservable extends Observable {
            @Override
            public void setChanged() {
                super.setChanged();
            }
        }

        void registerObserver(Observer observer) {
            this.observable.addObserver(observer);
        }

        void removeObserver(Observer observer) {
            this.observable.deleteObserver(observer);
        }

        /**
         * Observers run synchronously on the calling thread and AdapterDataObserver changes views,
         * so call this on the main thread.
         */
        public void notifyDataSetChanged() {
            this.observable.setChanged();
            this.observable.notifyObservers();
        }

        public abstract int getCount();

        public abstract T getItem(int position);

        /**
         * child is the view already at that index or null; return a non-null view, and the same
         * one when child is given, because the observer only adds views it received as null.
         */
        public abstract View getView2(int position, View child, TagGroup parent);

        public abstract List<T> getList();
    }

    TagAdapter adapter;
    private Observer dataSetObserver = new AdapterDataObserver(this);

    public void setAdapter(TagAdapter adapter) {
        // Passing the current adapter again only triggers a rebuild; a different one moves the
        // observer from the old adapter to the new without rebuilding the children.
        if (this.adapter == adapter) {
            adapter.notifyDataSetChanged();
        } else {
            if (this.adapter != null) {
                this.adapter.removeObserver(dataSetObserver);
            }
            this.adapter = adapter;
            this.adapter.registerObserver(dataSetObserver);
        }

    }

    public <T> TagAdapter<T> getAdapter() {
        return this.adapter;
    }

    OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
        // Rebinding gives every existing child the new listener, or makes it unclickable when the
        // listener is null.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(TagGroup tagGroup, View view, int position);
    }


}
