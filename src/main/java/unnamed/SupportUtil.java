/*
 * Static permission checks for the running process and a shared marker object, on top of
 * CoreHelpers; subclasses receive a loaded typeface through onFontLoaded.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Process;

public abstract class SupportUtil extends CoreHelpers {
    // A value that no one else holds, for marking a state as taken.
    public static final Object MARKER = new Object();

    // 0 (PERMISSION_GRANTED) when the app holds the camera permission.
    public static int checkCameraPermission(Context context) {
        // Passing this process's own pid and uid makes the answer about the app itself rather than
        // about a caller.
        return context.checkPermission("android.permission.CAMERA", Process.myPid(), Process.myUid());
    }

    // 0 (PERMISSION_GRANTED) when the app holds the microphone permission.
    public static int checkAudioPermission(Context context) {
        return context.checkPermission("android.permission.RECORD_AUDIO", Process.myPid(), Process.myUid());
    }

    public abstract void onFontLoaded(Typeface typeface);
}
