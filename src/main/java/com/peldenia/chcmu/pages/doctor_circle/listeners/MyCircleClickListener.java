/*
 * Opens the page of one of the user's own circles in ShareWebViewActivity with sharing turned on,
 * using the URL of the entity captured at construction.
 */
package com.peldenia.chcmu.pages.doctor_circle.listeners;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.doctorcircle.MyCircleEntity;

import dt.peldenia.com.basemodule.base.web.ShareWebViewActivity;
import dt.peldenia.com.basemodule.base.web.WebViewConfig;

/**
 * 我的拓展圈子
 */
class MyCircleClickListener implements View.OnClickListener {
	final CircleItemPresenter presenter;
	/**
	 * The entity this row was built for; its getCircleUrl is read only when the row is clicked.
	 */
	final MyCircleEntity myCircleEntity;

	MyCircleClickListener(CircleItemPresenter presenter, MyCircleEntity data) {
		this.presenter = presenter;
		myCircleEntity = data;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		// Builds a new config on each click with the URL passed unchanged and sharing enabled, the
		// same setup as HotCircleClickListener.
		WebViewConfig config = new WebViewConfig()
				.setUrl(myCircleEntity.getCircleUrl())
				.setNeedShare(true);
		ShareWebViewActivity.startWeb(view.getContext(), config);
	}
}
