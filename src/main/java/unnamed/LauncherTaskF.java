/*
 * Binds a LauncherApplication so the static initWeatherModule step can be posted as a Runnable.
 * Each run passes the same stored instance, so running it again repeats the step.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

public final class LauncherTaskF implements Runnable {
    private final LauncherApplication application;

    private LauncherTaskF(LauncherApplication launcherApplication) {
        this.application = launcherApplication;
    }

    public static Runnable create(LauncherApplication launcherApplication) {
        return new LauncherTaskF(launcherApplication);
    }

    @Override
    public final void run() {
        LauncherApplication.initWeatherModule(this.application);
    }
}
