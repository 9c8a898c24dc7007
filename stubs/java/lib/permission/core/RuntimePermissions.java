// Stand-in for the runtime-permission helper (an EasyPermissions-style library) that the project carries under
// several package and class names: this is its one implementation, and every PermissionHelper name hands its
// calls here. It checks permissions, asks the system for them (after a rationale dialog where the system
// says one is due), and calls the host back with what was granted and denied.
package lib.permission.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import permission.runtime.support.RunAfterPermissionGranted;

public final class RuntimePermissions {

    /** What every helper's PermissionCallback is. */
    public interface Callbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String rationale, int requestCode, String... perms) {
        boolean showRationale = false;
        for (String perm : perms) {
            showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        Request request = new Request(activity, null, requestCode, perms);
        if (showRationale) {
            showRationale(activity, rationale, request);
        } else {
            request.run();
        }
    }

    public static void requestPermissions(Fragment fragment, String rationale, int requestCode, String... perms) {
        boolean showRationale = false;
        for (String perm : perms) {
            showRationale |= fragment.shouldShowRequestPermissionRationale(perm);
        }
        Request request = new Request(null, fragment, requestCode, perms);
        if (showRationale) {
            showRationale(fragment.getActivity(), rationale, request);
        } else {
            request.run();
        }
    }

    private static void showRationale(Activity activity, String rationale, Request request) {
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok, request)
                .setNegativeButton(android.R.string.cancel, request)
                .setCancelable(false)
                .show();
    }

    /** Passes the system's answer on to each receiver that is a Callbacks. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
            Object... receivers) {
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (receiver instanceof Callbacks) {
                if (!granted.isEmpty()) {
                    ((Callbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((Callbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
            if (!granted.isEmpty() && denied.isEmpty()) {
                runAfterGranted(receiver, requestCode);
            }
        }
    }

    /** Runs the receiver's methods marked @RunAfterPermissionGranted(requestCode). */
    private static void runAfterGranted(Object receiver, int requestCode) {
        for (Method method : receiver.getClass().getDeclaredMethods()) {
            RunAfterPermissionGranted mark = method.getAnnotation(RunAfterPermissionGranted.class);
            if (mark != null && mark.value() == requestCode && method.getParameterTypes().length == 0) {
                try {
                    method.setAccessible(true);
                    method.invoke(receiver);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                }
            }
        }
    }

    /**
     * If one of the denied permissions may no longer be asked for, shows a dialog whose positive button opens
     * this app's system settings. Returns whether the dialog was shown.
     */
    public static boolean showSettingsDialogIfPermanentlyDenied(Activity activity, String rationale,
            int positiveButton, int negativeButton, DialogInterface.OnClickListener negativeListener,
            List<String> deniedPerms) {
        for (String perm : deniedPerms) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                new AlertDialog.Builder(activity)
                        .setMessage(rationale)
                        .setPositiveButton(positiveButton, new OpenSettings(activity))
                        .setNegativeButton(negativeButton, negativeListener)
                        .show();
                return true;
            }
        }
        return false;
    }

    private static class OpenSettings implements DialogInterface.OnClickListener {

        private final Activity activity;

        OpenSettings(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        }
    }

    /** Asks the system; as a rationale dialog's listener, a refusal reports all as denied. */
    private static class Request implements Runnable, DialogInterface.OnClickListener {

        private final Activity activity;
        private final Fragment fragment;
        private final int requestCode;
        private final String[] perms;

        Request(Activity activity, Fragment fragment, int requestCode, String[] perms) {
            this.activity = activity;
            this.fragment = fragment;
            this.requestCode = requestCode;
            this.perms = perms;
        }

        @Override
        public void run() {
            if (fragment != null) {
                fragment.requestPermissions(perms, requestCode);
            } else {
                ActivityCompat.requestPermissions(activity, perms, requestCode);
            }
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                run();
                return;
            }
            Object host = fragment != null ? fragment : activity;
            if (host instanceof Callbacks) {
                ((Callbacks) host).onPermissionsDenied(requestCode, Arrays.asList(perms));
            }
        }
    }
}
