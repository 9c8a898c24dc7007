/*
 * Tints the status bar on Android 4.4 only. It sets the translucent-status window flag, then lets
 * StatusBarTintHelper add a coloured view behind the status bar and fill it with the given colour
 * resource.
 */
package me.crosswall.photo.pick.statusbar;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.view.Window;
import android.view.WindowManager;

public class KitKatTranslucentHelper {
    public static void applyStatusBarTint(Activity activity, @ColorRes int color) {
        // The exact-equality check means later releases skip this block entirely, so they get
        // neither the flag nor a tint view.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            // The flag must be set before the helper is built, because its constructor reads the
            // window flags only once to decide whether to add the status bar view.
            setTranslucentFlag(activity, true);
            final StatusBarTintHelper statusBarTintHelper = new StatusBarTintHelper(activity);
            statusBarTintHelper.setStatusBarVisible(true);
            // This has an effect only if the theme or window already asks for a translucent
            // navigation bar, since only the status flag is set here.
            statusBarTintHelper.setNavBarVisible(true);
            statusBarTintHelper.setStatusBarResource(color);
        }
    }

    private static void setTranslucentFlag(Activity activity, boolean on) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        window.setAttributes(winParams);
    }
}
