package unnamed;

import com.torteren.antivirus.boost.cleaner.R;
import com.torteren.antivirus.boost.cleaner.screengreeting.WeatherUnitView;

/** The drawable of a weather condition for the clock widget. */
public final class WeatherIconResolver {
    public static final int VARIANT_DAY = 0;
    public static final int VARIANT_NIGHT = 1;

    private WeatherIconResolver() {
    }

    /**
     * Day unless the fetch time fell in the night hours of WeatherIconInfo.Options.
     */
    public static int getIconVariant(WeatherIconInfo.Options options) {
        return options.night ? VARIANT_NIGHT : VARIANT_DAY;
    }

    /** A clear sky at night shows the moon; everything else the condition's icon. */
    public static int getIconResId(WeatherData.Condition condition, int variant) {
        // Only the clear and sunny conditions have a night icon; cloudy or rainy nights keep the
        // condition's usual icon.
        if (variant == VARIANT_NIGHT && (condition == WeatherData.Condition.CLEAR || condition == WeatherData.Condition.FAIR
                || condition == WeatherData.Condition.SUNNY || condition == WeatherData.Condition.MOSTLY_SUNNY)) {
            return R.drawable.limitless_others_clear_night;
        }
        return WeatherUnitView.getIconResource(condition);
    }

    /** The clock's icon: the condition's, or the default cloud while the weather is unknown. */
    public static int getDefaultIconResId(WeatherData.Condition condition) {
        // Unlike getIconResId, null and UNKNOWN never reach WeatherUnitView here.
        if (condition == null || condition == WeatherData.Condition.UNKNOWN) {
            return R.drawable.weather_icon_default;
        }
        return WeatherUnitView.getIconResource(condition);
    }
}
