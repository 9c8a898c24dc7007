/*
 * Lays out one child view per adapter item in a LinearLayout and reports which child a tap landed
 * on. Setting an adapter registers an observer, so each data change rebuilds the children through
 * inflateChildrenView, which passes existing children back to the adapter as convert views. Touch
 * events record the first pointer's position in x and y. The single internal click listener then
 * hit-tests the children against those coordinates and calls the item click listener.
 */
package com.norrivia.live.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ClarityGroup extends LinearLayout {

    public ClarityGroup(Context context) {
        super(context);
        init();

    }

    public ClarityGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClarityGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ClarityGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private Adapter mAdapter;

    private void init() {
        // Goes to super because the overridden setOnClickListener below ignores its argument,
        // which keeps this hit-testing listener in place.
        super.setOnClickListener(mClickListener);
    }

    /**
     * Last touch position in this view's own coordinates, written by onTouchEvent and read by the
     * click listener.
     */
    int x, y;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int pointerIndex = 0;
        // Stored before super handles the event, so when the up event leads to a click, x and y
        // already hold that up event's position.
        x = (int) ev.getX(pointerIndex);
        y = (int) ev.getY(pointerIndex);
        return super.onTouchEvent(ev);
    }

    public void setAdapter(Adapter adapter) {
        // Detaches from the old adapter first so its data changes no longer rebuild this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        mAdapter = adapter;

        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(observer);
        }

        // Rebuilds at once; a null adapter clears every child.
        inflateChildrenView();
    }

    private DataSetObserver observer = new DataSetObserver() {

        @Override
        public void onChanged() {
            super.onChanged();
            // Any data change rebuilds the children from the adapter.
            inflateChildrenView();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    };

    OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        public void onItemClick(ClarityGroup parent, View child, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#setOnClickListener(android.view.View.OnClickListener)
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        // 不许随便设置单击事件
    }

    private Rect mRect;
    private OnClickListener mClickListener = new OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (null != mItemClickListener) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Edges are inclusive, so a point on a border shared by two children goes to
                    // the earlier one because of the break.
                    if (x >= child.getLeft() && x <= child.getRight()
                            && y >= child.getTop() && y <= child.getBottom()) {
                        mItemClickListener.onItemClick(ClarityGroup.this, child, i);
                        break;
                    }
                }
            }
        }
    };

    final void inflateChildrenView() {
        // With no adapter or an empty adapter, no children are left.
        if (null == mAdapter || mAdapter.getCount() <= 0) {
            this.removeAllViews();
            return;
        }

        final int itemCount = mAdapter.getCount();

        for (int i = 0; i < itemCount; i++) {
            // getChildAt returns null past the last child, so the adapter gets a null convert view
            // there and the view it returns is appended.
            View oldChild = getChildAt(i);
            View newChild = mAdapter.getView(i, oldChild, this);
            if (oldChild == null) {
                addView(newChild);
            }
        }
        // Drops children left over from a larger data set: with 5 children and 3 items, children 3
        // and 4 are removed; with nothing left over the count is 0.
        removeViews(mAdapter.getCount(), getChildCount() - itemCount);
    }
}
