/*
 * Relays a GuideView button click to guideView.clickListener, passing the guide's target. It then
 * hides the guide when dismissAfterClick is set.
 */
package com.peldenia.chcmu.widgets;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * GuideView 的按钮点击代理监听类，用于将按钮的点击效果转发为GuideView 的统一接口
 */
class GuideViewClickListener implements View.OnClickListener {
    final boolean dismissAfterClick;
    final GuideView guideView;
    GuideViewClickListener(GuideView guideView, boolean dismissAfterClick) {
        this.guideView = guideView;
        this.dismissAfterClick = dismissAfterClick;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The listener runs before hide. The guide is hidden even when no listener is set.
        if (guideView.clickListener != null) {
            guideView.clickListener.onGuideClick(guideView.target);
        }
        if (dismissAfterClick) {
            guideView.hide();
        }
    }
}
