/*
 * Stacks a header, the content view made by the subclass and a footer in a vertical LinearLayout;
 * header and footer start at zero height and grow as the user drags. onInterceptTouchEvent takes a
 * gesture from the content only when the subclass reports the content at its top or end.
 * onTouchEvent then resizes the header or footer by the scaled finger movement and, on release,
 * either holds it at refreshHeight and calls the listener or collapses it. The refreshing and
 * loading flags block new pulls until the matching completion method clears them.
 */
package com.norrivia.base.view.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps a scrolling view with a pull-down header and a pull-up footer. Pulling the content down at
 * its top (or up at its end) past the header's height starts a refresh (or a load); the caller
 * ends it with onPullDownRefreshComplete (or onPullUpRefreshComplete).
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Each method is called once per pull that passes refreshHeight; the view then stays
     * refreshing or loading until the matching completion method is called.
     */
    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * The finger moves this many times farther than the header grows.
     */
    private static final float PULL_RATIO = 1.8f;

    /**
     * Built by the subclass during init and given weight 1, so it fills whatever height the header
     * and footer leave.
     */
    private T refreshableView;

    private View headerView;

    private View footerView;

    /**
     * Threshold in pixels, 60 dp, e.g. 120 px at density 2; reaching it arms the pull, and an
     * armed header or footer is held at this height while it works.
     */
    private int refreshHeight;

    private boolean pullRefreshEnabled = true;

    private boolean pullLoadEnabled;

    /**
     * When false, a pull-up still opens the footer, but releasing never starts a load.
     */
    private boolean hasMoreData = true;

    /**
     * True from a release past the threshold until onPullDownRefreshComplete; loading plays the
     * same role for the footer.
     */
    private boolean refreshing;

    private boolean loading;

    /**
     * Y of the previous touch point; -1 means no gesture is being tracked, so intercept ignores
     * moves.
     */
    private float lastY = -1;

    private OnRefreshListener<T> refreshListener;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        headerView = createIndicator(context);
        footerView = createIndicator(context);
        // Subclass code runs here, inside the superclass constructor, before the subclass's own
        // field initializers have run.
        refreshableView = createRefreshableView(context, attrs);
        // Zero height hides header and footer until a pull; setIndicatorHeight changes it later.
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * Makes the header or the footer; setIndicatorText shows the pull state on it.
     */
    protected View createIndicator(Context context) {
        TextView indicator = new TextView(context);
        indicator.setGravity(Gravity.CENTER);
        return indicator;
    }

    /**
     * Casts to TextView, so a subclass whose createIndicator returns another view type must
     * override this too.
     */
    protected void setIndicatorText(View indicator, CharSequence text) {
        ((TextView) indicator).setText(text);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True when the content is scrolled to its top, so a downward drag should open the header.
     */
    protected abstract boolean isReadyForPullDown();

    /**
     * True when the content is scrolled to its end, so an upward drag should open the footer.
     */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return refreshableView;
    }

    protected View getHeaderView() {
        return headerView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
    }

    public boolean isPullLoadEnabled() {
        return pullLoadEnabled;
    }

    /**
     * With no more data, pulling up shows "没有更多数据了" and loads nothing.
     */
    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    public void onPullDownRefreshComplete() {
        refreshing = false;
        // Collapses the header at once, with no animation.
        setIndicatorHeight(headerView, 0);
    }

    public void onPullUpRefreshComplete() {
        loading = false;
        setIndicatorHeight(footerView, 0);
    }

    private void setIndicatorHeight(View indicator, int height) {
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        // Clamped at zero so dragging back can shrink an indicator but never give a negative
        // height, which LayoutParams would read as MATCH_PARENT or WRAP_CONTENT.
        params.height = Math.max(height, 0);
        indicator.setLayoutParams(params);
    }

    private int getIndicatorHeight(View indicator) {
        return indicator.getLayoutParams().height;
    }

    private boolean canPullDown() {
        // No new pull may start while either a refresh or a load is in progress.
        return pullRefreshEnabled && !refreshing && !loading && isReadyForPullDown();
    }

    private boolean canPullUp() {
        return pullLoadEnabled && !refreshing && !loading && isReadyForPullUp();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only the start position is recorded here; returning true on a later move hands the
            // rest of the gesture to onTouchEvent.
            lastY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && lastY >= 0) {
            float deltaY = ev.getY() - lastY;
            // A downward move needs the content at its top and an upward move needs it at its end;
            // otherwise the content keeps the events.
            if ((deltaY > 0 && canPullDown()) || (deltaY < 0 && canPullUp())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // When a second finger lands, tracking follows pointer index 0.
                lastY = ev.getY(0);
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, tracking moves to a finger that stays: index 1 if index 0
                // lifted, otherwise index 0.
                lastY = ev.getY(ev.getActionIndex() == 0 ? 1 : 0);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Movement is divided by PULL_RATIO, so a 90 px drag grows the indicator by 50 px;
                // the int casts below drop fractions, so a move under 1.8 px adds nothing.
                float deltaY = (ev.getY() - lastY) / PULL_RATIO;
                // lastY advances on every move, so deltaY measures each event, not the distance
                // from the gesture's start.
                lastY = ev.getY();
                // An open header takes movement in both directions, so dragging back up shrinks it
                // before the footer is considered.
                if (getIndicatorHeight(headerView) > 0 || (deltaY > 0 && canPullDown())) {
                    setIndicatorHeight(headerView, getIndicatorHeight(headerView) + (int) deltaY);
                    // The text changes once the header height reaches refreshHeight.
                    setIndicatorText(headerView, getIndicatorHeight(headerView) >= refreshHeight ? "松开刷新" : "下拉刷新");
                } else if (getIndicatorHeight(footerView) > 0 || (deltaY < 0 && canPullUp())) {
                    // deltaY is negative when pulling up, so subtracting it grows the footer.
                    setIndicatorHeight(footerView, getIndicatorHeight(footerView) - (int) deltaY);
                    // Without more data the footer still opens but shows only the no-more text,
                    // never the release text.
                    if (!hasMoreData) {
                        setIndicatorText(footerView, "没有更多数据了");
                    } else {
                        setIndicatorText(footerView, getIndicatorHeight(footerView) >= refreshHeight ? "松开加载" : "上拉加载更多");
                    }
                }
                return true;
            default:
                // Every other action, including up and cancel, ends tracking and settles the
                // indicators.
                lastY = -1;
                // A header at or past the threshold snaps to refreshHeight and starts a refresh;
                // dragged to 150 px with a 120 px threshold, it settles at 120.
                if (getIndicatorHeight(headerView) >= refreshHeight) {
                    setIndicatorHeight(headerView, refreshHeight);
                    setIndicatorText(headerView, "正在刷新…");
                    // Releasing again while already refreshing only resets the height and text;
                    // the listener is not called a second time.
                    if (!refreshing) {
                        refreshing = true;
                        if (refreshListener != null) {
                            refreshListener.onPullDownToRefresh(this);
                        }
                    }
                } else if (hasMoreData && getIndicatorHeight(footerView) >= refreshHeight) {
                    setIndicatorHeight(footerView, refreshHeight);
                    setIndicatorText(footerView, "正在加载…");
                    if (!loading) {
                        loading = true;
                        if (refreshListener != null) {
                            refreshListener.onPullUpToRefresh(this);
                        }
                    }
                } else {
                    // An ongoing refresh or load keeps its indicator open; only idle indicators
                    // collapse.
                    if (!refreshing) {
                        setIndicatorHeight(headerView, 0);
                    }
                    if (!loading) {
                        setIndicatorHeight(footerView, 0);
                    }
                }
                return true;
        }
    }
}
