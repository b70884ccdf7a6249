/*
 * Records once, at class load, whether the device runs API 18 or later and reports a high enough
 * required OpenGL ES version.
 */
package unnamed;

import android.app.ActivityManager;
import android.os.Build;

public final class Gles3Support {
    private static boolean supported = Build.VERSION.SDK_INT >= 18 && ((ActivityManager) AppContextProvider.getContext().getSystemService("activity")).getDeviceConfigurationInfo().reqGlEsVersion >= 196608;

    public static boolean isSupported() {
        return supported;
    }
}
