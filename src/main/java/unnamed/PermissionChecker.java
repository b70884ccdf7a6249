/*
 * Combines a runtime permission check with the app-op check tied to that permission. Returns -1
 * when the permission is denied or the uid has no package, -2 when the op mode is nonzero, and 0
 * otherwise.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

public final class PermissionChecker {
    public static int checkPermissionOp(Context context, String permission, int pid, int uid, String packageName) {
        if (context.checkPermission(permission, pid, uid) == -1) {
            return -1;
        }
        String op;
        // Below API 23, op stays null, so the result rests on checkPermission alone.
        if (Build.VERSION.SDK_INT >= 23) {
            op = AppOpsManager.permissionToOp(permission);
        } else {
            op = null;
        }
        if (op == null) {
            return 0;
        }
        // A null package name falls back to the first package listed for the uid.
        if (packageName == null) {
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
            if (packagesForUid == null || packagesForUid.length <= 0) {
                return -1;
            }
            packageName = packagesForUid[0];
        }
        int mode = Build.VERSION.SDK_INT >= 23 ? context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, packageName) : 1;
        return mode != 0 ? -2 : 0;
    }

    public static int checkPermission(Context context, String permission) {
        // Checks the calling process's own pid, uid and package.
        return checkPermissionOp(context, permission, Process.myPid(), Process.myUid(), context.getPackageName());
    }
}
