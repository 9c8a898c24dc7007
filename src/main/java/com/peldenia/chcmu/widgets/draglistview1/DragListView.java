/*
 * A ListView that lets the user reorder rows by pressing a row's drag handle and moving the
 * finger. On a down event over the handle, onInterceptTouchEvent copies the row into a bitmap
 * shown in a separate window through WindowManager, tells the DragListAdapter to hide that row and
 * copies the adapter's items into its cache. While the floating image exists, onTouchEvent
 * consumes the events. On a move, moveDragView makes the image follow the finger and scrolls near
 * the edges, and updateDragPosition moves the entry in the cache and slides the rows it passes. On
 * up or cancel, stopDrag removes the image and commits the cached order, then drop shows the held
 * row again. The adapter must be a DragListAdapter, because every cast assumes it.
 */
package com.peldenia.chcmu.widgets.draglistview1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;

import com.peldenia.chcmu.R;

public class DragListView extends ListView {

    private static final int ANIMATION_DURATION = 200;

    /**
     * 当前拖动的item在listview中的位置
     */
    private int dragPosition;
    /**
     * The row view pressed when the drag started; its drawing cache supplies the floating image.
     */
    private ViewGroup dragItemView = null;

    private static final int MODE_NONE = 1;
    private boolean scrollEnabled = true;

    /**
     * 拖动后，是否放下
     */
    private boolean dropPending = false;
    /**
     * 锁定Listview列表
     */
    private boolean locked;

    private boolean inputBlocked = false;
    private WindowManager windowManager;
    /**
     * Layout of the floating image window; moveDragView changes its y and reapplies it.
     */
    private WindowManager.LayoutParams dragLayoutParams;
    /**
     * ListView Item之间的高度
     */
    private int itemSpacing = 0;
    /**
     * Set on the first press over a row so that getSpacing runs once for each view; the bounds and
     * spacing are not measured again after a resize.
     */
    private boolean spacingMeasured = false;

    /**
     * 上下边界
     */
    private int upperBound;
    private int lowerBound;
    /**
     * Pixels added to the target row's top on each move: positive near the top edge, negative near
     * the bottom edge and 0 in between.
     */
    private int scrollStep;
    private boolean autoScrolling = false;
    /**
     * 最初拖动的点距离当前dragItemView的offset
     */
    private int dragOffsetY;
    /**
     * Distance from the screen top to the list's top (raw y minus local y); it turns list
     * coordinates into the window coordinates of the floating image.
     */
    private int screenOffsetY;
    /**
     * Row under the finger at press time; updateDragPosition compares against it when the drag
     * direction reverses.
     */
    private int originalPosition;
    /**
     * 用户手指移动时所移动到的item位置
     */
    private int targetPosition;
    /**
     * 正在显示拖动效果的View
     */
    private ImageView dragImageView;
    /**
     * 是否为正向移动（未折返）
     */
    private boolean isForward = true;
    /**
     * 拖动时ListView状态:初始值-1
     * 0：向下移动；1：向上移动
     */
    private int moveState = -1;

    private int savedFirstVisible;

    /**
     * 拖动的对象  保存我们拖动前所持有的对象
     */
    private DragItemHolder dragData;

    Handler mHandler = new DragListHandler(this);

    /**
     * 由向上改为向下移动时手指所在的位置
     */
    private int pendingPosition;
    /**
     * 由向下改为向上移动时手指所在的位置
     */
    private int pendingReversePosition;
    /**
     * 需要播放让位动画的item位置
     */
    private int animatedPosition;

    private int pendingOffset;
    private int pendingHeight;
    private int touchSlop;


    public void setLock(boolean locked) {
        this.locked = locked;
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // touchslop将用于判断用户移动最小的距离
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // Created once and reused; each press overwrites its obj.
        dragData = new DragItemHolder();
        init();
    }

    private void init() {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * The auto-scroll zones are the top and bottom thirds of the list's current height. The row
     * pitch is the vertical distance on screen between the first two children; for example, tops
     * at 300 and 420 give 120. With fewer than two children the pitch stays 0, so later shifts
     * move rows by 0.
     */
    private void getSpacing() {
        spacingMeasured = true;
        upperBound = getHeight() / 3;
        lowerBound = getHeight() * 2 / 3;
        //获得itemSpacing,也就是一个Item项的高度
        final int[] pos = new int[2];
        final int[] pos2 = new int[2];
        ViewGroup first = (ViewGroup) getChildAt(0);
        ViewGroup second = (ViewGroup) getChildAt(1);

        if (first != null) {
            first.getLocationOnScreen(pos);
            if (second != null) {
                second.getLocationOnScreen(pos2);

                //两个的差绝对值
                itemSpacing = Math.abs(pos2[1] - pos[1]);
            }
        }
    }

    public static final int EVENT_DRAG_START = 0x1001;
    public static final int EVENT_DRAG_END = 0x1002;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only a down event can start a drag, and not while the list is locked, a drop is pending
        // or input is blocked; every other case keeps the normal ListView handling.
        boolean handled;

        //判断是否锁定listview
        if (ev.getAction() != MotionEvent.ACTION_DOWN || locked || dropPending || inputBlocked) {
            handled = super.onInterceptTouchEvent(ev);
        } else {
            final int x = (int) ev.getX();
            final int y = (int) ev.getY();
            //手指按下的位置,对应的listview的位置
            targetPosition = pointToPosition(x, y);
            // All three indexes start at the pressed row; during the drag, targetPosition and
            // dragPosition move away from it.
            originalPosition = targetPosition;
            dragPosition = originalPosition;
            // A press outside any row, such as below the last one, keeps the normal handling.
            if (targetPosition == INVALID_POSITION) {
                // Not clicking on an item
                handled = super.onInterceptTouchEvent(ev);
            } else {
                if (!spacingMeasured) {
                    getSpacing();
                }
                //拿到当前按下的item
                ViewGroup itemView = (ViewGroup) getChildAt(targetPosition - getFirstVisiblePosition());
                // getChildAt counts only attached views, which is why the adapter position is
                // shifted by the first visible position.
                DragListAdapter dragListAdapter = (DragListAdapter) getAdapter();
                //根据当前move的position拿到点击item的数据
                dragData.obj = dragListAdapter.getItem(targetPosition - getFirstVisiblePosition());
                // dragOffsetY is the finger's distance below the row's top; createDragImage and
                // moveDragView subtract it so the image keeps that grip point.
                dragOffsetY = y - itemView.getTop();
                screenOffsetY = (int) (ev.getRawY() - y);
                //手指按下对应的区域为移动Item的时候才对dragListView中的IteView操作
                View dragger = itemView.findViewById(R.id.drag_list_item_image);
                //当区域为移动Item的时候才操作
                if (dragger != null && x > dragger.getLeft() - 20) {
                    // Start dragging the item
                    dragItemView = itemView;
                    // Reached only when the handle view exists and x lies right of a point 20 px
                    // left of the handle's left edge. The cache is rebuilt after the grey tint is
                    // set, so the bitmap shows the tinted row.
                    dragItemView.destroyDrawingCache();
                    dragItemView.setDrawingCacheEnabled(true);
                    dragItemView.setBackgroundColor(0x55555555);
                    Bitmap bm = Bitmap.createBitmap(dragItemView.getDrawingCache(true));
                    clearHeldVisibility();
                    // The hold position is set before notifyDataSetChanged so that getView hides
                    // the row while the floating image appears.
                    dragListAdapter.setHoldPosition(originalPosition);
                    dragListAdapter.notifyDataSetChanged();
                    //该方法将显示拖动效果
                    createDragImage(bm, y);
                    dropPending = false;
                    // Set copy of current list (data) for dragging

                    dragListAdapter.syncCacheFromItems();
                    // Returns false even when a drag starts, and syncCacheFromItems has just made
                    // the cache a copy of the shown order. onTouchEvent detects the running drag
                    // because dragImageView is now set.
                    handled = false;
                } else {
                    handled = false;
                }
            }
        }
        return handled;
    }

    /**
     * 返回一个scale的变换动画
     */
    public Animation getScaleAnimation() {

        // Scales from zero to zero around the centre, so with fill-after the view is drawn at zero
        // size during the animation and after it.
        float toX = 0.0f;
        float toY = 0.0f;
        Animation animation = new ScaleAnimation(0.0f, toX, 0.0f, toY,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        return animation;
    }


    /**
     * Resets showHeldItem, which the previous drop set to true, so that getView can hide the held
     * row again.
     */
    private void clearHeldVisibility() {
        DragListAdapter dapter = (DragListAdapter) getAdapter();
        dapter.setShowHeldItem(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        boolean handled;
        // While a drag is running every event is consumed, and actions other than MOVE, UP and
        // CANCEL do nothing.
        if (dragImageView != null && targetPosition != INVALID_POSITION && !locked) {
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    int y = (int) ev.getY();
                    moveDragView(y);
                    updateDragPosition(y);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // stopDrag runs before drop. commitOrder first puts the cached order into
                    // items, so the notifyDataSetChanged in endDrop redraws rows already in their
                    // new order.
                    int dY = (int) ev.getY();
                    stopDrag();
                    drop(dY);
                    break;
                default:
                    break;
            }
            handled = true;
        } else {
            handled = super.onTouchEvent(ev);
        }
        return handled;
    }

    /**
     * 在缓存列表中移动被拖动的项
     */
    private void onItemChanged(int index, int newIndex) {
        final DragListAdapter adapter = (DragListAdapter) getAdapter();
        if (index != newIndex) {
            adapter.moveCachedItem(index, newIndex);
            Log.i("wanggang", "onChange");
        }
    }

    /**
     * 每当手指移动时会调用这个方法
     */
    private void updateDragPosition(final int dragEndY) {
        //获取dragListAdapter
        final DragListAdapter adapter = (DragListAdapter) getAdapter();
        //手指当前移动到的位置
        int tempPosition = pointToPosition(0, dragEndY);
        //当前位置不为无效区域并且和dragPosition位置不同
        if (tempPosition != INVALID_POSITION && tempPosition != dragPosition) {
            savedFirstVisible = getFirstVisiblePosition();
            // targetPosition follows the finger, and the cache moves the dragged entry straight
            // from dragPosition to it; dragPosition then catches up one row per loop turn.
            targetPosition = tempPosition;
            onItemChanged(dragPosition, targetPosition);

            // Example: dragging from row 2 to row 4 in one event gives mDistance 2. The first turn
            // sets moveState to 0, slides row 3 up by itemSpacing and sets dragPosition to 3; the
            // second turn does the same for row 4. If the finger then returns to row 3, mDistance
            // is -1: moveState flips to 1 and isForward to false. Row 4, still at dragPosition,
            // slides back from its shifted place, and dragPosition becomes 3.
            int mDistance = tempPosition - dragPosition;
            int mDistanceAbs = Math.abs(mDistance);
            // 每经过一个item，就让对应的item播放让位动画
            for (int i = 1; i <= mDistanceAbs; i++) {
                Animation animation;
                int distance = 0;
                if (mDistance > 0) {
                    if (moveState == -1) {
                        moveState = 0;
                        isForward = true;
                    }
                    // A change of direction flips isForward, so rows shifted on the way out are
                    // returned instead of new rows being shifted.
                    if (moveState == 1) {
                        pendingPosition = tempPosition;
                        moveState = 0;
                        isForward = !isForward;
                    }
                    if (isForward) {
                        animatedPosition = dragPosition + 1;
                    } else {
                        // Coming back down past the original row, for example with the original at
                        // 5 and the finger now on 6, the row below is pushed up again and the
                        // direction counts as forward from here.
                        if (originalPosition < tempPosition) {
                            animatedPosition = dragPosition + 1;
                            isForward = !isForward;
                        } else {
                            animatedPosition = dragPosition;
                        }
                    }
                    // A downward move shifts the passed row up by one pitch (negative y), and an
                    // upward move shifts it down.
                    distance = -itemSpacing;
                    dragPosition = dragPosition + 1;
                } else {
                    if (moveState == -1) {
                        moveState = 1;
                        isForward = true;
                    }
                    if (moveState == 0) {
                        pendingReversePosition = tempPosition;
                        moveState = 1;
                        isForward = !isForward;
                    }

                    if (isForward) {
                        animatedPosition = dragPosition - 1;
                    } else {
                        if (originalPosition > tempPosition) {
                            animatedPosition = dragPosition - 1;
                            isForward = !isForward;
                        } else {
                            animatedPosition = dragPosition;
                        }
                    }
                    distance = itemSpacing;
                    dragPosition = dragPosition - 1;
                }
                Log.i("wanggang", "getFirstVisiblePosition() = " + getFirstVisiblePosition());
                Log.i("wanggang", "getLastVisiblePosition() = " + getLastVisiblePosition());
                // height and moveState feed getView's offset animations the next time the rows are
                // rebuilt.
                adapter.setHeight(itemSpacing);
                adapter.setMoveDown(isForward);
                adapter.setMoveState(moveState);
                // The row is looked up among the attached children, so animatedPosition has to be
                // on screen.
                ViewGroup moveView = (ViewGroup) getChildAt(animatedPosition - getFirstVisiblePosition());
                if (isForward) {
                    animation = createSlideOutAnimation(0, distance);
                } else {
                    animation = createSlideBackAnimation(0, -distance);
                }
                moveView.startAnimation(animation);
            }
        }
    }

    private int pendingInsert;

    /**
     * 放下后恢复被拖动项的显示
     *
     * @param oldPosition
     * @param newPosition
     */
    private void endDrop(int oldPosition, int newPosition) {
        // Clearing the hold position and showing the held item before notifying makes every
        // rebuilt row visible again.
        DragListAdapter adapter = (DragListAdapter) getAdapter();
        adapter.setHoldPosition(INVALID_POSITION);
        adapter.setShowHeldItem(true);
        adapter.notifyDataSetChanged();
    }


    /**
     * 创建拖动图片
     */
    private void createDragImage(Bitmap bitmap, int y) {
        dragLayoutParams = new WindowManager.LayoutParams();
        dragLayoutParams.gravity = Gravity.TOP;
        dragLayoutParams.x = 0;
        // The window's y is the dragged row's top on screen. With the list at screen y 200, a
        // touch at list y 150 and the row top at 120, dragOffsetY is 30 and screenOffsetY 200, so
        // the image sits at 320.
        dragLayoutParams.y = y - dragOffsetY + screenOffsetY;
        dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The image window neither takes focus nor receives touches, so events keep going to the
        // list underneath; FLAG_LAYOUT_IN_SCREEN matches the screen-based y used above.
        dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        dragLayoutParams.windowAnimations = 0;
        //透明度
        dragLayoutParams.alpha = 0.8f;
        dragLayoutParams.format = PixelFormat.TRANSLUCENT;
        ImageView v = new ImageView(getContext());
        v.setImageBitmap(bitmap);
        windowManager.addView(v, dragLayoutParams);
        dragImageView = v;
    }

    /**
     * 拖动item，在坐标位置为y的地方显示
     *
     * @param y
     */
    public void moveDragView(int y) {
        // A negative winY means the row's top would go above the list's top, so the image stays
        // put, though autoScroll still runs. The first update also raises alpha from 0.8 to 1.
        int winY = y - dragOffsetY;
        if (dragImageView != null && winY >= 0) {
            dragLayoutParams.alpha = 1f;
            dragLayoutParams.y = y - dragOffsetY + screenOffsetY;
            windowManager.updateViewLayout(dragImageView, dragLayoutParams);
        }
        autoScroll(y);
    }

    /**
     * 自动滚动
     *
     * @param y
     */
    public void autoScroll(int y) {
        // Integer division gives the step. For a 900 px list, upperBound is 300, and y 100 gives
        // (200 / 10) + 1 = 21, so the target row is placed 21 px lower. lowerBound is 600, and y
        // 800 gives -(201 / 10) = -20.
        if (y < upperBound) {
            // 当向上移动的时候，scrollStep增长
            scrollStep = ((upperBound - y) / 10) + 1;
        } else if (y > lowerBound) {
            // 当向下移动的时候，scrollStep逐渐变小
            scrollStep = -((y - lowerBound + 1) / 10);
        } else {
            autoScrolling = false;
            scrollStep = 0;
        }
        // Re-places the row under the finger at its current top plus the step; this needs
        // targetPosition's view to be attached.
        View v = getChildAt(targetPosition - getFirstVisiblePosition());
        setSelectionFromTop(targetPosition, v.getTop() + scrollStep);
    }

    /**
     * Resets the direction state for the next drag and pushes moveState -1 to the adapter so that
     * getView starts no offset animations. commitOrder then writes the cached order to items and
     * storage.
     */
    public void stopDrag() {
        dropPending = false;
        if (dragImageView != null) {
            windowManager.removeView(dragImageView);
            dragImageView = null;
        }
        isForward = true;
        moveState = -1;
        DragListAdapter dragListAdapter = (DragListAdapter) getAdapter();
        dragListAdapter.setMoveState(moveState);
        dragListAdapter.commitOrder();
    }

    /**
     * 手指释放时，放下item
     */
    public void drop(final int y) {
        // Only restores the held row's visibility; stopDrag has already committed the order.
        endDrop(0, y);
    }


    /**
     * Moves the view from its own place to an offset of (fromX, fromY) pixels over
     * ANIMATION_DURATION and holds it there. The AccelerateInterpolator, set last, is the one in
     * effect.
     */
    public Animation createSlideOutAnimation(int fromX, int fromY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE,
                fromX, Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, fromY);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setFillAfter(true);
        animation.setDuration(ANIMATION_DURATION);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    /**
     * Starts the view shifted by (fromX, fromY) pixels and returns it to its own place over
     * ANIMATION_DURATION; updateDragPosition uses it to undo a shift.
     */
    public Animation createSlideBackAnimation(int fromX, int fromY) {
        Animation animation = new TranslateAnimation(Animation.ABSOLUTE, fromX, Animation.RELATIVE_TO_SELF, 0,
                Animation.ABSOLUTE, fromY, Animation.RELATIVE_TO_SELF, 0);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setFillAfter(true);
        animation.setDuration(ANIMATION_DURATION);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    /**
     * Same motion and timing as createSlideOutAnimation.
     */
    public Animation createSlideInAnimation(int fromX, int fromY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE,
                fromX, Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, fromY);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setFillAfter(true);
        animation.setDuration(ANIMATION_DURATION);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }


    /**
     * Moves only vertically, from an absolute offset fromY to an absolute offset toY, keeping x
     * unchanged.
     */
    public Animation createVerticalSlideAnimation(int fromY, int toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE,
                0, Animation.ABSOLUTE, fromY, Animation.ABSOLUTE, toY);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setFillAfter(true);
        animation.setDuration(ANIMATION_DURATION);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    /**
     * Same motion and timing as createSlideBackAnimation.
     */
    public Animation createSlideBackAltAnimation(int fromX, int fromY) {
        Animation animation = new TranslateAnimation(Animation.ABSOLUTE, fromX, Animation.RELATIVE_TO_SELF, 0,
                Animation.ABSOLUTE, fromY, Animation.RELATIVE_TO_SELF, 0);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setFillAfter(true);
        animation.setDuration(ANIMATION_DURATION);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

}
