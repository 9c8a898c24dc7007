// Stand-in for the runtime-permission helper under the name permission.runtime.support.PermissionHelper:
// lib.permission.core.PermissionHelper with this name's own calls, handed to lib.permission.core.RuntimePermissions.
package permission.runtime.support;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.List;

import lib.permission.core.RuntimePermissions;

public class PermissionHelper extends lib.permission.core.PermissionHelper {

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
