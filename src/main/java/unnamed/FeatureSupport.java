/*
 * Decides from the platform API level and the ConfigFlags ROM flags whether the feature is
 * supported. API 23 and above pass without checking any flag. API levels 18, 19, 21 and 22 pass
 * only when a matching flag is set, and every other level fails.
 */
package unnamed;

import android.os.Build;

public final class FeatureSupport {
    public static boolean isSdkSupported() {
        boolean sdkSupported;
        // Build.VERSION_CODES.M is 23, so any newer platform returns true here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sdkSupported = true;
        } else {
            // Each remaining branch pairs one exact API level with one flag. API 18 passes with
            // isSupportedRom or isJellyBeanRom, and API 19 with isKitKatRom or isSupportedRom. API
            // 21 needs isSupportedRom, while API 22 accepts only isLollipopRom.
            if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) && ConfigFlags.isSupportedRom) {
                sdkSupported = true;
            } else {
                if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) && ConfigFlags.isJellyBeanRom) {
                    sdkSupported = true;
                } else {
                    if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) && ConfigFlags.isKitKatRom) {
                        sdkSupported = true;
                    } else {
                        if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) && ConfigFlags.isSupportedRom) {
                            sdkSupported = true;
                        } else {
                            if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) && ConfigFlags.isSupportedRom) {
                                sdkSupported = true;
                            } else {
                                if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1)
                                        && ConfigFlags.isLollipopRom) {
                                    sdkSupported = true;
                                } else {
                                    // All other levels fail, including API 20 and anything below
                                    // 18.
                                    sdkSupported = false;
                                }
                            }
                        }
                    }
                }
            }
        }

        return sdkSupported;
    }
}
