package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;
import com.torteren.antivirus.boost.cleaner.LauncherApplication$1;

public final class ConfigChangedTask implements Runnable {
    /**
     * this$0 is the LauncherApplication instance that encloses the observer.
     */
    private final LauncherApplication$1 configObserver;

    private ConfigChangedTask(LauncherApplication$1 launcherApplication_1) {
        this.configObserver = launcherApplication_1;
    }

    public static Runnable create(LauncherApplication$1 launcherApplication_1) {
        return new ConfigChangedTask(launcherApplication_1);
    }

    @Override
    public final void run() {
        // The application handles the new config before the CONFIG_CHANGED notification reaches
        // other listeners.
        LauncherApplication.onConfigChanged(this.configObserver.this$0);
        NotificationDispatcher.post("hs.commons.config.CONFIG_CHANGED");
    }
}
