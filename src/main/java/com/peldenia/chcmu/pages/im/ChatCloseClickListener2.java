/*
 * Click handler that closes the chat activity's menu and, for all service types but one, hides the
 * soft keyboard and calls openPatientCase.
 */
package com.peldenia.chcmu.pages.im;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ChatCloseClickListener2 implements View.OnClickListener {
    final ChatActivity activity;

    ChatCloseClickListener2(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.dismissMenu();
        // For the excluded service type only the menu is dismissed; otherwise the keyboard is
        // hidden through the input field's window token before openPatientCase runs.
        if (!"sogou".equals(activity.serviceType)) {
            activity.inputMethodManager.hideSoftInputFromWindow(activity.inputEditText.getWindowToken(), 0);
            activity.openPatientCase();
        }

    }
}
