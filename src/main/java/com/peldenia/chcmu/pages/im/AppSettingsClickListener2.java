/*
 * Opens the system app-details settings screen for this app when a view is clicked. It starts that
 * screen for a result, so ChatActivity receives the return under request code 37.
 */
package com.peldenia.chcmu.pages.im;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class AppSettingsClickListener2 implements View.OnClickListener {
    final ChatActivity activity;

    AppSettingsClickListener2(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO analytics agent before handling it.
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a "package:" URI from the app's own package name, which the details-settings
        // action needs in order to know which app to show.
        Uri uri = Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, 37);
    }
}
