package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

/**
 * Start-up task "SetupFileDownloader": sets up the file cache that downloads theme files.
 */
public final class FileDownloaderSetupTask implements Runnable {
    private final LauncherApplication application;

    private FileDownloaderSetupTask(LauncherApplication application) {
        this.application = application;
    }

    /**
     * Keeps the application, so ThemeFileCache.init runs only when the returned task is run.
     */
    public static Runnable create(LauncherApplication application) {
        return new FileDownloaderSetupTask(application);
    }

    @Override
    public void run() {
        ThemeFileCache.init(application);
    }
}
