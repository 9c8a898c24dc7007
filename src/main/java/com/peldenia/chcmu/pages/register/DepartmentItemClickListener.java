/*
 * Click handler bound to one department row. It reports the click to VdsAgent, then forwards the
 * holder's position to the selection listener.
 */
package com.peldenia.chcmu.pages.register;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DepartmentItemClickListener implements View.OnClickListener {
    final DepartmentActivity.DepartmentViewHolder holder;
    final DepartmentActivity.DepartmentSelectListener listener;

    DepartmentItemClickListener(DepartmentActivity.DepartmentViewHolder holder, DepartmentActivity.DepartmentSelectListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The position is read when the click happens, not when the listener is built, so it is
        // whatever value the holder has at that moment.
        listener.onPositionClicked(holder.position);
    }
}
