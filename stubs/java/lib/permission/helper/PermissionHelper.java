// Stand-in for the runtime-permission helper under the name lib.permission.helper.PermissionHelper:
// hands each call to the one implementation, lib.permission.core.RuntimePermissions.
package lib.permission.helper;

import android.app.Activity;
import android.content.Context;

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

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        RuntimePermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, receivers);
    }
}
