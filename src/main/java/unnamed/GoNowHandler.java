/*
 * Click listener for the theme alert's go-now button: create binds it to one ThemeRateLayout, and
 * every click passes that layout to the static ThemeRateLayout.onGoNowClicked.
 */
package unnamed;

import android.view.View;

import com.torteren.antivirus.boost.cleaner.desktop.ThemeRateLayout;

/** The theme alert's go-now button. */
public final class GoNowHandler implements View.OnClickListener {
    private final ThemeRateLayout layout;

    private GoNowHandler(ThemeRateLayout layout) {
        this.layout = layout;
    }

    public static View.OnClickListener create(ThemeRateLayout layout) {
        return new GoNowHandler(layout);
    }

    @Override
    public void onClick(View view) {
        ThemeRateLayout.onGoNowClicked(layout);
    }
}
