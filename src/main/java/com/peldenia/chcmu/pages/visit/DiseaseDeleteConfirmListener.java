/*
 * Confirm button of the delete prompt. It asks the settings activity to remove the template whose
 * tid the parent listener's entity carries, then hides the prompt in the same click.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 确认删除
 */
class DiseaseDeleteConfirmListener implements View.OnClickListener {

    final DiseaseDeleteClickListener parent;

    DiseaseDeleteConfirmListener(DiseaseDeleteClickListener parent) { this.parent = parent; }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        parent.holder.activity.removeTemplate(parent.entity.getTid());
        parent.holder.activity.hidePromptDialog();
    }
}
