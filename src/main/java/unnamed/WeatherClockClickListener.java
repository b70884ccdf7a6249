/*
 * A click listener that holds a weather clock view and a target view fixed at creation. Each click
 * is forwarded to the static WeatherClockView.onClockClicked with those two views; the view passed
 * to onClick is not used.
 */
package unnamed;

import android.view.View;

import com.torteren.antivirus.boost.cleaner.weather.widget.WeatherClockView;

public final class WeatherClockClickListener implements View.OnClickListener {
    private final WeatherClockView clockView;
    private final View clickedView;

    private WeatherClockClickListener(WeatherClockView clockView, View clickedView) {
        this.clockView = clockView;
        this.clickedView = clickedView;
    }

    public static View.OnClickListener create(WeatherClockView clockView, View clickedView) {
        return new WeatherClockClickListener(clockView, clickedView);
    }

    @Override
    public final void onClick(View view) {
        WeatherClockView.onClockClicked(this.clockView, this.clickedView);
    }
}
