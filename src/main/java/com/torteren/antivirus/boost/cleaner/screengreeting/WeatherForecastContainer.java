/*
 * Horizontal row that shows up to five daily or hourly forecasts. setForecasts inflates unit views
 * on demand and caches them in a list, reusing them on later calls. Each unit is filled from its
 * forecast object and then sized to one fifth of the screen width less 24 dp.
 */
package com.torteren.antivirus.boost.cleaner.screengreeting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.torteren.antivirus.boost.cleaner.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DailyForecast;
import unnamed.DensityUtils;
import unnamed.DeviceHelper;
import unnamed.HourlyForecast;
import unnamed.TemperatureFormatter;

public class WeatherForecastContainer extends LinearLayout {
  /**
   * Upper bound on how many forecasts are shown and how many unit views are cached.
   */
  private final int maxUnits = 5;
  /**
   * Unit views are kept across calls so a new forecast list reuses them instead of inflating
   * again.
   */
  private List<WeatherUnitView> unitViews = new ArrayList<>(maxUnits);
  private LayoutInflater inflater;
  private int unitWidth;

  public WeatherForecastContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
    // In the layout editor the constructor returns early, so the width and inflater stay unset.
    if (isInEditMode()) {
      return;
    }

    // On a 1080 px wide screen where 24 dp is 72 px, this is 1008, giving each unit 201 px.
    unitWidth = DensityUtils.getScreenWidth(getContext()) - DensityUtils.dpToPx(24.0f);
    inflater = LayoutInflater.from(context);
  }

  public final void setForecasts(List<?> forecasts) {
    // Detaching all children first lets cached views be added again, because addView rejects a
    // view that still has a parent.
    removeAllViews();
    if (forecasts == null) {
      return;
    }
    WeatherUnitView unitView;
    // Only the first five forecasts are used; an empty list adds nothing.
    int size = Math.min(maxUnits, forecasts.size());
    for (int i = 0; i < size; ++i) {
      if (unitViews.size() <= i) {
        // Inflated with this as the parent but not attached, so the view carries LinearLayout
        // layout params that are cast below.
        unitView = (WeatherUnitView) inflater.inflate(R.layout.call_assistant_weather_unit, this, false);
        unitViews.add(unitView);
      } else {
        unitView = unitViews.get(i);
      }
      Object forecast = forecasts.get(i);
      // An element of any other type still gets its unit added, keeping whatever text and icon
      // that view already holds.
      if (forecast instanceof DailyForecast || forecast instanceof HourlyForecast) {
        boolean isDaily = (forecast instanceof DailyForecast);
        // Daily units show the formatted day name. Hourly units show the hour with ":00", so hour
        // 14 displays "14:00".
        unitView.temperatureView.setText(
            isDaily ? TemperatureFormatter.format(((DailyForecast) forecast).getDayName())
                : String.valueOf(((HourlyForecast) forecast).getHour()) + ":00");

        unitView.iconView.setImageResource(WeatherUnitView.getIconResource(
            isDaily ? ((DailyForecast) forecast).getCondition()
                : ((HourlyForecast) forecast).getCondition()));

        // High and low or the single hourly temperature are shown in Celsius or Fahrenheit
        // depending on DeviceHelper.usesCelsius.
        if (isDaily) {
          DailyForecast dailyforecastForDay = (DailyForecast) forecast;
          if (DeviceHelper.usesCelsius()) {
            unitView.descriptionView.setText(unitView.getContext().getString(R.string
                    .call_assistant_weather_temperature_format,
                TemperatureFormatter.format(dailyforecastForDay.getHighCelsius()),
                TemperatureFormatter.format(dailyforecastForDay.getLowCelsius())));
          } else {
            unitView.descriptionView.setText(unitView.getContext().getString(R.string
                    .call_assistant_weather_temperature_format,
                TemperatureFormatter.format(dailyforecastForDay.getHighFahrenheit()),
                TemperatureFormatter.format(dailyforecastForDay.getLowFahrenheit())));
          }
        } else {
          HourlyForecast hourlyForecast = (HourlyForecast) forecast;
          if (DeviceHelper.usesCelsius()) {
            unitView.descriptionView.setText(unitView.getContext()
                .getString(R.string.call_assistant_weather_hourly_temperature_format,
                    TemperatureFormatter.format(hourlyForecast.getTempCelsius())));
          } else {
            unitView.descriptionView.setText(unitView.getContext()
                .getString(R.string.call_assistant_weather_hourly_temperature_format,
                    TemperatureFormatter.format(hourlyForecast.getTempFahrenheit())));
          }
        }
      }
      addView(unitView);
      LayoutParams params = (LayoutParams) unitView.getLayoutParams();
      // The width is always a fifth of unitWidth, so three forecasts fill only three fifths of the
      // row.
      params.width = unitWidth / 5;
    }
    // Needed because the widths were changed after the views were added.
    requestLayout();
  }
}
