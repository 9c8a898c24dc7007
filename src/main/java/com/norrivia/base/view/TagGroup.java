/*
 * Lays out tag views supplied by an Adapter, either wrapped into rows (GRID) or all on one line
 * (LINE). The Adapter owns a java.util.Observable. setAdapter registers dataSetObserver on it, and
 * notifyDataSetChanged runs that observer. The observer rebinds children by index through getView,
 * appends new ones, drops the surplus and requests layout. onMeasure and onLayout both switch on
 * the same mode. getUnSpecifiedHeight and layoutWithGrid use the same wrapping rule, so the
 * measured height matches the rows that are actually laid out. Click listeners are attached during
 * the rebind, which is why setItemClickListener triggers one.
 */
package com.norrivia.base.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.base.ui.R;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class TagGroup extends ViewGroup {
    /**
     * The 30px defaults for both spacings are overridden by XML dimension attributes in init. The
     * one-argument constructor does not call init, so it keeps them.
     */
    private int verticalSpacing = 30;
    private int horizontalSpacing = 30;
    /**
     * The mode stays GRID unless the XML mode attribute is greater than 0.
     */
    private Mode mode = Mode.GRID;
    Adapter mAdapter;
    OnItemClickListener itemClickListener;

    private Observer dataSetObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            // The existing child at index i is passed as convertView and rebound. Example: with 5
            // children and a count of 3, children 0 to 2 are rebound and 3 to 4 are removed below.
            // With a count of 7, five children are rebound and two new views are appended.
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View itemView = getChildAt(i);
                boolean existed = true;
                if (itemView == null) {
                    existed = false;
                }
                itemView = mAdapter.getView(i, itemView, TagGroup.this);
                // A click listener is only attached while itemClickListener is set. The position
                // is captured per child, and the click reports the view's parent as the TagGroup.
                if (itemClickListener != null) {
                    final int position = i;
                    itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this,v);
                            itemClickListener.onItemClick((TagGroup) v.getParent(),v,position);
                        }
                    });
                }
                if (!existed) {
                    addView(itemView);
                }
            }

            // Surplus trailing children are removed after binding so that the child count equals
            // the adapter count.
            if (mAdapter.getCount() < getChildCount()) {
                removeViews(mAdapter.getCount(), getChildCount() - mAdapter.getCount());
            }

            requestLayout();
        }
    };

    public static enum Mode {
        GRID, LINE
    }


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
            // Any mode value above 0 selects LINE. A value of 0, or the -1 default when the
            // attribute is absent, keeps GRID.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyTagGroup);
            verticalSpacing = (int) typedArray.getDimension(R.styleable.MyTagGroup_verticalSpacing, 30);
            horizontalSpacing = (int) typedArray.getDimension(R.styleable.MyTagGroup_horizontalSpacing, 30);
            int mod = typedArray.getInt(R.styleable.MyTagGroup_mode, -1);
            if (mod > 0) {
                mode = Mode.LINE;
            }
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The dimension set by super.onMeasure is overwritten by the mode-specific method's
        // setMeasuredDimension.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        switch (mode) {
            case LINE:
                onMeasureWithLine(widthMeasureSpec, heightMeasureSpec);
                break;
            default:
            // Any other mode falls through to GRID.
            case GRID:
                onMeasureWithGrid(widthMeasureSpec, heightMeasureSpec);
                break;
        }
    }

    private void onMeasureWithLine(int widthMeasureSpec, int heightMeasureSpec) {
        // In LINE mode children are measured unconstrained, and the parent's specs are ignored
        // entirely.
        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measureChildren(widthSpec, heightSpec);

        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();

        // Each child adds its width plus one spacing, and the last spacing is removed afterwards.
        // Example: widths 100 and 60 with spacing 30 and no padding give 100+30+60+30-30 = 190.
        // The height is taken from the first child only.
        int width = paddingLeft + paddingRight;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            width += child.getMeasuredWidth() + horizontalSpacing;
        }

        int height = 0;
        if (getChildCount() > 0) {
            height = getChildAt(0).getMeasuredHeight();
            width -= horizontalSpacing;
        }

        setMeasuredDimension(width, height + paddingTop + paddingBottom);
    }

    /**
     * Children are always measured no wider than the content width. In EXACTLY mode the spec
     * height is used as given. Otherwise their rows are summed. The result is capped at the spec
     * size when that size is non-zero.
     */
    private void onMeasureWithGrid(int widthMeasureSpec, int heightMeasureSpec) {
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The width comes from the spec through getDefaultSize. Children are measured against the
        // content width, which excludes the horizontal padding.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = 0;
        switch (modeHeight) {
            case MeasureSpec.EXACTLY:
                measureChildren(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(),MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));
                height = sizeHeight;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                int widthSpec = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(),MeasureSpec.AT_MOST);
                int heightSpec = MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED);
                measureChildren(widthSpec, heightSpec);
                height = getUnSpecifiedHeight(width - getPaddingLeft() - getPaddingRight());
                // A spec size of 0, typical of UNSPECIFIED, leaves the computed height uncapped.
                // Example: content needing 400 under AT_MOST 300 measures 300.
                if (sizeHeight != 0) {
                    height = Math.min(sizeHeight, height);
                }
                break;
            default:
                height = 0;
                break;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * The width argument is the content width. offset includes a trailing spacing after each
     * child, so a child wraps when its start position plus its width would pass that width.
     * Example: width 300, spacing 30, three children 120 wide and 40 tall: the first two fit
     * (offsets 150, then 300), and the third wraps, adding 40+30. The total is 70+40 = 110 plus
     * padding.
     */
    private int getUnSpecifiedHeight(int width) {
        int cc = getChildCount();
        int rowMaxHeight = 0;
        int height = getPaddingTop() + getPaddingBottom();
        int offset = 0;
        for (int i = 0; i < cc; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            if (offset + childWidth > width) {
                height += (rowMaxHeight + verticalSpacing);
                rowMaxHeight = childHeight;
                offset = childWidth + horizontalSpacing;
            } else {
                offset = offset + childWidth + horizontalSpacing;
                rowMaxHeight = Math.max(rowMaxHeight, childHeight);
            }
        }
        // the last row is counted even when trailing children are gone
        height += rowMaxHeight;
        return height;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The l, t, r and b bounds are not used. Grid layout reads getWidth() instead.
        switch (mode) {
            case LINE:
                layoutWithLine();
                break;
            default:
            case GRID:
                layoutWithGrid();
                break;
        }
    }

    /**
     * Children are placed left to right from the padding on one row, without wrapping. GONE
     * children take no space, and each placement is logged.
     */
    private void layoutWithLine() {
        final int paddingL = getPaddingLeft();
        final int paddingT = getPaddingTop();

        int left = paddingL;
        int right;
        int top = paddingT;
        int bottom;

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            final int width = child.getMeasuredWidth();
            final int height = child.getMeasuredHeight();
            if (child.getVisibility() != GONE) {
                right = left + width;
                bottom = top + height;
                Log.d(getClass().getSimpleName(), "l=" + left + ",t=" + top + ",r=" + right + ",b=" + bottom);
                child.layout(left, top, left + width, top + height);
                left += width + horizontalSpacing;
            }
        }
    }

    private void layoutWithGrid() {
        final int paddingL = getPaddingLeft();
        final int paddingR = getPaddingRight();
        final int paddingT = getPaddingTop();

        final int width = getWidth();

        final int widthF = width - paddingR;
        int left = paddingL;

        int top = paddingT;
        int maxHeight = 0;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();
            if (child.getVisibility() != GONE) {
                // A wrap moves top down by the tallest child of the finished row plus
                // verticalSpacing and restarts at the left padding. widthF is the right content
                // edge, so this matches the test in getUnSpecifiedHeight.
                if (left + childWidth > widthF) {
                    top = top + maxHeight + verticalSpacing;
                    left = paddingL;
                    maxHeight = childHeight;
                } else {
                    maxHeight = Math.max(maxHeight, childHeight);
                }
                child.layout(left, top, left + childWidth, top + childHeight);
                left += childWidth + horizontalSpacing;
            }
        }
    }

    @Override
    public void addView(View child) {
        super.addView(child);
    }

    public void setAdapter(Adapter adapter) {
        // Passing the current adapter again only re-notifies it. A new adapter takes the observer
        // over from the old one, but its views appear only on its next notifyDataSetChanged.
        if (this.mAdapter == adapter) {
            adapter.notifyDataSetChanged();
        } else {
            if (this.mAdapter != null) {
                this.mAdapter.removeObserver(dataSetObserver);
            }
            this.mAdapter = adapter;
            this.mAdapter.registerObserver(dataSetObserver);
        }
    }

    public <T> Adapter<T> getAdapter() {
        return mAdapter;
    }


    public abstract static class Adapter<T> {
        /**
         * java.util.Observable.setChanged is protected. AdapterObservable makes it public so that
         * notifyDataSetChanged can call it, and notifyObservers only reaches observers after
         * setChanged.
         */
        private final AdapterObservable observable = new AdapterObservable();

        /**
         * These are package-private, so observers are attached and detached only through
         * TagGroup.setAdapter.
         */
        void registerObserver(Observer observer) {
            this.observable.addObserver(observer);
        }

        void removeObserver(Observer observer) {
            this.observable.deleteObserver(observer);
        }

        public void notifyDataSetChanged() {
            this.observable.setChanged();
            this.observable.notifyObservers();
        }

        public abstract int getCount();

        public abstract T getItem(int position);

        public abstract View getView(int position, View convertView, TagGroup parent);

        public abstract List<T> getList();

        private static class AdapterObservable extends Observable {
            private AdapterObservable() {
            }

            @Override
            public void setChanged() {
                super.setChanged();
            }
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(TagGroup parent, View view, int position);
    }

    /**
     * Re-notifying the adapter rebinds the existing children so that they pick up click handlers
     * for the new listener.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

}
