/*
 * Requests permissions with one call on every API level, delivering the results through
 * onRequestPermissionsResult either way.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.os.Process;

public final class PermissionHelper {
    /**
     * Below API 23 permissions are granted at install, so the answer is given at once with what
     * the app already holds.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(permissions, requestCode);
            return;
        }
        int[] grantResults = new int[permissions.length];
        for (int index = 0; index < permissions.length; index++) {
            // checkPermission for the app's own pid and uid gives 0 when granted and -1 when
            // denied, the same values a real request reports.
            grantResults[index] = activity.checkPermission(permissions[index], Process.myPid(), Process.myUid());
        }
        activity.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
