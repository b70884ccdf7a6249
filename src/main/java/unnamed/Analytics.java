package unnamed;

import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * App analytics. The analytics backends are outside services, so each event is recorded in the
 * local log: always on the main channel, and also on the second (Flurry) channel when the caller
 * asks for it and this device falls in FlurrySampler's sample. Parameters come as a map or as
 * key/value pairs; a trailing key without a value is dropped.
 */
public final class Analytics {
    static final String TAG = "Analytics";
    static final String FLURRY_TAG = "Analytics.Flurry";

    private static boolean samplerReady;

    private Analytics() {
    }

    public static void logEvent(String eventName, String... keyValues) {
        logEvent(eventName, false, toMap(keyValues));
    }

    public static void logEvent(String eventName, boolean flurry, String... keyValues) {
        logEvent(eventName, flurry, toMap(keyValues));
    }

    public static void logEvent(String eventName, Map<String, String> params) {
        logEvent(eventName, false, params);
    }

    public static void logEvent(String eventName, boolean flurry, Map<String, String> params) {
        if (params == null) {
            // A null map logs as {}.
            params = Collections.emptyMap();
        }
        Log.i(TAG, eventName + " " + params);
        // Sampling is checked only for Flurry events, so other events never draw the device's
        // bucket.
        if (flurry && isFlurrySampled()) {
            Log.i(FLURRY_TAG, eventName + " " + params);
        }
    }

    // LauncherApplication's name for logEvent.
    public static void track(String eventName, String... keyValues) {
        logEvent(eventName, keyValues);
    }

    public static void track(String eventName, boolean flurry, String... keyValues) {
        logEvent(eventName, flurry, keyValues);
    }

    public static void track(String eventName, Map<String, String> params) {
        logEvent(eventName, params);
    }

    public static void track(String eventName, boolean flurry, Map<String, String> params) {
        logEvent(eventName, flurry, params);
    }

    /**
     * The device's sample bucket is drawn (or read back) on the first Flurry event.
     */
    private static synchronized boolean isFlurrySampled() {
        // Synchronized so the sample is set up once, even when events come from several threads.
        if (!samplerReady) {
            FlurrySampler.initDeviceSample();
            samplerReady = true;
        }
        return FlurrySampler.isSampled();
    }

    static Map<String, String> toMap(String... keyValues) {
        Map<String, String> map = new LinkedHashMap<>();
        if (keyValues != null) {
            // Only whole pairs are taken: ("a","1","b") gives {a=1}. LinkedHashMap keeps the
            // pairs' order in the log. A repeated key keeps its last value but its first position.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                map.put(keyValues[i], keyValues[i + 1]);
            }
        }
        return map;
    }
}
