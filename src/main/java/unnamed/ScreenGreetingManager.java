/*
 * Chooses which screen greeting to show, if any, and records each showing. Timestamps and daily
 * counters live in PreferenceStore, while feature switches and limits come from ConfigReader.
 * pickGreetingType reads the per-type show times, daily counts and last show time that recordShown
 * writes, so a showing must be recorded for those limits to advance. prepareScreenGreetingData
 * fetches what two candidates depend on: the gallery image at getGalleryFile and the static
 * cachedHoroscope. postGalleryAdvance moves the gallery on to the next configured URL, and
 * debugMode bypasses the enable flags and intervals and makes the pick random.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.format.DateUtils;
import android.util.Log;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Random;

import unnamed.DownloadManager.DownloadItem;
import unnamed.DownloadManager.DownloadItem.DownloadItemListener;
import unnamed.DownloadManager.DownloadItem.DownloadItemListener.DownloadCancelReason;
import unnamed.DownloadManager.DownloadTaskListener;
import unnamed.Horoscope.HoroscopeType;
import unnamed.HoroscopeRequest.HoroscopeListener;
import unnamed.WeatherClockController.WeatherState;

public class ScreenGreetingManager {
    static final String TAG = ScreenGreetingManager.class.getSimpleName();

    /**
     * When true, every feature check, isGreetingAllowed and isIntervalEnabled pass, and
     * pickGreetingType returns a random type without consulting stored counts.
     */
    public static boolean debugMode = false;

    /**
     * label is the name sent with analytics events; NONE, declared first at ordinal 0, means
     * nothing should be shown.
     */
    public enum GreetingType {
        NONE("NONE"),
        MORNING("GoodMorning"),
        AFTERNOON("GoodAfternoon"),
        EVENING("GoodEvening"),
        NIGHT("GoodNight"),
        TODAY_WEATHER("TodayWeather"),
        FORECAST_WEATHER("WeatherForecast"),
        HEALTH_TIP("HealthTip"),
        DAILY_GALLERY("DailyGallery"),
        HOROSCOPE_TODAY("HoroscopeToday"),
        HOROSCOPE_TOMORROW("HoroscopeTomorrow");

        public String label;

        GreetingType(String label) {
            this.label = label;
        }
    }

    /**
     * The three daily counters are zeroed together by pickGreetingType when TimeUtils.isSameDay
     * reports a new day. Each *_SHOW_TIME holds the last time its type was shown and is compared
     * by day to allow one showing per day. GALLERY_LAST_USED_INDEX is never reset.
     */
    enum GreetingPrefKey {
        //common event
        LAST_SHOW_TIME("pref_screen_greeting_show"),
        SHOW_COUNT("pref_screen_greeting_show_count"),
        HEALTH_TIP_COUNT("pref_health_tip_show_count"),
        DAILY_GALLERY_COUNT("pref_daily_gallery_show_count"),
        GALLERY_LAST_USED_INDEX("pref_daily_gallery_last_used_index"),

        CLEAN_COUNT_TIME("pref_screen_greeting_clean_count_time"),

        //time event
        MORNING_SHOW_TIME("pref_morning_show_time"),
        AFTERNOON_SHOW_TIME("pref_afternoon_show_time"),
        EVENING_SHOW_TIME("pref_evening_show_time"),
        NIGHT_SHOW_TIME("pref_night_show_time"),
        TODAY_WEATHER_SHOW_TIME("pref_weather_show_time"),
        FORECAST_WEATHER_SHOW_TIME("pref_forecast_show_time"),
        HOROSCOPE_MORNING_SHOW_TIME("pref_horoscope_morning_show_time"),
        HOROSCOPE_EVENING_SHOW_TIME("pref_horoscope_evening_show_time"),

        LAST_USER_PRESENT_TIME("pref_last_user_present_time");

        String key;

        GreetingPrefKey(String key) {
            this.key = key;
        }
    }

    private static final long APP_IN_USE_TIME_INTERVAL = 1000 * 60 * 60 * 6;//6 hours.

    /**
     * Filled by prepareScreenGreetingData and held only in memory, so after a process restart
     * horoscope greetings stay unavailable until a new request succeeds.
     */
    static Horoscope cachedHoroscope;

    /**
     * Weather types also need fresh data: when it is missing or stale, a refresh is requested and
     * false returned, so a later call may succeed. DAILY_GALLERY needs a decodable file, and that
     * check may delete a bad one.
     */
    public static boolean isTypeValid(GreetingType type) {
        if (GreetingType.NONE == type) {
            new StringBuilder("invalid type = ").append(type.label);
            return false;
        }

        if (GreetingType.TODAY_WEATHER == type
                || GreetingType.FORECAST_WEATHER == type) {
            WeatherClockController weatherController = WeatherClockController.getInstance();
            // weather data is valid for one hour
            boolean isValid = weatherController.state == WeatherState.SUCCEEDED
                    && (System.currentTimeMillis() - weatherController.lastUpdateTime < 3600000L);

            if (!isValid || WeatherClockController.getInstance().getWeatherData() == null) {
                new StringBuilder("no valid weather data, type = ").append(type.label);
                // Requesting a refresh here lets a later pick find current data instead of
                // rejecting weather until something else updates it.
                WeatherClockController.getInstance().requestRefresh();
                return false;
            }
        }

        if (type == GreetingType.DAILY_GALLERY && !hasValidGalleryFile()) {
            new StringBuilder("no valid gallery, type = ").append(type.label);
            return false;
        }

        return true;
    }

    /**
     * The type only feeds the analytics event; a single flag is cleared for all greetings, and
     * isGreetingEnabled reads that flag with a default of true when it was never set.
     */
    public static void disableGreeting(GreetingType type) {
        PreferenceStore.getInstance(AppHolder.context).putBoolean("pref_screen_greeting_setting_enable", false);
        Analytics.logEvent("ScreenGreeting_Disable_Success", true, new String[]{"Type", type.label});
    }

    public static boolean isGreetingEnabled() {
        return debugMode || PreferenceStore.getInstance(AppHolder.context).getBoolean("pref_screen_greeting_setting_enable", true);
    }

    /**
     * Needs the enable flag and at least APP_IN_USE_TIME_INTERVAL since
     * UseTimeTracker.getLastUseTime(); for example, a last use 5 hours ago gives false and 6 hours
     * ago gives true.
     */
    public static boolean isGreetingAllowed() {
        if (debugMode) {
            return true;
        }
        if (!isGreetingEnabled()) {
            return false;
        }
        long installTime = UseTimeTracker.getLastUseTime();
        return System.currentTimeMillis() - installTime >= APP_IN_USE_TIME_INTERVAL;
    }

    /**
     * Global spacing between greetings compares the LAST_SHOW_TIME written by recordShown with the
     * configured seconds (default 3600). With no stored time, the default 0 makes the gap huge, so
     * a first greeting passes.
     */
    public static boolean isIntervalEnabled() {
        if (debugMode) {
            return true;
        }
        PreferenceStore pref = PreferenceStore.getInstance(AppHolder.context);
        long lastShowTime = pref.getLong(GreetingPrefKey.LAST_SHOW_TIME.key, 0);
        // The 1000L factor makes the product a long, so large configured second counts don't
        // overflow int.
        boolean isIntervalEnable = System.currentTimeMillis() - lastShowTime >= ConfigReader.getInt(3600,
                new String[]{"Application", "ScreenGreeting", "IntervalTimeSeconds"}) * 1000L;
        Log.d(TAG, "isIntervalEnable = " + isIntervalEnable);
        return isIntervalEnable;
    }

    public static boolean isAnyFeatureEnabled() {
        return debugMode || isGreetingFeatureEnabled() || isWeatherFeatureEnabled()
                || isHealthTipFeatureEnabled() || isDailyGalleryFeatureEnabled();
    }

    /**
     * Walks candidates in a fixed priority order: horoscope today, horoscope tomorrow, morning,
     * afternoon, evening, night, today's weather, forecast, health tip, daily gallery. The first
     * whose hour window, feature flag and per-day limit pass wins, and then the overall daily cap
     * may turn it into NONE. Resets the daily counters as a side effect.
     */
    public static GreetingType pickGreetingType() {
        GreetingType type = GreetingType.NONE;

        if (debugMode) {
            GreetingType[] types = GreetingType.values();
            // values() has 11 entries with NONE at index 0; nextInt(10) yields 0..9, so adding 1
            // selects indices 1..10, every type except NONE.
            int max = types.length - 1; //without NONE
            int randomType = new Random().nextInt(max) + 1;
            type = types[randomType];
            new StringBuilder("debug type is ").append(type.label);
            return type;
        }

        PreferenceStore pref = PreferenceStore.getInstance(AppHolder.context);
        long currentTimeMillis = System.currentTimeMillis();
        long lastCleanCountTime = pref.getLong(GreetingPrefKey.CLEAN_COUNT_TIME.key, 0);
        // showCount is read before the day check so the reset below can zero this local copy too,
        // making the daily cap start from 0 on a new day.
        long showCount = pref.getLong(GreetingPrefKey.SHOW_COUNT.key, 0);

        //clean the show count if not the same day. and we will read the show count later.
        if (TimeUtils.isSameDay(currentTimeMillis, lastCleanCountTime) == false) {
            // Storing the clean time first stops the reset from repeating within the same day.
            // Per-type show times are left alone because they are compared by day instead of being
            // cleared.
            pref.putLong(GreetingPrefKey.CLEAN_COUNT_TIME.key, currentTimeMillis);
            if (showCount != 0) {
                showCount = 0;
                pref.putLong(GreetingPrefKey.SHOW_COUNT.key, showCount);
            }
            pref.putLong(GreetingPrefKey.HEALTH_TIP_COUNT.key, 0);
            pref.putLong(GreetingPrefKey.DAILY_GALLERY_COUNT.key, 0);
        }

        boolean hasType = false;
        boolean greetingEnabled = isGreetingFeatureEnabled();
        boolean weatherEnabled = isWeatherFeatureEnabled();
        boolean horoscopeEnabled = isHoroscopeFeatureEnabled();
        // Computed once and shared by every time-based candidate; the health tip uses its own
        // spacing further down.
        boolean intervalEnabled = isIntervalEnabled();

        // Horoscope greetings need a stored sign and a cachedHoroscope dated for the current
        // window, so they stay unavailable until prepareScreenGreetingData has received one.
        if (intervalEnabled && horoscopeEnabled && isMorningTime()) {
            long morningShowTime = pref.getLong(GreetingPrefKey.HOROSCOPE_MORNING_SHOW_TIME.key, 0);
            if (false == TimeUtils.isSameDay(currentTimeMillis, morningShowTime)
                    && hasHoroscopePreference() && isHoroscopeDataToday()) {
                type = GreetingType.HOROSCOPE_TODAY;
                hasType = true;
            }
        }

        if (hasType == false && intervalEnabled && horoscopeEnabled && isEveningTime()) {
            long eveningShowTime = pref.getLong(GreetingPrefKey.HOROSCOPE_EVENING_SHOW_TIME.key, 0);
            if (false == TimeUtils.isSameDay(currentTimeMillis, eveningShowTime)
                    && hasHoroscopePreference() && isHoroscopeDataToday()) {
                type = GreetingType.HOROSCOPE_TOMORROW;
                hasType = true;
            }
        }

        // Hour windows overlap (18-21 is both evening greeting and forecast, 7-11 both morning and
        // weather), so order decides. At 19:00 with horoscopes off and neither shown today,
        // EVENING wins and the forecast waits for a later pick.
        if (hasType == false && intervalEnabled && greetingEnabled && isMorningTime()) {
            long morningShowTime = pref.getLong(GreetingPrefKey.MORNING_SHOW_TIME.key, 0);
            if (false == TimeUtils.isSameDay(currentTimeMillis, morningShowTime)) {
                type = GreetingType.MORNING;
                hasType = true;
            }
        }

        //show afternoon greeting
        if (hasType == false && intervalEnabled && greetingEnabled) {
            int hour = ClockUtils.getHourOfDay();
            if (hour >= 12 && hour <= 17) {
                long afternoonShowTime = pref.getLong(GreetingPrefKey.AFTERNOON_SHOW_TIME.key, 0);
                if (false == TimeUtils.isSameDay(currentTimeMillis, afternoonShowTime)) {
                    type = GreetingType.AFTERNOON;
                    hasType = true;
                }
            }
        }

        //show evening greeting
        if (hasType == false && intervalEnabled && greetingEnabled) {
            int hour = ClockUtils.getHourOfDay();
            if (hour >= 18 && hour <= 21) {
                long eveningShowTime = pref.getLong(GreetingPrefKey.EVENING_SHOW_TIME.key, 0);
                if (false == TimeUtils.isSameDay(currentTimeMillis, eveningShowTime)) {
                    type = GreetingType.EVENING;
                    hasType = true;
                }
            }
        }

        //show night greeting
        if (hasType == false && intervalEnabled && greetingEnabled) {
            int hour = ClockUtils.getHourOfDay();
            // This window spans midnight: hours 22, 23, 0, 1 and 2 qualify.
            if (hour >= 22 || hour <= 2) {
                long nightShowTime = pref.getLong(GreetingPrefKey.NIGHT_SHOW_TIME.key, 0);
                if (false == TimeUtils.isSameDay(currentTimeMillis, nightShowTime)) {
                    type = GreetingType.NIGHT;
                    hasType = true;
                }
            }
        }

        //show weather greeting in the morning 7-13
        if (hasType == false && intervalEnabled && weatherEnabled) {
            int hour = ClockUtils.getHourOfDay();
            if (hour >= 7 && hour <= 13) {
                long weatherShowTime = pref.getLong(GreetingPrefKey.TODAY_WEATHER_SHOW_TIME.key, 0);
                // isTypeValid runs only after the day check passes, so a weather refresh is
                // requested only while today's weather greeting is still due.
                if (false == TimeUtils.isSameDay(currentTimeMillis, weatherShowTime)
                        && isTypeValid(GreetingType.TODAY_WEATHER)) {
                    type = GreetingType.TODAY_WEATHER;
                    hasType = true;
                }
            }
        }

        //show forecast weather in the evening 18-22
        if (hasType == false && intervalEnabled && weatherEnabled) {
            int hour = ClockUtils.getHourOfDay();
            if (hour >= 18 && hour <= 22) {
                long weatherShowTime = pref.getLong(GreetingPrefKey.FORECAST_WEATHER_SHOW_TIME.key, 0);
                if (false == TimeUtils.isSameDay(currentTimeMillis, weatherShowTime)
                        && isTypeValid(GreetingType.FORECAST_WEATHER)) {
                    type = GreetingType.FORECAST_WEATHER;
                    hasType = true;
                }
            }
        }

        //show health tip when the feature is enabled and the phone has been in use long enough since the user was last present
        if (hasType == false) {
            // The health tip ignores intervalEnabled and uses its own spacing from LAST_SHOW_TIME
            // (default 1800 seconds), so it can be picked while the general interval still blocks
            // other types.
            boolean isHealthTipIntervalEnable = debugMode;
            if (!isHealthTipIntervalEnable) {
                long lastShowTime = PreferenceStore.getInstance(AppHolder.context).getLong(GreetingPrefKey.LAST_SHOW_TIME.key, 0);
                isHealthTipIntervalEnable = System.currentTimeMillis() - lastShowTime >= ConfigReader.getInt(1800,
                        new String[]{"Application", "ScreenGreeting", "HealthTipIntervalSeconds"}) * 1000L;
                Log.d(TAG, "isHealthTipIntervalEnable = " + isHealthTipIntervalEnable);
            }
            if (isHealthTipIntervalEnable && isHealthTipFeatureEnabled()) {
                // Defaulting to now makes the elapsed time about zero when no presence was
                // recorded, so no tip is chosen. recordUserPresent stores now plus an interval, so
                // with interval 0, a configured 600 s and the user present at 10:00, a tip
                // qualifies only after 10:10.
                long lastUserPresentTime = PreferenceStore.getInstance(AppHolder.context).getLong(GreetingPrefKey.LAST_USER_PRESENT_TIME.key, System.currentTimeMillis());
                long configTime = ConfigReader.getInt(600,
                        new String[]{"Application", "ScreenGreeting", "HealthTipsUsePhoneTimeSeconds"}) * 1000L;
                boolean isLongEnough = System.currentTimeMillis() - lastUserPresentTime > configTime;
                new StringBuilder("isLongEnoughSinceLastUserPresent: ").append(isLongEnough).append(", ").append(System.currentTimeMillis() - lastUserPresentTime);
                // HEALTH_TIP_COUNT, raised by recordShown and zeroed on a new day, caps tips per
                // day (default 2).
                if (isLongEnough && pref.getLong(GreetingPrefKey.HEALTH_TIP_COUNT.key, 0) < ConfigReader.getInt(2,
                        new String[]{"Application", "ScreenGreeting", "HealthTipsMaxTime"})) {
                    type = GreetingType.HEALTH_TIP;
                    hasType = true;
                }
            }
        }

        //show daily gallery
        if (hasType == false && intervalEnabled && isDailyGalleryFeatureEnabled() && hasValidGalleryFile()) {
            if (pref.getLong(GreetingPrefKey.DAILY_GALLERY_COUNT.key, 0) < ConfigReader.getInt(2,
                    new String[]{"Application", "ScreenGreeting", "DailyGalleryMaxTime"})) {
                type = GreetingType.DAILY_GALLERY;
                hasType = true;
            }
        }

        //check the max display times per day.
        if (hasType) {
            // The cap applies after selection, so reaching it yields NONE rather than a fallback:
            // with the default 5 and showCount 5, any chosen type becomes NONE.
            int showCountPerDay = ConfigReader.getInt(5, new String[]{"Application", "ScreenGreeting", "MaxTimesPerDay"});
            if (showCount >= showCountPerDay) {
                new StringBuilder("current count is ").append(showCount).append(" in today! we should not show any screen greeting.");
                type = GreetingType.NONE;
            }
        }

        new StringBuilder("GreetingType = ").append(type);

        return type;
    }

    /**
     * A positive interval pushes the stored presence time into the future, delaying health tips by
     * that much on top of HealthTipsUsePhoneTimeSeconds.
     */
    public static void recordUserPresent(long interval) {
        PreferenceStore.getInstance(AppHolder.context).putLong(GreetingPrefKey.LAST_USER_PRESENT_TIME.key, System.currentTimeMillis() + interval);
    }

    /**
     * All writes go through one editor applied together. Every type, including NONE, updates
     * LAST_SHOW_TIME and SHOW_COUNT, which feed isIntervalEnabled and the daily cap.
     */
    public static void recordShown(GreetingType type) {
        long currentTimeMillis = System.currentTimeMillis();
        PreferenceStore pref = PreferenceStore.getInstance(AppHolder.context);
        SharedPreferences.Editor editor = pref.edit();

        switch (type) {
            case MORNING:
                editor.putLong(GreetingPrefKey.MORNING_SHOW_TIME.key, currentTimeMillis);
                break;
            case AFTERNOON:
                editor.putLong(GreetingPrefKey.AFTERNOON_SHOW_TIME.key, currentTimeMillis);
                break;
            case EVENING:
                editor.putLong(GreetingPrefKey.EVENING_SHOW_TIME.key, currentTimeMillis);
                break;
            case NIGHT:
                editor.putLong(GreetingPrefKey.NIGHT_SHOW_TIME.key, currentTimeMillis);
                break;
            case TODAY_WEATHER:
                editor.putLong(GreetingPrefKey.TODAY_WEATHER_SHOW_TIME.key, currentTimeMillis);
                break;
            case FORECAST_WEATHER:
                editor.putLong(GreetingPrefKey.FORECAST_WEATHER_SHOW_TIME.key, currentTimeMillis);
                break;
            // Tip and gallery track counts instead of times, since each may appear up to its
            // configured number of times per day.
            case HEALTH_TIP:
                Analytics.logEvent("ScreenGreeting_HealthTips_Show", true);
                editor.putLong(GreetingPrefKey.HEALTH_TIP_COUNT.key, pref.getLong(GreetingPrefKey.HEALTH_TIP_COUNT.key, 0) + 1);
                break;
            case DAILY_GALLERY:
                Analytics.logEvent("ScreenGreeting_Wallpaper_Show", true);
                editor.putLong(GreetingPrefKey.DAILY_GALLERY_COUNT.key, pref.getLong(GreetingPrefKey.DAILY_GALLERY_COUNT.key, 0) + 1);
                break;
            case HOROSCOPE_TODAY:
                editor.putLong(GreetingPrefKey.HOROSCOPE_MORNING_SHOW_TIME.key, currentTimeMillis);
                break;
            case HOROSCOPE_TOMORROW:
                editor.putLong(GreetingPrefKey.HOROSCOPE_EVENING_SHOW_TIME.key, currentTimeMillis);
                break;
            case NONE:
                break;
        }

        editor.putLong(GreetingPrefKey.LAST_SHOW_TIME.key, currentTimeMillis);
        editor.putLong(GreetingPrefKey.SHOW_COUNT.key, pref.getLong(GreetingPrefKey.SHOW_COUNT.key, 0) + 1);
        editor.apply();

        Analytics.logEvent("ScreenGreeting_Show", true, new String[]{"Type", type.label});
        if (AppContextProvider.getVersionInfo().versionCode >= 239) {
            Analytics.logEvent("ScreenGreeting_ShowWithDesktopTipEnabled");
        }
        if (type == GreetingType.HOROSCOPE_TODAY || type == GreetingType.HOROSCOPE_TOMORROW) {
            Analytics.logEvent("ScreenGreeting_Horoscope_Show", new String[]{"Type", type.label});
        }
    }

    /**
     * Each feature switch is read from ConfigReader under Application/ScreenGreeting and is off
     * when the value is missing.
     */
    private static boolean isGreetingFeatureEnabled() {
        return debugMode || ConfigReader.getBoolean(false,
                new String[]{"Application", "ScreenGreeting", "GreetingEnable"});
    }

    private static boolean isWeatherFeatureEnabled() {
        return debugMode || ConfigReader.getBoolean(false,
                new String[]{"Application", "ScreenGreeting", "WeatherEnable"});
    }

    private static boolean isHoroscopeFeatureEnabled() {
        return debugMode || ConfigReader.getBoolean(false,
                new String[]{"Application", "ScreenGreeting", "HoroscopeEnable"});
    }

    private static boolean isHealthTipFeatureEnabled() {
        return debugMode || ConfigReader.getBoolean(false,
                new String[]{"Application", "ScreenGreeting", "HealthTipsEnable"});
    }

    private static boolean isDailyGalleryFeatureEnabled() {
        return debugMode || ConfigReader.getBoolean(false,
                new String[]{"Application", "ScreenGreeting", "DailyGalleryEnable"});
    }

    /**
     * Hours 5 through 11 inclusive, shared by the morning greeting and the horoscope-today window.
     */
    private static boolean isMorningTime() {
        int hour = ClockUtils.getHourOfDay();
        return hour >= 5 && hour <= 11;
    }

    /**
     * Hours 18 through 22 inclusive; in this window the horoscope candidate and request both
     * target tomorrow.
     */
    private static boolean isEveningTime() {
        int hour = ClockUtils.getHourOfDay();
        return hour >= 18 && hour <= 22;
    }

    private static boolean hasHoroscopePreference() {
        // Uses the userContext store, the same one prepareScreenGreetingData reads the sign from,
        // not the AppHolder.context store used for counters.
        return PreferenceStore.getInstance(AppHolder.userContext).contains("user_horoscope");
    }

    /**
     * In the morning the cached date must be today; in the evening the date minus one day must be
     * today, meaning tomorrow's horoscope, which prepareScreenGreetingData requests at that time.
     * With no cache, or outside both windows, returns false.
     */
    private static boolean isHoroscopeDataToday() {
        if (cachedHoroscope != null) {  //already in cache
            if (isMorningTime()) {
                return DateUtils.isToday(cachedHoroscope.getDate().getTime());
            } else if (isEveningTime()) {
                return DateUtils.isToday(cachedHoroscope.getDate().getTime() - DateUtils.DAY_IN_MILLIS);
            }
        }
        return false;
    }

    /**
     * Valid means non-empty with positive dimensions; inJustDecodeBounds reads only the image
     * header without allocating pixels. Empty or undecodable files are deleted so the next
     * prepareScreenGreetingData downloads again.
     */
    static boolean hasValidGalleryFile() {
        File file = ScreenGreetingManager.getGalleryFile();
        if (file.exists()) {
            if (file.length() <= 0) {
                boolean result = file.delete();
                new StringBuilder("gallery file size == ").append(file.length()).append("  and delete file = ").append(result);
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                if (options.outWidth <= 0 || options.outHeight <= 0) {
                    boolean result = file.delete();
                    new StringBuilder("gallery file width == ").append(options.outWidth).append(" height = ").append(options.outHeight).append("  and delete file = ").append(result);
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses the public Pictures directory, falling back to the app files directory when that is
     * null, and creates it if needed. If the directory still doesn't exist, the bare name
     * daily_gallery is returned as a relative path.
     */
    static File getGalleryFile() {
        File file = DisplayUtils.getPublicDirectory(Environment.DIRECTORY_PICTURES);
        if (null == file) {
            file = AppContextProvider.getContext().getFilesDir();
        }
        if (!file.exists()) {
            file.mkdirs();
        }

        String filePath = "daily_gallery";
        if (file.exists()) {
            filePath = file.getAbsolutePath() + File.separator + filePath;
        }

        return new File(filePath);
    }

    /**
     * Runs DailyGalleryAdvanceTask through DelayedExecutor; that task bumps
     * GALLERY_LAST_USED_INDEX and deletes the file, so the next preparation downloads the
     * following URL.
     */
    public static void postGalleryAdvance() {
        DelayedExecutor.post(DailyGalleryAdvanceTask.getInstance());
    }

    /**
     * Fetches data that picking depends on: the gallery image when no valid file exists, and a
     * horoscope when none matches the current window. Results land later through listeners, as the
     * gallery file and cachedHoroscope.
     */
    public static void prepareScreenGreetingData() {
        //daily gallery data
        if (isDailyGalleryFeatureEnabled() && !hasValidGalleryFile()) {
            PreferenceStore store = PreferenceStore.getInstance(AppHolder.context);
            int galleryLastUsedIndex = store.getInt(GreetingPrefKey.GALLERY_LAST_USED_INDEX.key, 0);
            List<?> urls = ConfigReader.getList("Application", "ScreenGreeting", "DailyGalleryURL");
            new StringBuilder("getGalleryDownloadItem urls.size == ").append(null == urls ? "-1" : urls.size());
            if (urls != null && urls.size() > 0) {
                // The stored index rotates through the configured list: with 3 URLs and index 4, 4
                // % 3 selects urls[1]. Entries are turned into text with String.valueOf.
                String galleryUrl = String.valueOf(urls.get(galleryLastUsedIndex % urls.size()));

                DownloadManager downloadManager = DownloadManager.getInstance();
                // Skips the download when the DownloadManager directory already holds a file named
                // after this URL; with no download directory, the file counts as absent.
                boolean isExist = downloadManager.downloadDir == null ? false :
                        new File(downloadManager.downloadDir, DownloadManager.toFileName(galleryUrl)).exists();
                if (!isExist) {
                    // The item targets the gallery path, so the finished download is what
                    // hasValidGalleryFile inspects.
                    String path = ScreenGreetingManager.getGalleryFile().getAbsolutePath();

                    // Success is detected later by hasValidGalleryFile, not by these callbacks.
                    final DownloadItem item = new DownloadItem(galleryUrl, path, new DownloadItemListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onProgress(float progress) {

                        }

                        @Override
                        public void onError(String reason) {
                        }

                        @Override
                        public void onComplete(DownloadItem item) {
                            new StringBuilder("DownloadItemListener  onComplete == ").append(item);
                        }

                        @Override
                        public void onCancel(DownloadCancelReason reason) {
                            new StringBuilder("DownloadItemListener  onCancel == ").append(reason);
                        }

                    });

                    // The task carries the single item set below and is started right away;
                    // onComplete checks whether the file landed at item.path.
                    DownloadTask task = new DownloadTask(new DownloadTaskListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onProgress(int total, int current, boolean currentSuccess, DownloadItem item) {
                            new StringBuilder("DownloadTask onProgress  total == ").append(total).append("  current == ").append(current).append("  currentSuccess == ").append(currentSuccess);
                        }

                        @Override
                        public void onComplete() {
                            if (!new File(item.path).exists()) {
                                new StringBuilder("DownloadTask onComplete  not exist == ").append(item.path);
                            }
                        }
                    });
                    task.setItem(item);
                    DownloadManager.getInstance().start(task, null);
                    new StringBuilder("galleryItem   item == ").append(item);
                }
            }
        }

        //horoscope
        if (isHoroscopeFeatureEnabled() && hasHoroscopePreference() && !isHoroscopeDataToday()) {
            long currentTimeMillis = System.currentTimeMillis();
            long timeMillis = currentTimeMillis;
            if (isEveningTime()) {
                timeMillis += DateUtils.DAY_IN_MILLIS;
            }

            PreferenceStore pref = PreferenceStore.getInstance(AppHolder.userContext);
            // The default is not used here, since hasHoroscopePreference already confirmed the key
            // exists.
            int zodiacType = pref.getInt("user_horoscope", 0);
            HoroscopeRequest horoscopeRequest = new HoroscopeRequest(HoroscopeType.fromValue(zodiacType), new Date(timeMillis), new HoroscopeListener() {
                @Override
                public void onSuccess(Horoscope horoscope) {
                    // Replaces the shared cache the pick reads; on error the old cache stays, and
                    // a stale date keeps horoscope greetings off.
                    cachedHoroscope = horoscope;
                }

                @Override
                public void onError(HoroscopeError error) {
                    new StringBuilder("requestHoroscope() failure error: ").append(error.toString());
                }
            });
            horoscopeRequest.send();
        }
    }
}
