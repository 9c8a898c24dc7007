// Stand-in for the runtime-permission helper under the name permissions.runtime.helper.PermissionHelper:
// hands each call to the one implementation, lib.permission.core.RuntimePermissions.
package permissions.runtime.helper;

import android.content.Context;
import android.support.v4.app.Fragment;

import lib.permission.core.RuntimePermissions;

public class PermissionHelper {

    public interface PermissionCallback extends RuntimePermissions.Callbacks {
    }

    public static boolean hasPermission(Context context, String... perms) {
        return RuntimePermissions.hasPermissions(context, perms);
    }

    public static void requestPermission(Fragment host, String rationale, int requestCode, String... perms) {
        RuntimePermissions.requestPermissions(host, rationale, requestCode, perms);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        RuntimePermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, receivers);
    }
}
