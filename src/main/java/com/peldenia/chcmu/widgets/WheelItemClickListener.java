/*
 * Click handler attached to each WheelView row. It turns the row's child index into a data index
 * by removing the leading padding rows, and it selects that index only when it lands on a real
 * item, so taps on blank padding rows do nothing.
 */
package com.peldenia.chcmu.widgets;

import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class WheelItemClickListener implements View.OnClickListener {
    final WheelView wheelView;
    WheelItemClickListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Example with offset 1 and three real items (five rows): row 2 gives index 1, while rows
        // 0 and 4 give -1 and 3, and both are rejected.
        int index = (((ViewGroup) v.getParent()).indexOfChild(v))
                - wheelView.offset;
        if (index > -1 && index < wheelView.items.size()
                - wheelView.offset * 2)
            wheelView.setSelectIndex(index);
    }
}
