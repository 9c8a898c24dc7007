/*
 * Tapping the splash ad cancels the countdown, then opens the in-app web view on the ad URL saved
 * in preferences under SPLASHACTIVITY_AD_URL. The intent is tagged FROM_SPLASH and started with
 * request code 21, so the splash screen gets the result under that code.
 */
package com.peldenia.chcmu.pages.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.pages.userspace.UserWebViewActivity;

import dt.peldenia.com.basemodule.util.PrefUtils;

class SplashAdClickListener implements View.OnClickListener {
    final SplashActivity activity;

    SplashAdClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.cancelCountdown();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The URL goes in a bundle under "url", while the FROM marker is added as a separate
        // extra; both end up in the same extras of the intent.
        bundle.putString("url", PrefUtils.getString(activity.getApplicationContext(),
                "SPLASHACTIVITY_AD_URL"));
        intent.putExtras(bundle);
        intent.setClass(activity, UserWebViewActivity.class);
        intent.putExtra("FROM", "FROM_SPLASH");
        activity.startActivityForResult(intent, 21);
    }
}
