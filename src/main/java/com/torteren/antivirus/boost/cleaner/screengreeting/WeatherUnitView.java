/*
 * Single forecast cell inflated from XML with a top text, a weather icon and a description text.
 * Its package-visible view fields are bound once inflation finishes and are then written directly
 * by the container. A static helper turns a weather condition into the drawable shown in the icon
 * view.
 */
package com.torteren.antivirus.boost.cleaner.screengreeting;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.R;

import unnamed.WeatherData;

public class WeatherUnitView extends LinearLayout {

  private static final String TAG = WeatherUnitView.class.getSimpleName();

  /**
   * Package-visible so the forecast container in this package can set text and images directly.
   * They stay null until onFinishInflate runs.
   */
  TextView temperatureView;
  ImageView iconView;
  TextView descriptionView;

  public WeatherUnitView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Children can only be looked up once the XML inflation has added them, which is why binding
    // happens here rather than in the constructor.
    temperatureView = (TextView) findViewById(R.id.weather_unit_temperature);
    iconView = (ImageView) findViewById(R.id.weather_unit_cloud_icon);
    descriptionView = (TextView) findViewById(R.id.weather_unit_temperature_description);
  }

  /**
   * Groups related conditions onto a shared drawable. For example, RAIN and CHANCE_OF_RAIN both
   * give the overcast-rain icon, and FLURRIES gives the heavy-rain icon.
   */
  public static int getIconResource(final WeatherData.Condition condition) {
    // Fallback icon for a missing or unmapped condition
    int icon = 2130838879;
    // A null condition skips the switch and returns the fallback.
    if (condition != null) {
      // There is no default branch, so any condition not listed keeps the fallback icon.
      switch (condition) {
        case SUNNY:
        case MOSTLY_SUNNY:
        case PARTLY_SUNNY:
        case FAIR:
        case CLEAR:
          icon = R.drawable.limitless_others_sunny_day;
          break;
        case OVERCAST:
          icon = R.drawable.limitless_others_overcast;
          break;
        case CLOUDY:
        case MOSTLY_CLOUDY:
        case PARTLY_CLOUDY:
          icon = R.drawable.limitless_others_cloudy_day;
          break;
        case RAIN:
        case CHANCE_OF_RAIN:
          icon = R.drawable.limitless_others_overcast_rain;
          break;
        case DRIZZLE:
        case CHANCE_OF_DRIZZLE:
          icon = R.drawable.limitless_others_drizzle_day;
          break;
        case RAIN_SHOWER:
        case STORM:
        case CHANCE_OF_STORM:
        case FLURRIES:
        case CHANCE_OF_FLURRY:
          icon = R.drawable.limitless_others_heavy_rain_day;
          break;
        case SNOW_SHOWER:
          icon = R.drawable.limitless_others_scattered_snow_shower_day;
          break;
        case SNOW:
        case CHANCE_OF_SNOW:
          icon = R.drawable.limitless_others_heavy_snow_day;
          break;
        case SLEET:
        case RAIN_SNOW:
        case CHANCE_OF_SLEET:
          icon = R.drawable.limitless_others_light_snow_rain_day;
          break;
        case MIST:
        case FOG:
        case SMOKE:
        case HAZY:
          icon = R.drawable.limitless_others_fog;
          break;
        case DUST:
          icon = R.drawable.limitless_others_dust;
          break;
        case COLD:
        case ICY:
        case FROZEN_MIX:
        case CHANCE_OF_FROZEN_MIX:
          icon = R.drawable.limitless_others_cold_waves;
          break;
        case HOT:
          icon = R.drawable.limitless_others_hot_waves;
          break;
        case WINDY:
          icon = R.drawable.limitless_others_windy;
          break;
        case THUNDERSTORM:
        case CHANCE_OF_THUNDERSTORM:
        case SCATTERED_THUNDERSTORM:
          icon = R.drawable.limitless_others_thunderstorm;
          break;
      }
    }
    return icon;
  }
}
