package com.torteren.antivirus.boost.cleaner.weather;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.R;
import com.torteren.antivirus.boost.cleaner.screengreeting.WeatherForecastContainer;
import com.torteren.antivirus.boost.cleaner.weather.widget.WeatherIconView;

import unnamed.WeatherClockController;
import unnamed.WeatherData;

/**
 * The weather screen that the weather clock widget opens: the stored current weather (its icon,
 * city, temperature and condition) and the next days, or a line saying none is stored.
 * ActivityTracker counts its started instances by this type.
 */
public class WeatherActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_activity);
        ((WeatherIconView) findViewById(R.id.weather_icon)).setViewType(2);
        // Reads the stored weather through the controller's shared instance.
        WeatherClockController controller = WeatherClockController.getInstance();
        WeatherData data = controller.getWeatherData();
        TextView weatherText = (TextView) findViewById(R.id.weather_text);
        // Without stored data only the none line is set, and the city and forecast views stay as
        // the layout leaves them.
        if (data == null) {
            weatherText.setText(R.string.weather_none);
            return;
        }
        ((TextView) findViewById(R.id.tv_city)).setText(data.getCurrent().getCityName());
        // The text comes from the controller's summary rather than from data.
        weatherText.setText(controller.getWeatherSummary());
        ((WeatherForecastContainer) findViewById(R.id.forecast_weather_array)).setForecasts(data.getDailyForecasts());
    }
}
