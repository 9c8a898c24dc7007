/*
 * Sends the user to the system application details screen for this app when the view is clicked,
 * launched from the held FollowUpWebActivity so the result returns there.
 */
package com.peldenia.chcmu.pages.visit;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class AppSettingsClickListener implements View.OnClickListener {

    final FollowUpWebActivity activity;

    AppSettingsClickListener(FollowUpWebActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent settingIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The data URI must use the package scheme with this app's package name, since the
        // settings screen uses it to choose which app to show.
        settingIntent.setData(Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null));
        activity.startActivityForResult(settingIntent, 37);
    }
}
