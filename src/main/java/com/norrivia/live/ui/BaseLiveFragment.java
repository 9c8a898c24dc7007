/*
 * Adds a lazily built loading overlay to the BaseUIFragment layout. showLoadingView attaches the
 * single overlay view to the root view, below the action bar when there is one. hideLoadingView
 * detaches it again, and both check the view's parent so repeated calls do nothing.
 */
package com.norrivia.live.ui;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.norrivia.live.R;

import dt.peldenia.com.basemodule.base.BaseUIFragment;

/**
 * Fragment counterpart of BDtActivity: the BaseUIFragment layout plus a loading overlay.
 */
public abstract class BaseLiveFragment extends BaseUIFragment {

    /** 加载圈 */
    private View loadingView;

    public View getLoadingView() {
        // Built once and reused, so show and hide always act on the same view instance.
        if (loadingView == null) {
            loadingView = setLoadingView();
        }
        return loadingView;
    }

    /**
     * Subclasses may override this to supply another overlay; it is called once, from
     * getLoadingView. Inflating with a null root leaves the layout params to showLoadingView.
     */
    protected View setLoadingView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_loading, null);
        // 拦截触摸事件，加载时下层界面不可点击
        view.setOnTouchListener(new ConsumeTouchListener());
        return view;
    }

    /**
     * 展示  加载圈
     */
    public final void showLoadingView() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (getMyActionBarView() == null) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // Placing the overlay below the action bar keeps the bar visible and usable while
            // loading.
            params.addRule(RelativeLayout.BELOW, getMyActionBarView().getId());
        }
        // A view that already has a parent cannot be added again, so the parent check turns a
        // second show into a no-op instead of an exception.
        if (getMyRootView() != null && getLoadingView() != null && getLoadingView().getParent() == null) {
            getMyRootView().addView(getLoadingView(), params);
        }
    }

    /**
     * 隐藏  加载圈
     */
    public final void hideLoadingView() {
        if (getMyRootView() != null && getLoadingView() != null && getLoadingView().getParent() != null) {
            getMyRootView().removeView(getLoadingView());
        }
    }

    static class ConsumeTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    }
}
