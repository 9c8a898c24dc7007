/*
 * Opens the system app-details settings screen for this app on click, addressing it with a
 * "package" URI built from the application's package name. The result comes back to
 * DoctorChatActivity's onActivityResult under request code 37.
 */
package com.peldenia.chcmu.pages.im;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class AppSettingsClickListener implements View.OnClickListener {
    final DoctorChatActivity activity;

    AppSettingsClickListener(DoctorChatActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, 37);
    }
}
