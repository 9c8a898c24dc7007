/*
 * Base for the live screens: it lazily builds one loading overlay and attaches it to or detaches
 * it from the root view on demand. The overlay is created on first request, cached for the
 * activity's lifetime, and shown either under the action bar or from the top-left corner when
 * there is none.
 */
package com.norrivia.live.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.norrivia.live.R;

import dt.peldenia.com.basemodule.base.BaseUIActivity;

/**
 * 在线直播Activity基类
 */
public abstract class BaseLiveActivity extends BaseUIActivity {

    //加载界面
    private View loadingView;


    /**
     * Creates the overlay once through the overridable setLoadingView and then returns the same
     * instance, so every show and hide call works on one view.
     */
    public View getLoadingView() {
        if (loadingView == null) {
            loadingView = setLoadingView();
        }
        return loadingView;
    }

    /**
     * 设置加载界面
     */
    protected View setLoadingView() {
        //创建加载界面
        View loadingView = getLayoutInflater().inflate(R.layout.view_loading, null);
        //点击该区域不能做任何操作
        loadingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch keeps taps from reaching the views under the overlay while
                // it is shown.
                return true;
            }
        });
        return loadingView;
    }

    /**
     * 显示载入页面
     */
    public final void showLoadingView() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // With no action bar the overlay fills the root from its top-left corner; otherwise it is
        // placed below the bar, so the bar stays visible.
        if (getMyActionBarView() == null) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.BELOW, getMyActionBarView().getId());
        }
        // Adding only when the view has no parent makes repeated calls harmless; Android refuses
        // to add a view that already has a parent.
        if (getMyRootView() != null && getLoadingView() != null && getLoadingView().getParent() == null) {
            getMyRootView().addView(getLoadingView(), layoutParams);
        }
    }

    /**
     * 隐藏载入页面
     */
    public final void hideLoadingView() {
        // Removing only when attached lets this be called even if the overlay was never shown.
        if (getMyRootView() != null && getLoadingView() != null && getLoadingView().getParent() != null) {
            getMyRootView().removeView(getLoadingView());
        }
    }
}
