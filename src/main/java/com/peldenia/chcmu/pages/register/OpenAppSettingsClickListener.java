/*
 * Opens the system details screen for this app's own package when clicked, started for a result
 * with request code 12.
 */
package com.peldenia.chcmu.pages.register;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class OpenAppSettingsClickListener implements View.OnClickListener {

    final HospitalSelectActivity activity;

    OpenAppSettingsClickListener(HospitalSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package-scheme URI names which app the settings screen shows; with a null fragment
        // it is just "package:" followed by the package name.
        Uri uri = Uri.fromParts("package",
                activity.getApplication().getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, 12);
    }
}
