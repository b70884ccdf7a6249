/*
 * Turns a vendor type string into an adapter Class. It lowercases the string, matches its ad-kind
 * suffix and builds a package-qualified name whose package segment and class name are equal. The
 * derived name is cached per normalized tag, and every failure path returns null rather than
 * throwing.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Resolves the adapter class for a vendor type name.
 */
public final class AdapterClassLoader {

    /**
     * Keyed by the trimmed, lowercased tag. It holds only names produced by a suffix match,
     * including names whose class later fails to load, so those names retry Class.forName on every
     * call.
     */
    private static final Map<String, String> classCache = new HashMap<>();

    /**
     * Maps a vendor type to its adapter class by suffix. Example: " AdmobNative " becomes typeTag
     * "admobnative" and then net.vallara.ads.adadapter.AdmobNativeAdapter.AdmobNativeAdapter.
     * Returns null for empty input, an unknown suffix, or a class that cannot be loaded.
     */
    public static Class<?> classForVendorType(String vendorType) {
        if (AdLog.isDebugEnabled()) {
            AdLog.log("AcbAdapterClassLoader classForVendorType begin  " + vendorType);
        }

        if (TextUtils.isEmpty(vendorType)) {
            return null;
        }

        String adapterClassName = "";
        try {
            // Locale.US keeps the lowercasing independent of the device locale.
            String typeTag = vendorType.trim().toLowerCase(Locale.US);

            adapterClassName = classCache.get(typeTag);
            if (TextUtils.isEmpty(adapterClassName)) {
                String adType = "";
                String classNamePrefix = "";
                // Suffixes are tested in this order, and only the first letter is capitalized:
                // "smaatovideointerstitial" yields "Smaatovideo" + "InterstitialAdapter".
                if (typeTag.endsWith("native")) {
                    adType = "native";
                    classNamePrefix = typeTag.substring(0, 1).toUpperCase(Locale.US) + typeTag.substring(1, typeTag.length() - adType.length()) + "NativeAdapter";
                } else if (typeTag.endsWith("interstitial")) {
                    adType = "interstitial";
                    classNamePrefix = typeTag.substring(0, 1).toUpperCase(Locale.US) + typeTag.substring(1, typeTag.length() - adType.length()) + "InterstitialAdapter";
                } else if (typeTag.endsWith("express")) {
                    adType = "express";
                    classNamePrefix = typeTag.substring(0, 1).toUpperCase(Locale.US) + typeTag.substring(1, typeTag.length() - adType.length()) + "ExpressAdapter";
                } else if (typeTag.endsWith("banner")) {
                    adType = "banner";
                    classNamePrefix = typeTag.substring(0, 1).toUpperCase(Locale.US) + typeTag.substring(1, typeTag.length() - adType.length()) + "BannerAdapter";
                } else if (typeTag.endsWith("rewardedvideo")) {
                    adType = "rewardedvideo";
                    classNamePrefix = typeTag.substring(0, 1).toUpperCase(Locale.US) + typeTag.substring(1, typeTag.length() - adType.length()) + "RewardedVideoAdapter";
                }

                // No suffix matched, so nothing is cached and the method ends up returning null.
                if (TextUtils.isEmpty(classNamePrefix)) {
                    adapterClassName = "";
                } else {
                    adapterClassName =  "net.vallara.ads.adadapter." + classNamePrefix + "."
                            + classNamePrefix;

                    classCache.put(typeTag, adapterClassName);
                }
            }


            if (!TextUtils.isEmpty(adapterClassName)) {
                return Class.forName(adapterClassName);
            }
        } catch (Exception | Error ignored) {
        }

        // Reached when no suffix matched or when the try threw. A bare suffix such as "native"
        // makes substring's begin index exceed its end and throws. ClassNotFoundException and
        // linkage Errors from forName are caught the same way.
        return null;
    }

}
