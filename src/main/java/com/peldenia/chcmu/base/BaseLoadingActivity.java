/*
 * Gives pages an overlay loading view that is inflated once, placed over the root view (below the
 * action bar when one exists), and consumes touches so the page beneath cannot be tapped while it
 * shows; showLoadingView and hideLoadingView add and remove that one cached view.
 */
package com.peldenia.chcmu.base;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.peldenia.chcmu.R;

import dt.peldenia.com.basemodule.base.BaseUIActivity;

/**
 * 带加载提示View的页面父类
 */
public abstract class BaseLoadingActivity extends BaseUIActivity {

	/**
	 * Created on the first getLoadingView call and then reused, so show and hide always act on the
	 * same instance.
	 */
	private View loadingView;
	@Override
	protected void actionWhenConnectChanged(boolean isConnected) {}

	/**
	 * 加载提示View，可重写setLoadingView提供自定义的提示View
	 */
	public View getLoadingView() {

		if (loadingView == null) {
			loadingView = setLoadingView();
		}

		return loadingView;
	}

	/**
	 * Subclasses may override this to supply a custom view; the default attaches
	 * LoadingTouchListener so touches stop at the overlay.
	 */
	protected View setLoadingView() {
		View view = getLayoutInflater().inflate(R.layout.view_loading, null);
		view.setOnTouchListener(new LoadingTouchListener(this));
		return view;
	}

	public final void showLoadingView() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		if (getMyActionBarView() == null) {
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		} else {
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			// Anchored under the action bar so the title bar is not covered by the overlay.
			lp.addRule(RelativeLayout.BELOW, getMyActionBarView().getId());
		}
		// 加载提示View拦截页面所有View的点击事件
		if (getMyRootView() != null && getLoadingView() != null) {

			// The parent check stops repeated show calls from adding the same view twice, which
			// the framework rejects with an exception.
			if (getLoadingView().getParent() == null) {
				getMyRootView().addView(getLoadingView(), lp);
			}
		}
	}

	public final void hideLoadingView() {
		if (getMyRootView() != null && getLoadingView() != null) {

			if (getLoadingView().getParent() != null)
				getMyRootView().removeView(getLoadingView());
		}
	}

	private final static String TAG_PROMPT_DIALOG = "tag_prompt_dialog";
	
	/**
	 * 初始化activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
