/*
 * Click listener that records the click with VdsAgent and then asks its SettingOpinionShow screen
 * to submit the feedback.
 */
package com.peldenia.chcmu.pages.userspace;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class OpinionShowClickListener implements View.OnClickListener {
    final SettingOpinionShow opinionShow;

    OpinionShowClickListener(SettingOpinionShow opinionShow) {
        this.opinionShow = opinionShow;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The tracking call runs before the screen's own action.
        VdsAgent.onClick(this, v);
        opinionShow.submitFeedback();
    }
}
