// Stand-in for the runtime-permission helper under the name app.permission.core.PermissionHelper:
// the same helper as lib.permission.core.PermissionHelper.
package app.permission.core;

public class PermissionHelper extends lib.permission.core.PermissionHelper {
}
