/*
 * Passes a click to the view's clickListener only when the view's type is Join. Clicks on Finish,
 * Living or Signed items are still reported to the agent but go nowhere else.
 */
package com.peldenia.chcmu.widgets;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class LiveItemClickListener implements View.OnClickListener {
    final LiveItemActionTextView liveItemView;

    LiveItemClickListener(LiveItemActionTextView liveItemView) {
        this.liveItemView = liveItemView;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (liveItemView.clickListener != null
                && liveItemView.type == LiveItemActionTextView.ActionType.Join) {
            liveItemView.clickListener.onClick(v);
        }
    }
}
