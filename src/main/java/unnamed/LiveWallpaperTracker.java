/*
 * Records analytics when the wallpaper name changes. It logs a click event chosen by the stored
 * preview type, saves the set time for the new wallpaper, and, if the previous wallpaper's set
 * time is known, logs how long that wallpaper was used. The previous name comes from the default
 * store, while set times and the previous type live in the wallpaper store.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;

public final class LiveWallpaperTracker {
    public static void recordWallpaperChange(String wallpaperName, boolean isLive) {
        String previousName = PreferenceStore.getDefault().getString("live_wallpaper_name", "");
        // When the name matches the recorded one, nothing is logged or stored. This method reads
        // live_wallpaper_name but does not write it.
        if (!TextUtils.equals(previousName, wallpaperName)) {
            String wallpaperType = isLive ? "Live" : "3D";
            boolean logLiveEvent = true;
            // Preview type 2 logs the 3D event and suppresses the generic live event; 1 and 3 log
            // the gesture and no-gesture events; any other value logs "UNKOWN" and then the
            // generic event.
            int previewType = AppPrefs.getInstance().getInt("live_wallpaper_preview_type", 0);
            String eventName = "UNKOWN";
            if (previewType == 2) {
                eventName = "Wallpaper_3D_SetAsWallpaper_Btn_Clicked";
                logLiveEvent = false;
            } else if (previewType == 1) {
                eventName = "Wallpaper_Live_Gesture_SetAsWallpaper_Btn_Clicked";
            } else if (previewType == 3) {
                eventName = "Wallpaper_Live_NoGesture_SetAsWallpaper_Btn_Clicked";
            }
            Analytics.logEvent(eventName, true, new String[]{"type", wallpaperName});
            if (logLiveEvent) {
                Analytics.logEvent("Wallpaper_Live_SetAsWallpaper_Btn_Clicked", true, new String[]{"type", wallpaperName});
            }
            long currentTimeMillis = System.currentTimeMillis();
            PreferenceStore prefs = PreferenceStore.getInstance(AppHolder.wallpaperPrefs);
            SharedPreferences.Editor editor = prefs.edit();
            StringBuilder sb = new StringBuilder();
            sb.append("live_wallpaper_set_time:");
            sb.append(wallpaperName);
            editor.putLong(sb.toString(), currentTimeMillis);
            // The previous type is read before apply, so it still holds the value stored by the
            // last change.
            String previousType = prefs.getString("live_wallpaper_previous_wallpaper_type", "");
            editor.putString("live_wallpaper_previous_wallpaper_type", wallpaperType);
            editor.apply();
            StringBuilder sb2 = new StringBuilder();
            sb2.append("live_wallpaper_set_time:");
            sb2.append(previousName);
            // -1 means no set time was ever stored for the previous name. Example: a set time 90
            // minutes ago gives 5,400,000 ms, which is formatted and logged under both "Duration"
            // and the previous name; an empty previous type yields the event name
            // "Wallpaper__SetAsWallpaper_UseTime".
            long previousSetTime = prefs.getLong(sb2.toString(), -1L);
            if (previousSetTime != -1L && !TextUtils.isEmpty(previousName)) {
                String duration = TimeFormatter.formatDuration(currentTimeMillis - previousSetTime);
                HashMap hashMap = new HashMap(4);
                hashMap.put("Duration", duration);
                hashMap.put(previousName, duration);
                Analytics.logEvent("Wallpaper_" + previousType + "_SetAsWallpaper_UseTime", hashMap);
            }
        }
    }
}
