/*
 * Click handler for the title bar's left image: it reports the click to VdsAgent and then calls
 * clickMyLeftView on its activity, which finishes the activity unless a subclass overrides it.
 */
package com.peldenia.chcmu.base;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * @Description: 标题栏左侧按钮的点击事件
 */
class LeftViewClickListener implements View.OnClickListener {

    final TitleBarActivity actionBar;

    LeftViewClickListener(TitleBarActivity actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        this.actionBar.clickMyLeftView();
    }
}
