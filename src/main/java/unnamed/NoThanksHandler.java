/*
 * A click listener bound to one ThemeRateLayout at creation. Each click passes that layout to the
 * static ThemeRateLayout.onNoThanksClicked, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.torteren.antivirus.boost.cleaner.desktop.ThemeRateLayout;

/** The theme alert's no-thanks button. */
public final class NoThanksHandler implements View.OnClickListener {
    private final ThemeRateLayout layout;

    private NoThanksHandler(ThemeRateLayout layout) {
        this.layout = layout;
    }

    public static View.OnClickListener create(ThemeRateLayout layout) {
        return new NoThanksHandler(layout);
    }

    @Override
    public void onClick(View view) {
        ThemeRateLayout.onNoThanksClicked(layout);
    }
}
