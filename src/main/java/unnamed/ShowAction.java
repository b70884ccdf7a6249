package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.ThemeRateLayout;

/** Slides the theme alert in, once posted to its view. */
public final class ShowAction implements Runnable {
    /**
     * Held strongly while the runnable waits to run.
     */
    private final ThemeRateLayout layout;

    private ShowAction(ThemeRateLayout layout) {
        this.layout = layout;
    }

    public static Runnable create(ThemeRateLayout layout) {
        return new ShowAction(layout);
    }

    @Override
    public void run() {
        ThemeRateLayout.show(layout);
    }
}
