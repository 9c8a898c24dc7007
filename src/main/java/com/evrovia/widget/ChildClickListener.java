/*
 * Click handler for one tag view that, after an instrumentation call, passes the parent TagGroup,
 * the view and the position fixed at bind time to the group's item listener.
 */
package com.evrovia.widget;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ChildClickListener implements View.OnClickListener {

    final AdapterDataObserver owner;
    final int position;

    ChildClickListener(AdapterDataObserver owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        owner.tagGroup.itemClickListener.onItemClick((TagGroup) v.getParent(), v,
                position);
    }
}
