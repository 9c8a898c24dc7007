/*
 * Closes the prompt dialog when its view is clicked, reaching the activity through the
 * ResendClickListener's holder context.
 */
package com.peldenia.chcmu.pages.im;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.base.TitleBarActivity;

class DismissPromptListener implements View.OnClickListener {

    final ResendClickListener owner;

    DismissPromptListener(ResendClickListener listener) {
        owner = listener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The cast that follows requires the holder's context to be a TitleBarActivity; any other
        // context throws ClassCastException.
        VdsAgent.onClick(this, v);
        ((TitleBarActivity) owner.holder.getContext()).hidePromptDialog();
    }
}
