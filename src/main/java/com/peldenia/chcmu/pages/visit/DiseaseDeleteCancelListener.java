/*
 * Cancel button of the delete-confirmation prompt. It passes the click to VdsAgent and hides the
 * prompt through the parent listener's adapter activity, and it does not touch the template.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 删除时点击取消
 */
class DiseaseDeleteCancelListener implements View.OnClickListener {

    final DiseaseDeleteClickListener parent;

    DiseaseDeleteCancelListener(DiseaseDeleteClickListener parent) { this.parent = parent; }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        parent.holder.activity.hidePromptDialog();
    }
}
