package unnamed;

import android.content.Context;

import java.util.Locale;

/**
 * Holds the weather the clock widget and the screen greeting show. The weather comes from what
 * WeatherDataProvider stores (the top-ranked city); a refresh reloads it and judges it by its age:
 * weather fetched within the last hour counts as SUCCEEDED. Listeners hear
 * "weather_condition_changed" after each refresh.
 */
public final class WeatherClockController {
    public enum WeatherState {
        IDLE, SUCCEEDED, FAILED
    }

    /**
     * One hour in ms: 60 × 60 × 1000 = 3,600,000.
     */
    private static final long MAX_AGE = 3600000L;
    private static WeatherClockController instance;

    /** Starts the alarm and calendar apps the clock's taps pick. */
    public final Context appLauncher;
    public volatile WeatherState state = WeatherState.IDLE;
    public volatile long lastUpdateTime;
    volatile WeatherData.CurrentWeather currentWeather;
    public volatile WeatherData weatherData;
    public volatile WeatherData.Condition condition = WeatherData.Condition.UNKNOWN;

    private WeatherClockController(Context context) {
        appLauncher = context;
    }

    public static synchronized WeatherClockController getInstance() {
        if (instance == null) {
            instance = new WeatherClockController(AppContextProvider.getContext());
            // The first caller gets the instance at once while the stored weather loads in the
            // background; state stays IDLE until updateWeather runs.
            instance.requestRefresh();
        }
        return instance;
    }

    public WeatherData getWeatherData() {
        return weatherData;
    }

    /** Reloads the stored weather on the background thread. */
    public void requestRefresh() {
        DelayedExecutor.execute(WeatherLoadTask.create(this, appLauncher, true));
    }

    /**
     * Takes the loaded weather as the current one: SUCCEEDED when it is under an hour old, FAILED
     * when missing or older.
     */
    synchronized void updateWeather() {
        WeatherData data = weatherData;
        // Both the full data and its current part must be set; either missing reads as FAILED.
        if (data != null && currentWeather != null) {
            lastUpdateTime = data.getUpdateTime();
            condition = data.getCondition();
            // Example: fetched 59 minutes ago gives SUCCEEDED, 60 minutes gives FAILED; a clock
            // set back makes the age negative, which also counts as SUCCEEDED.
            state = System.currentTimeMillis() - lastUpdateTime < MAX_AGE ? WeatherState.SUCCEEDED : WeatherState.FAILED;
        } else {
            condition = WeatherData.Condition.UNKNOWN;
            state = WeatherState.FAILED;
        }
        // Posted in both branches, so listeners hear of a failure too.
        EventBus.post("weather_condition_changed");
    }

    /** The condition in words, e.g. CHANCE_OF_RAIN gives "Chance of rain". */
    public static String getWeatherDescription(WeatherData.Condition condition) {
        if (condition == null || condition == WeatherData.Condition.UNKNOWN) {
            return "";
        }
        // Locale.US keeps the lowercasing the same whatever the device language, e.g. no dotless i
        // under Turkish.
        String words = condition.name().toLowerCase(Locale.US).replace('_', ' ');
        // charAt(0) needs a non-empty name, which every constant has.
        return Character.toUpperCase(words.charAt(0)) + words.substring(1);
    }

    /** The clock's weather line, e.g. "21°C Sunny"; empty without weather. */
    public String getWeatherSummary() {
        // Read once into a local, as the volatile field can change between the check and the use.
        WeatherData.CurrentWeather current = currentWeather;
        if (current == null) {
            return "";
        }
        // Fahrenheit is derived from the stored Celsius through WeatherData.toFahrenheit.
        String temperature = DeviceHelper.isFahrenheit()
                ? current.getTempFahrenheit() + "°F" : current.getTempCelsius() + "°C";
        return temperature + " " + getWeatherDescription(current.getWeatherCode());
    }

    /** The user opened the weather once: the widget stops hinting at it. */
    public void markWeatherClicked() {
        PreferenceStore.getInstance(AppHolder.context).putBoolean("pref_weather_clicked", true);
        EventBus.post("command_stop_hint_animation");
    }
}
