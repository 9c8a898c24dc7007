// Stand-in for the runtime-permission helper under the name permission.runtime.support.PermissionHelper:
// hands each call to the one implementation, lib.permission.core.RuntimePermissions.
package permission.runtime.support;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

import lib.permission.core.RuntimePermissions;

public class PermissionHelper {

    public interface PermissionCallback extends RuntimePermissions.Callbacks {
    }

    public static boolean hasPermissions(Context context, String... perms) {
        return RuntimePermissions.hasPermissions(context, perms);
    }

    public static void requestPermissions(Activity host, String rationale, int requestCode, String... perms) {
        RuntimePermissions.requestPermissions(host, rationale, requestCode, perms);
    }

    public static void handleRequestResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        RuntimePermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, receivers);
    }

    public static boolean showSettingsDialogIfPermanentlyDenied(Activity activity, String rationale,
            int positiveButton, int negativeButton, DialogInterface.OnClickListener negativeListener,
            List<String> deniedPerms) {
        return RuntimePermissions.showSettingsDialogIfPermanentlyDenied(activity, rationale, positiveButton,
                negativeButton, negativeListener, deniedPerms);
    }
}
