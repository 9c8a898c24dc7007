package com.peldenia.chcmu.pages.im;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Click listener that only reports the click to the analytics agent.
 */
class ChatEmptyClickListener implements View.OnClickListener {

    final MessageAdapter adapter;

    ChatEmptyClickListener(MessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to analytics. No other action follows.
        VdsAgent.onClick(this, v);
    }
}
