/*
 * Back-button handler for the doctor search screen: it hides the soft keyboard if the input method
 * is active, then closes the activity without an exit animation.
 */
package com.peldenia.chcmu.pages.search;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class BackClickListener implements View.OnClickListener {
    final SearchDoctorActivity activity;

    BackClickListener(SearchDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager.isActive()) {
            manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        activity.finish();
        // Zero resource ids suppress the exit animation; the call must come after finish() to
        // apply to it.
        activity.overridePendingTransition(0, 0);
    }
}
