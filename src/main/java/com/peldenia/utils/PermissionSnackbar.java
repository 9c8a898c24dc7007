/*
 * Shows a long snackbar on the given view. Its action opens the details screen for the package of
 * the stored context. Where that screen is started from depends on whether the stored context is
 * an activity.
 */
package com.peldenia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Tells the user a permission was refused and offers the app's settings page. A screen passed as an
 * activity gets the return from the settings page under request code 22.
 */
public class PermissionSnackbar {

    private static final int REQUEST_PERMISSION_SETTING = 22;

    public static void makeOnPermissionsDenied(View view, Context context) {
        Snackbar.make(view, "权限被拒绝，请在设置中开启", Snackbar.LENGTH_LONG)
                .setAction("设置", new SettingsClickListener(context))
                .show();
    }

    public static void makeOnPermissionsDenied(View view, Fragment fragment) {
        // An application context is never an Activity, so this path always takes the new-task
        // branch and gets no result back.
        makeOnPermissionsDenied(view, fragment.getContext().getApplicationContext());
    }

    static class SettingsClickListener implements View.OnClickListener {
        private final Context context;

        SettingsClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            // The package URI built from the context's package name selects this app's own details
            // page.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                return;
            }
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
