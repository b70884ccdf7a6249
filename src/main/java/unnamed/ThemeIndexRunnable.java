/*
 * When run, calls the static OnlineThemePage.ThemeAdapter.notifyThemeChanged with an index that
 * the constructor always fixes at 1.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.customize.view.OnlineThemePage;

public final class ThemeIndexRunnable implements Runnable {

    private final int index;

    private ThemeIndexRunnable() {
        index = 1;
    }

    public static Runnable create() {
        return new ThemeIndexRunnable();
    }

    @Override
    public final void run() {
        OnlineThemePage.ThemeAdapter.notifyThemeChanged(index);
    }

}
