/*
 * Lays out up to three stacked children (a head at index 0, a body at index 1 and a bar at index
 * 2) and lets a vertical drag on the body change a shared offset between 0 and head height minus
 * bar height. Measuring shrinks the body by the head height and gives back offset pixels, so every
 * change of offset ends in requestLayout. When touch is enabled, onInterceptTouchEvent decides
 * whether a drag goes to a nested scroll view or to this layout. onTouchEvent then moves the
 * offset with the finger, and on release startAnimator settles it at one end. toTop and toBottom
 * move it from code and report to the change listener.
 */
package com.norrivia.live.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.norrivia.live.R;

public class LiveFrameLayout extends FrameLayout {
    private OnChangeListener changeListener;
    private KeyboardVisibilityListener keyboardVisibilityListener;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LiveFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public LiveFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public LiveFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LiveFrameLayout(Context context) {
        super(context);
        init(context, null);
    }

    private static final String TAG = "LiveFrameLayout";

    private int headHeight = 0;
    private int barHeight = 0;
    private int mTouchSlop = 0;
    private int maxDuration = 300;
    private int delta = 0;
    /**
     * Pixels the body gets back from the head's height. Touch clamping, the animator's end values,
     * toTop and toBottom keep it between 0 and maxOffset.
     */
    int offset = 0;
    /**
     * Offset captured at ACTION_DOWN; a drag is applied relative to this value, not to the live
     * offset.
     */
    private int offsetBak = 0;
    /**
     * Recomputed on every measure pass as headHeight - barHeight.
     */
    private int maxOffset = 0;
    private int mMaxHeight = -1;
    /**
     * True from animator start until its end or cancel, so a new touch-down can find and stop a
     * running settle.
     */
    boolean isFling = false;
    private int mLastMotionEventY;
    private int mDownMotionEventY;
    /**
     * Read from the touchEnable attribute and false when absent; while false, all touch handling
     * is FrameLayout's own.
     */
    private boolean touchEnable;


    private void init(Context context, AttributeSet attrs) {

        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        if (attrs != null) {
            TypedArray ty = context.obtainStyledAttributes(attrs, R.styleable.LiveFrameLayout);
            touchEnable = ty.getBoolean(R.styleable.LiveFrameLayout_touchEnable, false);
            ty.recycle();
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Children are addressed by index 0, 1 and 2 as head, body and bar, so a fourth child is
        // rejected.
        if (getChildCount() >= 3)
            throw new UnsupportedOperationException("more than 3 children be added");
        super.addView(child, index, params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View headView = getChildAt(0);
        View bodyView = getChildAt(1);
        View barView = getChildAt(2);


        if (headView != null) {
            int mHeadHeight = headView.getMeasuredHeight();
            headHeight = MeasureSpec.getSize(mHeadHeight);
        }

        if (barView != null) {
            int mBarHeight = barView.getMeasuredHeight();
            barHeight = MeasureSpec.getSize(mBarHeight);
        }

        // Example: head 400 and bar 100 give maxOffset 300.
        maxOffset = headHeight - barHeight;

        if (bodyView != null && bodyView.getVisibility() != GONE) {
            int bodyWidth = MeasureSpec.getSize(bodyView.getMeasuredWidth());
            int mBodyHeight = bodyView.getMeasuredHeight();
            // Example: body measured 1000, head 400, offset 100 gives 700; at offset 300 (the
            // maxOffset above) it gives 900.
            int bodyHeight = MeasureSpec.getSize(mBodyHeight) - headHeight + offset;
            // Keeps the exact spec non-negative when the head is taller than the body's measured
            // height.
            bodyHeight = Math.max(0, bodyHeight);
            bodyView.measure(MeasureSpec.makeMeasureSpec(bodyWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(bodyHeight, MeasureSpec.EXACTLY));
        }


    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean rs = false;
        if (!touchEnable)
            rs = super.onInterceptTouchEvent(ev);
        else {

            View bodyView = getChildAt(1);
            if (bodyView == null)
                rs = super.onInterceptTouchEvent(ev);
            else {
                int x = (int) ev.getX();
                int y = (int) ev.getY();

                Rect area = new Rect();
                bodyView.getHitRect(area);
                if (!area.contains(x, y))// 判断是否点击在bodyView上,否则不处理事件
                    return super.onInterceptTouchEvent(ev);
                switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // Saves the start offset and y here, because once the gesture is
                        // intercepted only onTouchEvent sees the rest and it reads these values.
                        offsetBak = offset;
                        mDownMotionEventY = y;
                        // A touch during a settling animation stops it and takes the gesture, so
                        // the user drags on from the current offset.
                        if (isFling && mValueAnimator != null) {
                            Log.d(TAG, "onInterceptTouchEvent");
                            mValueAnimator.cancel();// 取消动画
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mLastMotionEventY = y;

                        int deltaY = mLastMotionEventY - mDownMotionEventY;
                        if (Math.abs(deltaY) < mTouchSlop) {// 未达到最小移动处理
                            break;
                        }
                        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_MOVE:
                                if (mLastMotionEventY > mDownMotionEventY) {// 向下滑动
                                    // Downward drags stay with the nested scroll view while it can
                                    // still scroll toward its top or the offset is already 0;
                                    // otherwise they fall through to the intercept below.
                                    if (scrollView != null && inChildView(scrollView, LiveFrameLayout.this, x, y)) {
                                        if (canChildScrollUp(scrollView) || offset == 0)
                                            return rs = super.onInterceptTouchEvent(ev);
                                    }
                                } else if (mLastMotionEventY < mDownMotionEventY) {// 向上滑动
                                    // Upward drags go to children once the offset is at maxOffset;
                                    // before that this layout takes them.
                                    if (offset == maxOffset)
                                        return rs = super.onInterceptTouchEvent(ev);
                                    Log.d(TAG, "onInterceptTouchEvent");
                                    return true;
                                }
                                break;

                        }

                        // 拦截事件
                        Log.d(TAG, "onInterceptTouchEvent");
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_OUTSIDE:
                    default:
                        mLastMotionEventY = y;
                        break;
                }


                return super.onInterceptTouchEvent(ev);
            }
        }

        return rs;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean rs = false;
        if (!touchEnable)
            rs = super.onTouchEvent(event);
        else {
            // Every event refreshes the last y, so the ACTION_UP case compares the release
            // position with the down position.
            mLastMotionEventY = (int) event.getY();

            switch (event.getAction() & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN:
                    offsetBak = offset;
                    mDownMotionEventY = (int) event.getY();
                    if (isFling && mValueAnimator != null) {
                        mValueAnimator.cancel();// 取消动画
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    delta = mLastMotionEventY - mDownMotionEventY;
                    if (Math.abs(delta) > mTouchSlop) {
                        // Example: offsetBak 0, down at y 500, finger at 380 gives delta -120 and
                        // offset 120; moving the finger up raises the offset, then it is clamped
                        // to 0..maxOffset.
                        offset = offsetBak - delta;
                        if (offset < 0) {
                            offset = 0;
                        } else if (offset > maxOffset) {
                            offset = maxOffset;
                        }
                        requestLayout();

                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    delta = mLastMotionEventY - mDownMotionEventY;
                    // A release past the slop settles by direction: if the finger ended below the
                    // down point, the offset goes to 0, otherwise to maxOffset. Within the slop
                    // the offset stays where it is.
                    if (Math.abs(delta) > mTouchSlop) {
                        if (mLastMotionEventY > mDownMotionEventY) {// 滑到最低
                            startAnimator(offset, 0);
                        } else {
                            startAnimator(offset, maxOffset);
                        }
                    }
                    break;
                default:
                    break;
            }
            // With touch enabled every event is consumed, which keeps the following MOVE and UP
            // events coming to this view.
            rs = rs || true;

        }

        return rs;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }


    // 开启动画
    private void startAnimator(int v1, int v2) {
        if (v1 == v2)
            return;
        // Duration scales with distance over the full range: maxOffset 300, moving from 150 to 0
        // gives 150 / 300 * 300 = 150 ms; a full sweep takes maxDuration.
        int duration = (int) (Math.abs(v1 - v2) * 1f / Math.abs(maxOffset) * maxDuration);
        // The old animator is cancelled before the new one is stored, so its cancel callback,
        // which nulls mValueAnimator, cannot clear the new animator.
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        mValueAnimator = ValueAnimator.ofInt(v1, v2);
        mValueAnimator.addUpdateListener(onFlingListener);
        mValueAnimator.setInterpolator(new DecelerateInterpolator());
        mValueAnimator.setDuration(duration);
        mValueAnimator.addListener(animatorListener);
        mValueAnimator.start();
    }

    ValueAnimator mValueAnimator;

    private ValueAnimator.AnimatorUpdateListener onFlingListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Each frame writes the animated value into offset and re-measures, so the body height
            // follows the animation.
            offset = (Integer) animation.getAnimatedValue();
            requestLayout();
        }
    };

    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            isFling = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            isFling = false;
            // Clearing the field on end and cancel lets the touch-down checks see that nothing is
            // running.
            mValueAnimator = null;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            isFling = false;
            mValueAnimator = null;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            isFling = true;
        }
    };

    /**
     * Nested scrolling child consulted during downward drags; while null, downward drags on the
     * body past the slop are always intercepted.
     */
    private View scrollView;


    public void setScrollView(View scrollView) {
        this.scrollView = scrollView;
    }

    /**
     * 移动到最底部
     *
     * @param scroll 是否使用动画效果
     */
    public void toBottom(boolean scroll) {
        // The listener is told when the move starts, not when an animation finishes; without
        // animation the layout request is posted rather than run inline.
        if (offset != 0) {
            if (scroll) {
                startAnimator(offset, 0);
            } else {
                offset = 0;
                post(mPostRequestLayout);
            }
            if (changeListener != null)
                changeListener.onBottom();
        }
    }

    /**
     * 移动到最顶部
     *
     * @param scroll 是否使用动画效果
     */
    public void toTop(boolean scroll) {
        // Same pattern as toBottom, aiming at maxOffset and reporting onTop.
        if (offset != maxOffset) {
            if (scroll) {
                startAnimator(offset, maxOffset);
            } else {
                offset = maxOffset;
                post(mPostRequestLayout);

            }
            if (changeListener != null)
                changeListener.onTop();
        }
    }


    /**
     * Null counts as scrollable. Before API 14, a list can scroll up when its first visible
     * position is past 0 or its first child sits above the top padding. Other views there use
     * scrollY > 0, and later versions ask canScrollVertically(-1).
     */
    private static boolean canChildScrollUp(View view) {
        boolean rs = true;

        if (view != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                if (view instanceof AbsListView) {
                    final AbsListView absListView = (AbsListView) view;
                    rs = absListView.getChildCount() > 0
                            && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                            .getTop() < absListView.getPaddingTop());
                } else {
                    rs = view.getScrollY() > 0;
                }
            } else {
                rs = view.canScrollVertically(-1);
            }
        }


        return rs;
    }

    private Runnable mPostRequestLayout = new Runnable() {
        @Override
        public void run() {
            requestLayout();
        }
    };

    /**
     * Returns false as soon as either coordinate is negative and true once child's direct parent
     * is parent. Otherwise it recurses with parent and its parent, shifting the point by child's
     * left and top.
     */
    private static boolean inChildView(View child, View parent, float x, float y) {
        boolean rs = true;

        if (y < 0 || x < 0) {
            rs = false;
        } else if (child.getParent() == parent) {
            rs = true;
        } else {

            rs = inChildView(parent, (View) parent.getParent(), x - child.getLeft(), y - child.getTop());
        }

        return rs;
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    public boolean isTop() {

        // True exactly when offset equals maxOffset, the state that toTop moves to.
        return (offset == 0 || offset == maxOffset) && offset == maxOffset;
    }

    // 改变监听器
    public interface OnChangeListener {
        /**
         * onTop follows toTop and onBottom follows toBottom; touch drags and their settles call
         * neither.
         */
        public void onTop();

        public void onBottom();
    }

    public interface KeyboardVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    public void setChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setKeyboardVisibilityListener(KeyboardVisibilityListener keyboardVisibilityListener) {
        this.keyboardVisibilityListener = keyboardVisibilityListener;
    }
}
