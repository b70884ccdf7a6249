/*
 * Builds ad analytics event values and sends them through AdEventLogger, joining parts with "$&".
 * The vendor variant prefixes placement id, ad type name and the first id (or "defaultId"). The
 * placement variant prefixes the placement name. The final logEvent sends the same event count
 * times. The time helpers turn a duration into a bucket label.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

public final class AdEventReporter {
    public static void logAdEvent(final String eventName, final String key, final String value, final VendorAdConfig adConfig, final int count) {
        // Example: placement "p1", type "NATIVE", ids ["x"] and value "v" give "p1$&NATIVE$&x$&v";
        // an empty value leaves off the last part.
        String prefix = adConfig.placementId + "$&" + adConfig.adType.name + "$&";
        String withId;
        if (adConfig.ids != null && adConfig.ids.length > 0) {
            withId = prefix + adConfig.ids[0];
        } else {
            withId = prefix + "defaultId";
        }
        String fullValue;
        if (!TextUtils.isEmpty(value)) {
            fullValue = withId + "$&" + value;
        } else {
            fullValue = withId;
        }
        logEvent(eventName, key, fullValue, count);
    }

    public static void logAdEvent(final String eventName, final String key, final String value, final PlacementConfig placementConfig, final int count) {
        String placementName;
        if (placementConfig != null) {
            placementName = placementConfig.placementName;
        } else {
            // A null placement gives a null prefix, which the concatenation in logEvent turns into
            // the text "null".
            placementName = null;
        }
        logEvent(eventName, key, value, placementName, count);
    }

    /**
     * Steps lower up from zero by step until seconds lies strictly between lower and lower + step;
     * once lower reaches max it returns the open-ended label. Example with step 2: 5.0 s checks 0,
     * then 2, then 4, and returns "4.0-6.0s".
     */
    private static String formatSecondsRange(final double seconds, final double max, final double step) {
        double lower = 0.0;
        String range;
        while (true) {
            if (lower >= max) {
                range = max + "s-";
                break;
            }
            if (lower < seconds && seconds < lower + step) {
                range = lower + "-" + (lower + step) + "s";
                break;
            }
            lower += step;
        }
        return range;
    }

    public static String formatTimeRange(final long millis) {
        return formatSecondsRange(millis / 1000.0f, 30.0, 2.0);
    }

    public static void logEvent(final String eventName, final String key, final String value, final int count) {
        new Bundle().putString(key, value);
        // A count of zero or less sends nothing.
        for (int i = 0; i < count; ++i) {
            AdEventLogger.logEvent(eventName, key, value);
        }
    }

    public static void logEvent(final String eventName, final String key, final String value, final String prefix, final int count) {
        String fullValue;
        if (!TextUtils.isEmpty(value)) {
            fullValue = prefix + "$&" + value;
        } else {
            fullValue = prefix;
        }
        logEvent(eventName, key, fullValue, count);
    }

    public static String formatShortTimeRange(final long millis) {
        return formatSecondsRange(millis / 1000.0f, 10.0, 0.5);
    }
}
