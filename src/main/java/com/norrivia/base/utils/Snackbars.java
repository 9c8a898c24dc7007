/*
 * Shows a short Snackbar after a permission has been denied. Its action opens this app's system
 * details page, where the user can grant the permission. The activity and fragment overloads
 * differ only in which component starts the settings screen, and so which one receives the result
 * under RC_SET_PERM when the user comes back.
 */
package com.norrivia.base.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Description：SnackBar
 */
public class Snackbars {

    /**
     * Request code sent with the settings intent; callers match it in onActivityResult when the
     * user returns.
     */
    public static final int RC_SET_PERM = 0x47;

    /**
     * 当权限被拒绝时弹出SnackBar显示来跳转到设置界面
     */
    public static void makeOnPermissionsDenied(final View view, final Activity activity) {
        Snackbar.make(view, "前往设置打开权限", Snackbar.LENGTH_SHORT)
                .setAction("前往设置", new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A "package" URI carrying the app's own package name opens this app's
                        // page, not the general settings list.
                        intent.setData(Uri.fromParts("package", view.getContext().getPackageName(), null));
                        activity.startActivityForResult(intent, RC_SET_PERM);
                    }
                }).show();
    }
    /**
     * 当权限被拒绝时弹出SnackBar显示来跳转到设置界面，兼容fragment
     */
    public static void makeOnPermissionsDenied(final View view, final Fragment fragment) {
        Snackbar.make(view, "前往设置打开权限", Snackbar.LENGTH_SHORT)
                .setAction("前往设置", new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", view.getContext().getPackageName(), null));
                        // Starting from the fragment sends the result to the fragment's
                        // onActivityResult.
                        fragment.startActivityForResult(intent,RC_SET_PERM);
                    }
                }).show();
    }


}
