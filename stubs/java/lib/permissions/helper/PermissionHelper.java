// Stand-in for the runtime-permission helper under the name lib.permissions.helper.PermissionHelper:
// the same helper as lib.permission.core.PermissionHelper.
package lib.permissions.helper;

public class PermissionHelper extends lib.permission.core.PermissionHelper {
}
