/*
 * Click handler for a card in HotCircleListAdapter. It reports the click to the GrowingIO agent
 * and then opens the circle's web page, with sharing turned on, in ShareWebViewActivity.
 */
package com.peldenia.chcmu.pages.doctor_circle.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.doctorcircle.HotCircleEntity;

import dt.peldenia.com.basemodule.base.web.ShareWebViewActivity;
import dt.peldenia.com.basemodule.base.web.WebViewConfig;

class HotCircleClickListener implements View.OnClickListener {
    final HotCircleListAdapter adapter;
    final HotCircleEntity entity;

    HotCircleClickListener(HotCircleListAdapter adapter, HotCircleEntity data) {
        this.adapter = adapter;
        this.entity = data;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is recorded first, before the web screen is started.
        VdsAgent.onClick(this, v);
        ShareWebViewActivity.startWeb(v.getContext(), new WebViewConfig().setUrl(entity.getCircleUrl()).setNeedShare(true));
    }
}
