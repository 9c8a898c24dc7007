// Stand-in for the runtime-permission helper under the name runtime.permission.support.PermissionHelper:
// the same helper as lib.permission.core.PermissionHelper.
package runtime.permission.support;

public class PermissionHelper extends lib.permission.core.PermissionHelper {
}
