/*
 * Wraps an Android PopupWindow around a view that the subclass supplies, and adds show and exit
 * animations. The constructor asks the subclass for four things in turn: the popup view, the
 * animated view, the show animation and the dismiss view. It then builds the window around the
 * popup view. show() measures the view against the anchor's root view, calls the measure listener,
 * drops the window below the anchor and starts the show animation. dismiss() plays the exit
 * animation first when one is set, and closes the window only when that animation ends.
 */
package com.norrivia.base.widget.basepopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.PopupWindow;

import com.norrivia.base.widget.basepopup.callback.OnMeasureListener;

/**
 * Popup built by the subclass: getPopupView() gives its view and getAnimaView() the part that
 * animates. It shows below an anchor with the show animation and leaves with the exit animation; a
 * tap on getClickToDismissView() closes it.
 */
public abstract class BasePopupWindow {

    /**
     * Assigned before any subclass hook runs, so createPopupById works from inside getPopupView().
     */
    private final Activity mContext;

    private final View mPopupView;

    private final PopupWindow mPopupWindow;

    private final View mAnimaView;

    private Animation mShowAnimation;

    private Animation mExitAnimation;

    private OnMeasureListener mOnMeasureListener;

    public BasePopupWindow(Activity context, int width, int height) {
        mContext = context;
        mPopupView = getPopupView();
        // The popup view has to exist before the window is built, so getPopupView() is called
        // first; width and height go straight to PopupWindow.
        mPopupWindow = new PopupWindow(mPopupView, width, height);
        // With a background set and outside touch on, a tap outside closes the PopupWindow
        // directly. That path skips this class's dismiss(), and so skips the exit animation.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mAnimaView = getAnimaView();
        // The exit animation is not requested here. It stays null until setExitAnimation() is
        // called, and while it is null dismiss() closes at once.
        mShowAnimation = initShowAnimation();
        // A null dismiss view means no view closes the popup on tap.
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * The popup's whole view.
     */
    public abstract View getPopupView();

    /**
     * The view that the show and exit animations move.
     */
    public abstract View getAnimaView();

    protected abstract Animation initShowAnimation();

    public abstract View getClickToDismissView();

    /**
     * Inflating with a null parent drops the layout root's own layout params; the window size
     * comes from the constructor's width and height instead.
     */
    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, null);
    }

    public View getPopupWindowView() {
        return mPopupView;
    }

    public View findViewById(int id) {
        return mPopupView.findViewById(id);
    }

    public Context getContext() {
        return mContext;
    }

    public void setOnMeasureListener(OnMeasureListener listener) {
        mOnMeasureListener = listener;
    }

    public void setShowAnimation(Animation animation) {
        mShowAnimation = animation;
    }

    public void setExitAnimation(Animation animation) {
        mExitAnimation = animation;
    }

    /**
     * Height of the popup's view once measured.
     */
    public int getHeight() {
        // Returns 0 until the view is first measured, which show() does.
        return mPopupView.getMeasuredHeight();
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    /**
     * Shows the popup below anchor, yOffset pixels down.
     */
    public void show(View anchor, int yOffset) {
        // Measures with AT_MOST the root view's size so that getHeight() is valid inside
        // onMeasured(). For a 1080 by 1920 root, the view may take any size up to that.
        mPopupView.measure(View.MeasureSpec.makeMeasureSpec(anchor.getRootView().getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(anchor.getRootView().getHeight(), View.MeasureSpec.AT_MOST));
        if (mOnMeasureListener != null) {
            mOnMeasureListener.onMeasured();
        }
        // The x offset is always 0, so the popup lines up with the anchor's left edge.
        mPopupWindow.showAsDropDown(anchor, 0, yOffset);
        if (mAnimaView != null && mShowAnimation != null) {
            mAnimaView.startAnimation(mShowAnimation);
        }
    }

    public void dismiss() {
        if (mAnimaView != null && mExitAnimation != null) {
            // A new listener is set on each call and replaces any listener already on the same
            // Animation object.
            mExitAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The window closes only when the exit animation ends, so isShowing() stays
                    // true while it plays.
                    mPopupWindow.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mAnimaView.startAnimation(mExitAnimation);
        } else {
            mPopupWindow.dismiss();
        }
    }
}
