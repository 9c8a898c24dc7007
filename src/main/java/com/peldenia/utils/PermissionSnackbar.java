package com.peldenia.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Tells the user a permission was refused and offers the app's settings page.
 */
public class PermissionSnackbar {

    public static void makeOnPermissionsDenied(View view, Context context) {
        Snackbar.make(view, "权限被拒绝，请在设置中开启", Snackbar.LENGTH_LONG)
                .setAction("设置", new SettingsClickListener(context))
                .show();
    }

    public static void makeOnPermissionsDenied(View view, Fragment fragment) {
        makeOnPermissionsDenied(view, fragment.getContext());
    }

    static class SettingsClickListener implements View.OnClickListener {
        private final Context context;

        SettingsClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
