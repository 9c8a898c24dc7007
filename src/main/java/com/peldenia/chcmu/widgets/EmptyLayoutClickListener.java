/*
 * Forwards clicks from the empty layout to its listener, but only while emptyLayout.clickEnable is
 * true and a listener is set.
 */
package com.peldenia.chcmu.widgets;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 空布局控件的点击监听器
 */
class EmptyLayoutClickListener implements View.OnClickListener {
    final EmptyLayout emptyLayout;

    EmptyLayoutClickListener(EmptyLayout emptyLayout) {
        this.emptyLayout = emptyLayout;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to the GrowingIO agent first, so it is recorded even when it is
        // not forwarded.
        VdsAgent.onClick(this, v);
        // Both fields are read at click time, so changing them later takes effect without
        // replacing this listener.
        if (emptyLayout.clickEnable && emptyLayout.listener != null) {
            emptyLayout.listener.onClick(v);
        }
    }
}
