/*
 * Click handler that closes its TeamFollowupActivity with RESULT_OK, so a caller that started it
 * for a result sees success. The click is handed to VdsAgent first.
 */
package com.peldenia.chcmu.pages.visit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ConfirmResultClickListener implements View.OnClickListener {
    final TeamFollowupActivity activity;

    ConfirmResultClickListener(TeamFollowupActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent result = new Intent();
        // The result intent carries no extras, and the screen closes right after.
        this.activity.setResult(Activity.RESULT_OK, result);
        // setResult is called before finish so the result is in place when the activity closes.
        this.activity.finish();
    }
}
