/*
 * Forwards a click to the EmptyLayout's errorClickListener, but only while the layout's
 * clickEnable flag is set and a listener is present.
 */
package com.peldenia.chcmu.widgets.iRecyclerView;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class EmptyLayoutClickListener implements View.OnClickListener{
            final EmptyLayout layout;
        EmptyLayoutClickListener(EmptyLayout layout) {
            this.layout = layout;
        }
        @Override
        @Instrumented
        public void onClick(View v) {
            // VdsAgent is told about every click before the check, so clicks are reported even
            // when they are not forwarded.
            VdsAgent.onClick(this, v);
            if(layout.clickEnable && layout.errorClickListener != null){
                layout.errorClickListener.onClick(v);
            }
        }
    }
