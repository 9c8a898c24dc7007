// Stand-in for the runtime-permission helper under the name lib.permission.helper.PermissionHelper:
// the same helper as lib.permission.core.PermissionHelper.
package lib.permission.helper;

public class PermissionHelper extends lib.permission.core.PermissionHelper {
}
