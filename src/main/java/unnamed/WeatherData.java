/*
 * Parses the stored weather JSON entirely in the constructor into final fields and two forecast
 * lists that the getters hand out. A missing required key or a wrong value type raises
 * WeatherParseException around the JSONException, so no half-filled object is ever returned. An
 * unrecognised condition name becomes UNKNOWN, and an absent hourly or daily array leaves its list
 * empty. WeatherClockController reads getUpdateTime and getCondition from one instance to set its
 * state.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A city's weather as stored by WeatherDataProvider: the current conditions, hourly and daily
 * forecasts, and when they were fetched. Temperatures are stored in Celsius; Fahrenheit is
 * derived. Stored form:
 * {"updateTime":ms, "current":{"city":"..","condition":"SUNNY","temp":21},
 *  "hourly":[{"hour":14,"condition":"..","temp":22}], "daily":[{"day":"Mon","condition":"..","high":25,"low":14}]}
 */
public final class WeatherData {
    /** The condition names the stored data uses; unknown names read as UNKNOWN. */
    public enum Condition {
        SUNNY, MOSTLY_SUNNY, PARTLY_SUNNY, FAIR, CLEAR, OVERCAST, CLOUDY, MOSTLY_CLOUDY, PARTLY_CLOUDY,
        RAIN, CHANCE_OF_RAIN, DRIZZLE, CHANCE_OF_DRIZZLE, RAIN_SHOWER, STORM, CHANCE_OF_STORM, FLURRIES,
        CHANCE_OF_FLURRY, SNOW_SHOWER, SNOW, CHANCE_OF_SNOW, SLEET, RAIN_SNOW, CHANCE_OF_SLEET, MIST, FOG,
        SMOKE, HAZY, DUST, COLD, ICY, FROZEN_MIX, CHANCE_OF_FROZEN_MIX, HOT, WINDY, THUNDERSTORM,
        CHANCE_OF_THUNDERSTORM, SCATTERED_THUNDERSTORM, UNKNOWN;

        /**
         * valueOf throws IllegalArgumentException for an unknown name and NullPointerException for
         * null, both RuntimeExceptions, so either yields UNKNOWN instead of failing the whole
         * parse.
         */
        static Condition parse(String name) {
            try {
                return valueOf(name);
            } catch (RuntimeException e) {
                return UNKNOWN;
            }
        }
    }

    /** The stored JSON lacks a part the weather needs. */
    public static final class WeatherParseException extends Exception {
        WeatherParseException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public static final class CurrentWeather {
        private final String cityName;
        private final Condition weatherCode;
        private final int tempCelsius;

        CurrentWeather(String cityName, Condition weatherCode, int tempCelsius) {
            this.cityName = cityName;
            this.weatherCode = weatherCode;
            this.tempCelsius = tempCelsius;
        }

        public String getCityName() {
            return cityName;
        }

        public Condition getWeatherCode() {
            return weatherCode;
        }

        public int getTempCelsius() {
            return tempCelsius;
        }

        public int getTempFahrenheit() {
            return toFahrenheit(tempCelsius);
        }
    }

    private final long updateTime;
    private final CurrentWeather current;
    private final List<HourlyForecast> hourlyForecasts = new ArrayList<>();
    private final List<DailyForecast> dailyForecasts = new ArrayList<>();

    public WeatherData(JSONObject json) throws WeatherParseException {
        try {
            updateTime = json.getLong("updateTime");
            JSONObject now = json.getJSONObject("current");
            // City and temp are required, so their absence fails the parse; the condition is read
            // leniently through parse.
            current = new CurrentWeather(now.getString("city"), Condition.parse(now.optString("condition")), now.getInt("temp"));
            JSONArray hourly = json.optJSONArray("hourly");
            // The null check inside the loop condition lets a missing array skip the loop instead
            // of throwing.
            for (int i = 0; hourly != null && i < hourly.length(); i++) {
                JSONObject hour = hourly.getJSONObject(i);
                hourlyForecasts.add(new HourlyForecast(hour.getInt("hour"), Condition.parse(hour.optString("condition")), hour.getInt("temp")));
            }
            JSONArray daily = json.optJSONArray("daily");
            for (int i = 0; daily != null && i < daily.length(); i++) {
                JSONObject day = daily.getJSONObject(i);
                // Every entry needs day, high and low; one bad entry fails the whole constructor,
                // so earlier entries are never seen by a caller.
                dailyForecasts.add(new DailyForecast(day.getString("day"), Condition.parse(day.optString("condition")), day.getInt("high"), day.getInt("low")));
            }
        } catch (JSONException e) {
            // Turns the unchecked parse failure into a checked one that callers must handle,
            // keeping the JSONException as its cause.
            throw new WeatherParseException("bad weather data", e);
        }
    }

    static int toFahrenheit(int celsius) {
        // Rounds to the nearest degree: 21 °C gives 21 × 9 / 5 + 32 = 69.8, so 70; -40 maps
        // exactly to -40.
        return Math.round(celsius * 9f / 5f + 32f);
    }

    /** When this weather was fetched, in ms. */
    public long getUpdateTime() {
        return updateTime;
    }

    public CurrentWeather getCurrent() {
        return current;
    }

    public Condition getCondition() {
        // Never null for a constructed object, since the constructor always sets current; it is
        // UNKNOWN when the stored name was missing or unrecognised.
        return current.getWeatherCode();
    }

    public List<HourlyForecast> getHourlyForecasts() {
        // Returns the live list, as getDailyForecasts does, so a caller's changes alter this
        // object.
        return hourlyForecasts;
    }

    /** The list itself, today first; a caller that removes an entry changes this data. */
    public List<DailyForecast> getDailyForecasts() {
        return dailyForecasts;
    }
}
