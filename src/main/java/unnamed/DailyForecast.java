/*
 * Immutable value for one day's forecast; the constructor is package-private, so only code in this
 * package builds one. Temperatures are stored only as whole Celsius degrees, and the Fahrenheit
 * getters convert on each call through WeatherData.toFahrenheit.
 */
package unnamed;

/** One day's forecast: the day's short name, its condition and the high and low. */
public final class DailyForecast {
    private final String dayName;
    private final WeatherData.Condition condition;
    private final int highCelsius;
    private final int lowCelsius;

    DailyForecast(String dayName, WeatherData.Condition condition, int highCelsius, int lowCelsius) {
        this.dayName = dayName;
        this.condition = condition;
        this.highCelsius = highCelsius;
        this.lowCelsius = lowCelsius;
    }

    public String getDayName() {
        return dayName;
    }

    public WeatherData.Condition getCondition() {
        return condition;
    }

    public int getHighCelsius() {
        return highCelsius;
    }

    public int getLowCelsius() {
        return lowCelsius;
    }

    /**
     * Derived each time rather than stored, so it always agrees with highCelsius.
     */
    public int getHighFahrenheit() {
        return WeatherData.toFahrenheit(highCelsius);
    }

    public int getLowFahrenheit() {
        return WeatherData.toFahrenheit(lowCelsius);
    }
}
