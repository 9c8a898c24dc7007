/*
 * Opens the system app-details settings screen for this app's package. It is started for result
 * with request code 37, so GroupChatActivity gets a callback when the user returns.
 */
package com.peldenia.chcmu.pages.im;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class OpenAppSettingsClickListener implements View.OnClickListener {

    final GroupChatActivity activity;

    OpenAppSettingsClickListener(GroupChatActivity ga) {
        activity = ga;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package: URI is built from the application's own package name, which selects whose
        // details page opens.
        localIntent.setData(Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null));
        activity.startActivityForResult(localIntent, 37);
    }
}
