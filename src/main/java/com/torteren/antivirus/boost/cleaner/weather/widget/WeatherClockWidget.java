/*
 * Supplies the weather clock widget's title, read from the app's string resources through the
 * shared application context.
 */
package com.torteren.antivirus.boost.cleaner.weather.widget;

import com.torteren.antivirus.boost.cleaner.R;

import unnamed.AppContextProvider;
import unnamed.WidgetProviderInfo;

public class WeatherClockWidget implements WidgetProviderInfo {

    @Override
    public final String getTitle() {
        return AppContextProvider.getContext().getResources().getString(R.string.home_widget_default_weather_clock_title);
    }
}
