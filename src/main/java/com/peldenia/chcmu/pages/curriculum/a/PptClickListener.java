/*
 * Opens the ppt URL of one curriculum row in ShareWebViewActivity with sharing turned off, after
 * calling VdsAgent.onClick. One listener is made per bound detail row, holding that row's bean.
 */
package com.peldenia.chcmu.pages.curriculum.a;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.curriculum.CurriculumItemBean;

import dt.peldenia.com.basemodule.base.web.ShareWebViewActivity;
import dt.peldenia.com.basemodule.base.web.WebViewConfig;

class PptClickListener implements View.OnClickListener {
    final CurriculumAdapter adapter;
    final CurriculumItemBean bean;

    PptClickListener(CurriculumAdapter adapter, CurriculumItemBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The URL comes from the bean captured when the row was bound, not from the view.
        WebViewConfig config = new WebViewConfig()
                .setUrl(bean.getPptUrl())
                .setNeedShare(false);
        ShareWebViewActivity.startWeb(v.getContext(), config);
    }
}
