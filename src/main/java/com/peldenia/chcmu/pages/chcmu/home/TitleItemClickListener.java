/*
 * Handles a click on the title text: it reports the click to VdsAgent, then calls the
 * TitleClickListener if one was given.
 */
package com.peldenia.chcmu.pages.chcmu.home;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TitleItemClickListener implements View.OnClickListener {

    final ExcellentTitleHolder holder;
    final ExcellentTitleHolder.TitleClickListener listener;

    TitleItemClickListener(ExcellentTitleHolder holder, ExcellentTitleHolder.TitleClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // With a null listener the click ends after the report.
        if (listener != null) {
            listener.onTitleClick();
        }
    }
}
