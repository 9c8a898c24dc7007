/*
 * Opens the page of the tapped hot circle in ShareWebViewActivity with sharing turned on, using
 * the URL of the entity captured when the presenter built this listener.
 */
package com.peldenia.chcmu.pages.doctor_circle.listeners;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.doctorcircle.HotCircleEntity;

import dt.peldenia.com.basemodule.base.web.ShareWebViewActivity;
import dt.peldenia.com.basemodule.base.web.WebViewConfig;

/**
 * 热门拓展圈子
 */
class HotCircleClickListener implements View.OnClickListener {
	final CircleItemPresenter presenter;
	/**
	 * Entity bound at construction; its URL is read only at click time, so later changes to the
	 * entity are seen.
	 */
	final HotCircleEntity hotCircleEntity;

	HotCircleClickListener(CircleItemPresenter presenter, HotCircleEntity data) {
		this.presenter = presenter;
		hotCircleEntity = data;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		// A new WebViewConfig is built on each click, and the circle URL is passed as is, with no
		// check.
		WebViewConfig config = new WebViewConfig()
				.setUrl(hotCircleEntity.getCircleUrl())
				.setNeedShare(true);
		ShareWebViewActivity.startWeb(view.getContext(), config);
	}
}
