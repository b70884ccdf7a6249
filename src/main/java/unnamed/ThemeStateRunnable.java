/*
 * Stateless shared runnable, returned by get, that calls the static
 * OnlineThemePage.ThemeAdapter.updateThemeStates each time it runs.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.customize.view.OnlineThemePage;

public final class ThemeStateRunnable implements Runnable {

    private static final ThemeStateRunnable INSTANCE = new ThemeStateRunnable();

    private ThemeStateRunnable() {
    }

    public static Runnable get() {
        return INSTANCE;
    }

    @Override
    public final void run() {
        OnlineThemePage.ThemeAdapter.updateThemeStates();
    }

}
