/*
 * Click handler for the units title's more view. It reports the click to VdsAgent, then calls
 * onAlliedUnitsMoreClick on the listener captured at construction when that listener is non-null.
 */
package com.peldenia.chcmu.pages.child.home.section;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TitleMoreClickListener implements View.OnClickListener {
    final TitleViewHolder holder;
    final TitleViewHolder.MoreClickListener listener;

    TitleMoreClickListener(TitleViewHolder holder, TitleViewHolder.MoreClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The listener is fixed when TitleViewHolder is built, so a null listener there disables
        // this click for good.
        if (listener != null){
            listener.onAlliedUnitsMoreClick();
        }
    }
}
