/*
 * Click handler for the notification row's more view. It reports the click to VdsAgent first, then
 * calls onMoreClick on the holder's listener when one is set.
 */
package com.peldenia.chcmu.pages.child.home.section;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class NotificationMoreClickListener implements View.OnClickListener {
    final NotificationViewHolder holder;

    NotificationMoreClickListener(NotificationViewHolder holder) {
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The listener is read from the holder at click time, not captured here.
        if (holder.listener != null){
            holder.listener.onMoreClick();
        }
    }
}
