/*
 * Lays out a header view above one content view and moves both down by offset pixels as the user
 * drags. onInterceptTouchEvent takes over a gesture only when the finger moves down and the
 * content cannot scroll up. onTouchEvent then grows offset and reports the pull fraction to the
 * header. On release it either snaps to the refresh position and calls the listener, or springs
 * back to 0. setRefreshing() is the only way out of the refreshing state, and during that state
 * all touch handling is off. The header is cast to IRefreshTrigger on each callback.
 */
package com.norrivia.base.widget.refresh;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Pull-to-refresh container for one content view. Pulling the content down while it cannot scroll
 * up moves it and shows the header above it; releasing past the header's height refreshes until
 * setRefreshing(false).
 */
public class ISwipeRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnChildScrollUpCallback {
        boolean canChildScrollUp(ISwipeRefreshLayout parent, @Nullable View child);
    }

    /**
     * The finger moves this many times farther than the content.
     */
    private static final float PULL_RATIO = 1.8f;

    /**
     * Always at child index 0, so the content view is the first other child.
     */
    private View headerView;

    /**
     * Header height, and the pull needed to refresh: 60dp, for example 180 px at density 3.
     */
    private final int refreshOffset;

    /**
     * Pixels the content is moved down; never negative, because setOffset clamps it.
     */
    private int offset;

    /**
     * -1 means no down event is recorded, which keeps interception from starting.
     */
    private float lastY = -1;

    private boolean refreshEnabled = true;

    /**
     * While true, both touch methods return false, so the content stays held at refreshOffset.
     */
    private boolean refreshing;

    private OnRefreshListener onRefreshListener;

    private OnChildScrollUpCallback onChildScrollUpCallback;

    public ISwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public ISwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshOffset = (int) (60 * getResources().getDisplayMetrics().density);
        setRefreshHeaderView(new DefaultHeader(context));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnChildScrollUpCallback(OnChildScrollUpCallback callback) {
        onChildScrollUpCallback = callback;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    /**
     * The header must implement IRefreshTrigger.
     */
    public void setRefreshHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        // Header height is fixed at refreshOffset, and onMeasure forces that height again.
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, refreshOffset));
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshing) {
            // Snaps the content to exactly refreshOffset whatever the pull was; for example, a 250
            // px pull settles at 180 px.
            setOffset(refreshOffset);
            ((IRefreshTrigger) headerView).onRefresh();
        } else {
            setOffset(0);
            ((IRefreshTrigger) headerView).onComplete();
        }
    }

    private View getContentView() {
        // Returns the first child that is not the header, or null when the header is the only
        // child.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private boolean canChildScrollUp() {
        View content = getContentView();
        // A callback, when set, replaces the default check entirely, even when the content is
        // null.
        if (onChildScrollUpCallback != null) {
            return onChildScrollUpCallback.canChildScrollUp(this, content);
        }
        // Direction -1 asks whether the content can scroll toward its top; a missing content view
        // counts as unable to scroll.
        return content != null && content.canScrollVertically(-1);
    }

    private void setOffset(int offset) {
        // Clamps to 0, so an offset of -30 from dragging up becomes 0. requestLayout makes
        // onLayout place the children at the new offset.
        this.offset = Math.max(offset, 0);
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!refreshEnabled || refreshing) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && lastY >= 0) {
            // Takes the gesture only on a downward move while the content is at its top. An upward
            // move, or content that can still scroll up, leaves the gesture to the child.
            return ev.getY() > lastY && !canChildScrollUp();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!refreshEnabled || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger resets lastY to pointer 0's y, the same pointer that MOVE reads,
                // so the next delta does not jump.
                lastY = ev.getY(0);
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // When pointer 0 lifts, lastY takes pointer 1's y, and that pointer becomes index
                // 0 for later moves; otherwise lastY keeps pointer 0's y.
                lastY = ev.getY(ev.getActionIndex() == 0 ? 1 : 0);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Content moves 1/1.8 of the finger distance, so a 90 px drag adds 50 px. Upward
                // drags subtract and stop at 0.
                setOffset(offset + (int) ((ev.getY() - lastY) / PULL_RATIO));
                // Next, the header gets offset/refreshOffset: 90 against 180 gives 0.5, and 180 or
                // more gives 1 or above.
                lastY = ev.getY();
                ((IRefreshTrigger) headerView).onPull(offset / (float) refreshOffset);
                return true;
            default:
                // Any other action, such as up or cancel, ends the drag and clears lastY. A pull
                // of at least refreshOffset starts refreshing and calls the listener. A shorter
                // pull springs back to 0 without telling the header.
                lastY = -1;
                if (offset >= refreshOffset) {
                    setRefreshing(true);
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                } else {
                    setOffset(0);
                }
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The header is forced to refreshOffset high and every other child to this layout's
            // full size, whatever their layout params say.
            int childHeightSpec = child == headerView
                    ? MeasureSpec.makeMeasureSpec(refreshOffset, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
        }
        // Uses the spec sizes directly, whatever the measure mode.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView) {
                // The header sits just above the content. At offset 0 it spans -refreshOffset to 0
                // and is off screen; at offset refreshOffset it is fully shown.
                child.layout(0, offset - refreshOffset, width, offset);
            } else {
                // Content keeps its full height and is shifted down by offset, so while pulled its
                // lower part extends past this layout's bottom edge.
                child.layout(0, offset, width, offset + height);
            }
        }
    }

    /**
     * Header that says what releasing will do.
     */
    public static class DefaultHeader extends TextView implements IRefreshTrigger {

        public DefaultHeader(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
        }

        @Override
        public void onPull(float fraction) {
            // Shows the release prompt once the pull reaches the header's height (fraction 1 or
            // more), and the pull prompt before that.
            setText(fraction >= 1 ? "松开刷新" : "下拉刷新");
        }

        @Override
        public void onRefresh() {
            setText("正在刷新…");
        }

        @Override
        public void onComplete() {
            // Clears the text, so the header shows nothing once refreshing ends.
            setText("");
        }
    }
}
