/*
 * A GL view group that holds four video views. Slot 0 fills the whole layout, and each visible
 * slot from 1 to 3 becomes a small tile, placed in a row from the bottom-right corner toward the
 * left. Touch events go to TouchListener, which offers them first to a GestureDetector and then to
 * move or scale detectors, depending on which view the last down event hit. A confirmed single tap
 * on a small tile swaps its render details with slot 0, while a tap on slot 0 goes to the click
 * listener. Detector callbacks pass through protected dispatch/on method pairs, and the on methods
 * mostly return false, so subclasses can override them. The hit index is stored in mTargetIndex on
 * each down event and read by every later callback.
 */
package com.norrivia.consulation.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.TextView;

import com.norrivia.consulation.R;
import com.tencent.av.opengl.GraphicRendererMgr;
import com.tencent.av.opengl.gesturedetectors.MoveGestureDetector;
import com.tencent.av.opengl.ui.GLView;
import com.tencent.av.opengl.ui.GLViewGroup;

public class ConversationGLLayout extends GLViewGroup {
    private static final String TAG = "ConversationGLLayout";
    /**
     * The slot index is how swapVideo, checkIndex, onLayout and the touch code refer to each view,
     * so the length of 4 fixes how many pictures can be shown.
     */
    public final GLVideoView[] mGLVideoViews = new GLVideoView[4];//0为大画面，其余为小画面
    private int bottomOffset = 0;
    private int mSmallVideoWidth;
    private int mSmallVideoHeight;
    private int mSmallVideoHorizontalSpace;
    private int mSmallVideoVerticalSpace;
    private ScaleGestureDetector mScaleGestureDetector;
    private GestureDetector mGestureDetector;
    private MoveGestureDetector mMoveDetector;
    /**
     * Assigned only when a view's bounds contain the down point, so a down that hits no view
     * leaves the earlier value in place; it starts at -1.
     */
    private int mTargetIndex = -1;//触摸命中的view序号
    private int mPadding, mPaddingLeft, mPaddingRight, mPaddingTop, mPaddingBottom;

    private OnClickListener mClickListener;

    /**
     * textViews must have at least four entries; entry i becomes the name label of video view i.
     */
    public ConversationGLLayout(Context context, TextView[] textViews) {
        mSmallVideoWidth = context.getResources().getDimensionPixelOffset(R.dimen.consultation_dimen_small_video_width);
        mSmallVideoHeight = context.getResources().getDimensionPixelOffset(R.dimen.consultation_dimen_small_video_height);
        mSmallVideoHorizontalSpace = context.getResources().getDimensionPixelOffset(R.dimen.consultation_dimen_small_horizontal_space);
        mSmallVideoVerticalSpace = context.getResources().getDimensionPixelOffset(R.dimen.consultation_dimen_small_vertical_space);

        for (int i = 0; i < mGLVideoViews.length; i++) {
            // Every view shares the same renderer manager instance.
            mGLVideoViews[i] = new GLVideoView(context, textViews[i], GraphicRendererMgr.getInstance());
            // GLView可见性：0可见，1不可见
            mGLVideoViews[i].setVisibility(1);
            addView(mGLVideoViews[i]);
        }

        // All three detectors report through the inner listener classes, which forward to the
        // dispatch methods below, so overriding the on methods changes gesture handling.
        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureListener());
        mGestureDetector = new GestureDetector(context, new GestureListener());
        mMoveDetector = new MoveGestureDetector(context, new MoveListener());

        setOnTouchListener(new TouchListener());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Log.d(TAG, "onLayout(flag=" + changed + ", left=" + left + ", top=" + top + ", right=" + right + ", bottomOffset=" + bottom + ")");
        int width = getWidth();
        int height = getHeight();
        Log.d(TAG, "onLayout: width=" + width + ", height=" + height);
        Log.d(TAG, "onLayout: bottomOffset=" + bottomOffset + ", mSmallVideoWidth=" + mSmallVideoWidth
                + ", mSmallVideoHeight=" + mSmallVideoHeight + ", mSmallVideoHorizontalSpace=" + mSmallVideoHorizontalSpace
                + ", mSmallVideoVerticalSpace=" + mSmallVideoVerticalSpace);
        // Slot 0 takes the full width and height, so the small tiles lie inside its bounds;
        // setTargetIndex relies on this overlap.
        mGLVideoViews[0].layout(0, 0, width, height);
        //小窗排列。最多4个（包含1大画面）
        int i, index;
        // index counts only visible tiles, so a hidden slot leaves no gap. With width 1080,
        // spacing 20 and tile width 200, the first visible tile spans 860 to 1060 and the second
        // spans 640 to 840, each keeping a 20 pixel gap from its right neighbour.
        for (i = 1, index = 1; i < mGLVideoViews.length; ++i) {
            if (0 == mGLVideoViews[i].getVisibility()) {
                int child_i_Left = width - mSmallVideoHorizontalSpace * index - mSmallVideoWidth * index;
                // The tile bottom sits bottomOffset plus the vertical spacing above the layout
                // bottom, and the top is one tile height higher.
                int child_i_Top = height - bottomOffset - mSmallVideoHeight - mSmallVideoVerticalSpace;
                int child_i_Right = width - mSmallVideoHorizontalSpace * index - mSmallVideoWidth * (index - 1);
                int child_i_Bottom = height - bottomOffset - mSmallVideoVerticalSpace;
                Log.d(TAG, "onLayout: child_I_Left=" + child_i_Left + ", child_I_Top=" + child_i_Top + ", child_I_Right=" + child_i_Right + ", child_I_Bottom=" + child_i_Bottom);
                mGLVideoViews[i].layout(child_i_Left, child_i_Top, child_i_Right, child_i_Bottom);
                ++index;
            }
        }

        // Redraws so that the new tile positions appear even when nothing else changed.
        invalidate();
    }

    /**
     * 查找identifier对应的GLVideoView
     * @param identifier:用于获取GLVideoView
     * @return :identifier对应的GLVideoView
     */
    public GLVideoView findViewById(String identifier) {
        // A null or empty identifier returns null without scanning. String.valueOf turns a null
        // view identifier into the text "null" before the comparison.
        if (!TextUtils.isEmpty(identifier)) {
            for (GLVideoView glVideoView : mGLVideoViews) {
                if (String.valueOf(glVideoView.getIdentifier()).equals(identifier)) {
                    return glVideoView;
                }
            }
        }

        return null;
    }

    /**
     * 查找GLVideoView对应的序号
     * @param glVideoView:视频画面
     * @return glVideoView对应的序号，-1表示未找到
     */
    public int indexOfChild(GLVideoView glVideoView) {
        // Matches by reference, not by identifier.
        for (int i = 0; i < mGLVideoViews.length; ++i) {
            if (mGLVideoViews[i] == glVideoView) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 查找identifier对应的序号
     * @param identifier:用于获取序号
     * @return identifier对应的序号，-1表示未找到
     */
    public int indexOfChild(String identifier) {
        if (!TextUtils.isEmpty(identifier)) {
            for (int i = 0; i < mGLVideoViews.length; ++i) {
                if (String.valueOf(mGLVideoViews[i].getIdentifier()).equals(identifier)) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * 获取一个还没有承载设备的GLVideoView
     * @return ：未承载设备的GLVideoView，null表示没有找到
     */
    public GLVideoView getEmptyView() {
        for (GLVideoView glVideoView : mGLVideoViews) {
            // A view counts as free when its identifier is null or empty; the scan goes in array
            // order, so slot 0 is handed out before any small tile.
            if (TextUtils.isEmpty(glVideoView.getIdentifier())) {
                return glVideoView;
            }
        }

        return null;
    }

    /**
     * 设置小画面距底部的偏移
     * @param bottomOffset： 偏移
     */
    public void setBottomOffset(int bottomOffset) {
        this.bottomOffset = bottomOffset;
        // Runs onLayout again, which reads bottomOffset when it places the tiles.
        requestLayout();
    }

    public void stopRender() {
        for (GLVideoView video : mGLVideoViews) {
            // Each view is flushed and has its render cleared before the views are removed as
            // children; the array still holds the same objects.
            video.flush();
            video.clearRender();
        }

        removeAllView();
    }

    /**
     * 设置View在各个方向的边距
     *
     * @param padding: 各个方向的边距
     */
    public void setPadding(int padding) {
        mPadding = padding;
        requestLayout();
    }

    public void setPadding(int left, int top, int right, int bottom) {
        mPaddingLeft = left;
        mPaddingTop = top;
        mPaddingRight = right;
        mPaddingBottom = bottom;
        requestLayout();
    }

    private void setTargetIndex(MotionEvent e) {
        // Touch coordinates are truncated to whole pixels before the bounds test.
        int x = (int) e.getX();
        int y = (int) e.getY();
        // The loop does not stop at the first match, so the highest matching index wins; a touch
        // on a small tile selects the tile rather than slot 0, whose bounds also contain that
        // point.
        for (int i = 0; i < mGLVideoViews.length; ++i) {
            if (mGLVideoViews[i].getBounds().contains(x, y)) {
                mTargetIndex = i;
            }
        }
    }

    /**
     * 交换两个画面的承载设备信息
     *
     * @param index1：view序号1
     * @param index2：view序号2
     */
    public void swapVideo(int index1, int index2) {
        Log.d(TAG, "swapVideo(index1=" + index1 + ", index2=" + index2 + ")");
        // Equal indexes, an index out of range and a hidden view each end the swap without
        // changing either view.
        if (index1 == index2) {
            Log.e(TAG, "", new IllegalArgumentException("index1(" + index1 + ")==index2(" + index2 + ")"));
            return;
        } else if (checkIndex(index1) || checkIndex(index2)) {
            return;
        }

        /* 画面1所用承载信息 */
        String uuid1 = mGLVideoViews[index1].getIdentifier();
        // The name comes from the label's current text; a null text becomes the string "null".
        String name1 = String.valueOf(mGLVideoViews[index1].getNameTextView().getText());
        int videoSrcType1 = mGLVideoViews[index1].getVideoSrcType();
        boolean isPC1 = mGLVideoViews[index1].isPC();
        boolean mirror1 = mGLVideoViews[index1].isMirror();
        boolean isLoading1 = mGLVideoViews[index1].isLoading();
        /* 画面2所用承载信息 */
        String uuid2 = mGLVideoViews[index2].getIdentifier();
        String name2 = String.valueOf(mGLVideoViews[index2].getNameTextView().getText());
        int videoSrcType2 = mGLVideoViews[index2].getVideoSrcType();
        boolean isPC2 = mGLVideoViews[index2].isPC();
        boolean mirror2 = mGLVideoViews[index2].isMirror();
        boolean isLoading2 = mGLVideoViews[index2].isLoading();

        /* 交换承载信息 */
        mGLVideoViews[index1].setRender(uuid2, name2, videoSrcType2);
        mGLVideoViews[index1].setIsPC(isPC2);
        mGLVideoViews[index1].setMirror(mirror2);
        mGLVideoViews[index1].enableLoading(isLoading2);
        mGLVideoViews[index2].setRender(uuid1, name1, videoSrcType1);
        mGLVideoViews[index2].setIsPC(isPC1);
        mGLVideoViews[index2].setMirror(mirror1);
        mGLVideoViews[index2].enableLoading(isLoading1);
    }

    @Override
    public GLVideoView getChild(int index) {
        return (GLVideoView) super.getChild(index);
    }

    /**
     * 判断index在VideoView中是否良性，View是否可操作
     *
     * @param index
     * @return true：非良性，不可操作；false：良性，可操作
     */
    private boolean checkIndex(int index) {
        // The result is inverted: true means the index cannot be used.
        if (index < 0 || index >= mGLVideoViews.length) {
            Log.e(TAG, "checkIndex: ", new IndexOutOfBoundsException("total=" + mGLVideoViews.length + ", index=" + index));
            return true;
        } else if (1 == mGLVideoViews[index].getVisibility()) {
            Log.d(TAG, "checkIndex(index=" + index + ", visibility = INVISIBLE");
            return true;
        }

        return false;
    }

    protected boolean dispatchSingleTapConfirmed(int index) {
        Log.d(TAG, "dispatchSingleTapConfirmed(index=" + index + ")");
        if (checkIndex(index)) {
            return false;
        }
        return onSingleTab(index);
    }

    protected boolean onSingleTab(int index) {
        Log.d(TAG, "onSingleTab(index=" + index + ")");
        boolean handle = false;
        // A tap on a tile brings it into the full-size slot and consumes the event. A tap on slot
        // 0 calls the listener when one is set, but still returns false.
        if (index > 0) {
            swapVideo(0, index);
            handle = true;
        } else if (null != mClickListener) {
            mClickListener.onClick(this);
        }

        return handle;
    }

    /**
     * Each dispatch method logs and forwards to its on counterpart; the default on methods do
     * nothing and return false, leaving the gesture unhandled.
     */
    protected boolean dispatchDoubleTab(MotionEvent e) {
        Log.d(TAG, "dispatchDoubleTab(e=" + e + ")");
        return onDoubleTab(e);
    }

    protected boolean onDoubleTab(MotionEvent e) {
        Log.d(TAG, "onDoubleTab(e=" + e + ")");
        return false;
    }

    protected boolean dispatchFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Log.d(TAG, "dispatchFling(e1=" + e1 + ", e2=" + e2 + ", velocityX=" + velocityX + ", velocityY=" + velocityY + ")");
        return onFling(e1, e2, velocityX, velocityY);
    }

    protected boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Log.d(TAG, "onFling(e1=" + e1 + ", e2=" + e2 + ", velocityX=" + velocityX + ", velocityY=" + velocityY + ")");
        return false;
    }

    /**
     * Move callbacks arrive both for small tiles and for slot 0 when its source type is 2, so an
     * override must check mTargetIndex to know which view is being dragged.
     */
    protected boolean dispatchMoveBegin(MoveGestureDetector detector) {
        Log.d(TAG, "dispatchMoveBegin(detector=" + detector + ")");
        return onMoveBegin(detector);
    }

    protected boolean onMoveBegin(MoveGestureDetector detector) {
        Log.d(TAG, "onMoveBegin(detector=" + detector + ")");
        return false;
    }

    protected boolean dispatchMove(MoveGestureDetector detector) {
        Log.d(TAG, "dispatchMove(detector=" + detector + ")");
        return onMove(detector);
    }

    protected boolean onMove(MoveGestureDetector detector) {
        Log.d(TAG, "onMove(detector=" + detector + ")");
        return false;
    }

    protected void dispatchMoveEnd(MoveGestureDetector detector) {
        Log.d(TAG, "dispatchMoveEnd(detector=" + detector + ")");
        onMoveEnd(detector);
    }

    protected void onMoveEnd(MoveGestureDetector detector) {
        Log.d(TAG, "onMoveEnd(detector=" + detector + ")");
    }

    /**
     * Scale callbacks are only fed events while slot 0 is the target and its source type is 2.
     */
    protected void dispatchScaleEnd(ScaleGestureDetector detector) {
        Log.d(TAG, "dispatchScaleEnd(detector=" + detector + ")");
        onScaleEnd(detector);
    }

    protected void onScaleEnd(ScaleGestureDetector detector) {
        Log.d(TAG, "onScaleEnd(detector=" + detector + ")");
    }

    protected boolean dispatchScaleBegin(ScaleGestureDetector detector) {
        Log.d(TAG, "dispatchScaleBegin(detector=" + detector + ")");
        return onScaleBegin(detector);
    }

    protected boolean onScaleBegin(ScaleGestureDetector detector) {
        Log.d(TAG, "onScaleBegin(detector=" + detector + ")");
        return false;
    }

    protected boolean dispatchScale(ScaleGestureDetector detector) {
        Log.d(TAG, "dispatchScale(detector=" + detector + ")");
        return onScale(detector);
    }

    protected boolean onScale(ScaleGestureDetector detector) {
        Log.d(TAG, "onScale(detector=" + detector + ")");
        return false;
    }

    public void setOnClickListener(OnClickListener clickListener) {
        mClickListener = clickListener;
    }

    public interface OnClickListener {
        void onClick(GLView glView);
    }

    private final class TouchListener implements GLView.OnTouchListener {
        @Override
        public boolean onTouch(GLView view, MotionEvent event) {
            Log.d(TAG, "onTouch(view=" + view + ", event=" + event + ")");

            // For a down event, GestureDetector returns what onDown returned, which is true
            // whenever mTargetIndex is not -1; such a down is consumed here and never reaches the
            // move or scale detectors.
            if (null != mGestureDetector && mGestureDetector.onTouchEvent(event)) {
                Log.d(TAG, "onTouch: mGestureDetector handle");
                return true;
            } else if (mTargetIndex > 0 && null != mMoveDetector && mMoveDetector.onTouchEvent(event)) {
                Log.d(TAG, "onTouch: mMoveDetector handle");
                return true;
            }

            // For slot 0, events reach the detectors only when its video source type equals 2. The
            // scale detector is tried first, and the move detector only gets the event when
            // scaling does not handle it.
            if (mTargetIndex == 0 && mGLVideoViews[0].getVideoSrcType() == 2) {
                if (null != mScaleGestureDetector && mScaleGestureDetector.onTouchEvent(event)) {
                    Log.d(TAG, "onTouch: mScaleGestureDetector handle");
                    return true;
                } else if (null != mMoveDetector && mMoveDetector.onTouchEvent(event)) {
                    Log.d(TAG, "onTouch: mMoveDetector handle");
                    return true;
                }
            }

            return false;
        }
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            Log.d(TAG, "onDown(e=" + e + ")");
            setTargetIndex(e);
            // Updates the shared target before any later tap, fling or move callback reads it.
            return mTargetIndex != -1;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            Log.d(TAG, "onSingleTapConfirmed(event=" + event + ")");
            // The tap acts on the view hit by the preceding down event, not on the position of the
            // tap event itself.
            return dispatchSingleTapConfirmed(mTargetIndex);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Log.d(TAG, "onFling(e1=" + e1 + ", e2=" + e2 + ", velocityX=" + velocityX + ", velocityY=" + velocityY + ")");
            return dispatchFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Log.d(TAG, "onDoubleTap(e=" + e + ")");
            return dispatchDoubleTab(e);
        }
    }

    /**
     * Passes each move phase to the overridable dispatch methods of the enclosing layout.
     */
    private final class MoveListener implements MoveGestureDetector.OnMoveGestureListener {

        @Override
        public boolean onMoveBegin(MoveGestureDetector detector) {
            return dispatchMoveBegin(detector);
        }

        @Override
        public boolean onMove(MoveGestureDetector detector) {
            return dispatchMove(detector);
        }

        @Override
        public void onMoveEnd(MoveGestureDetector detector) {
            dispatchMoveEnd(detector);
        }
    }

    /**
     * Passes each scale phase to the overridable dispatch methods of the enclosing layout.
     */
    private final class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            return dispatchScale(detector);
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return dispatchScaleBegin(detector);
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            dispatchScaleEnd(detector);
        }
    }
}
