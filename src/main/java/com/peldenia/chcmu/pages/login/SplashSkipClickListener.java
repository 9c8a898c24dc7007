/*
 * Skip button handler that cancels the countdown, then runs the same navigateAfterCheck step the
 * countdown reaches at zero, so skipping just ends the wait early.
 */
package com.peldenia.chcmu.pages.login;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SplashSkipClickListener implements View.OnClickListener {
    final SplashActivity activity;

    SplashSkipClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.cancelCountdown();
        activity.navigateAfterCheck();
    }
}
