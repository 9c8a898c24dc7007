// Stand-in for the runtime-permission helper under its obfuscated name b.a.a.b_2 (d = hasPermissions,
// a = requestPermissions / onRequestPermissionsResult, a_2 = PermissionCallbacks): hands each call to the one
// implementation, lib.permission.core.RuntimePermissions.
package b.a.a;

import android.app.Activity;
import android.content.Context;

import lib.permission.core.RuntimePermissions;

public class b_2 {

    public interface a_2 extends RuntimePermissions.Callbacks {
    }

    public static boolean d(Context context, String... perms) {
        return RuntimePermissions.hasPermissions(context, perms);
    }

    public static void a(Activity activity, String rationale, int requestCode, String... perms) {
        RuntimePermissions.requestPermissions(activity, rationale, requestCode, perms);
    }

    public static void a(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        RuntimePermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, receivers);
    }
}
