/*
 * A click listener made through create(); each click passes its stored ThemeRateLayout to the
 * static ThemeRateLayout.onTurnOffClicked.
 */
package unnamed;

import android.view.View;

import com.torteren.antivirus.boost.cleaner.desktop.ThemeRateLayout;

/** The theme alert's turn-off button. */
public final class TurnOffHandler implements View.OnClickListener {
    private final ThemeRateLayout layout;

    /**
     * The constructor is private, so instances come only from create().
     */
    private TurnOffHandler(ThemeRateLayout layout) {
        this.layout = layout;
    }

    public static View.OnClickListener create(ThemeRateLayout layout) {
        return new TurnOffHandler(layout);
    }

    @Override
    public void onClick(View view) {
        ThemeRateLayout.onTurnOffClicked(layout);
    }
}
