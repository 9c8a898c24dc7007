/*
 * Adds a full-screen loading overlay on top of BaseUIActivity. The overlay is built lazily by
 * getLoadingView through the overridable setLoadingView. showLoadingView then adds it to the root
 * view, placed below the custom action bar, or from the top-left when there is none, and
 * hideLoadingView removes it. Both check the overlay's parent, so repeated show or hide calls add
 * or remove it at most once.
 */
package com.norrivia.live.base;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.norrivia.live.R;

import dt.peldenia.com.basemodule.base.BaseUIActivity;

/**
 * 以DT的角度，在BaseUIActivity的基础上，增加了一些有关UI的附加功能功能(非业务逻辑)
 * 主要是关于 加载圈
 */
public abstract class BDtActivity extends BaseUIActivity {

    /** 加载圈 标示 */
    private View loadingView;

    private static final String TAG_PROMPT_DIALOG = "tag_prompt_dialog";

    /**
     * 获取  加载圈
     */
    public View getLoadingView() {
        // Built once and cached, so show and hide always handle the same view instance.
        if (loadingView == null) {
            loadingView = setLoadingView();
        }
        return loadingView;
    }
    
    protected View setLoadingView() {
        View view = getLayoutInflater().inflate(R.layout.view_loading, null);
        // 拦截触摸事件，加载时下层界面不可点击
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
            	
                return true;
            }
        });
        return view;
    }

    /**
     * 展示  加载圈
     */
    public final void showLoadingView() {
    	// The size is MATCH_PARENT both ways; the rules below only decide where the top edge
    	// starts.
    	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    	if(getMyActionBarView() == null){
    		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    	}else{
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			// Placing the overlay below the bar leaves the bar and its back button usable while
			// loading.
			params.addRule(RelativeLayout.BELOW,getMyActionBarView().getId());
    	}
        // The getParent() == null check stops a second add of the same view while it is still
        // attached.
        if (getMyRootView() != null && getLoadingView() != null && getLoadingView().getParent() == null) {
            getMyRootView().addView(getLoadingView(), params);
        }
    }

    /**
     * 隐藏  加载圈
     */
    public final void hideLoadingView() {
        // The view is removed only while it has a parent, so hiding twice is harmless.
        if (getMyRootView() != null && getLoadingView() != null && getLoadingView().getParent() != null) {
        	getMyRootView().removeView(getLoadingView());
       }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Connection changes are ignored at this level.
     */
    @Override
    protected void actionWhenConnectChanged(boolean isConnect) {

    }


}
