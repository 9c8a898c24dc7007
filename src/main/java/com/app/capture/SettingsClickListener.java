/*
 * Snackbar action that opens the system details page for this app, where the user can grant the
 * camera permission by hand.
 */
package com.app.capture;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SettingsClickListener implements OnClickListener {
    final CaptureActivity activity;

    SettingsClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getApplication().getPackageName(), null);
        intent.setData(uri);
        // Request code 2 equals REQUEST_PERMISSION_SETTING, but onActivityResult has no case for
        // it.
        activity.startActivityForResult(intent, 2);
    }
}
