/*
 * Cancel handler for the date/time popup: it passes the click to VdsAgent and dismisses the popup
 * without reading or storing the picker values.
 */
package com.peldenia.chcmu.pages.live;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PopupDismissListener implements View.OnClickListener {
    final AskForLecturesActivity activity;

    PopupDismissListener(AskForLecturesActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.popupWindow.dismiss();
    }
}
