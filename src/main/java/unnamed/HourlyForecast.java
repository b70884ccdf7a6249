/*
 * Immutable value built only inside the package; it holds the hour, condition and Celsius reading,
 * and derives Fahrenheit on demand.
 */
package unnamed;

/** One hour's forecast: the hour of day (0-23), its condition and temperature. */
public final class HourlyForecast {
    private final int hour;
    private final WeatherData.Condition condition;
    private final int tempCelsius;

    HourlyForecast(int hour, WeatherData.Condition condition, int tempCelsius) {
        this.hour = hour;
        this.condition = condition;
        this.tempCelsius = tempCelsius;
    }

    public int getHour() {
        return hour;
    }

    public WeatherData.Condition getCondition() {
        return condition;
    }

    public int getTempCelsius() {
        return tempCelsius;
    }

    /**
     * Converted on every call from the stored Celsius through WeatherData.toFahrenheit; no
     * Fahrenheit value is kept.
     */
    public int getTempFahrenheit() {
        return WeatherData.toFahrenheit(tempCelsius);
    }
}
