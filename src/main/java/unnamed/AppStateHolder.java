package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;
import com.torteren.antivirus.boost.cleaner.desktop.antivirus.AntivirusResultProcessActivity;

/**
 * The antivirus state the application keeps between scans: packages installed since the last
 * scan, the last result and whether an engine update is running.
 */
public final class AppStateHolder {
    /**
     * These three fields are read and written only while holding the holder's lock.
     */
    final java.util.Set<String> unscannedPackages = new java.util.HashSet<>();
    ScanResult lastResult;
    boolean updating;

    /**
     * Records each scanned app; a scanned package no longer counts as new, and a new one the
     * verdict flags opens its threat detail.
     */
    public static final class ScanListener implements ItemScanListener {
        private final AppStateHolder holder;
        private final LauncherApplication application;

        public ScanListener(AppStateHolder holder, LauncherApplication application) {
            this.holder = holder;
            this.application = application;
        }

        @Override
        public void onItemScanned(ScanResult result) {
            boolean installed;
            // The result and the removal change together under the lock; the activity starts
            // outside it.
            synchronized (holder) {
                holder.lastResult = result;
                // remove is true only if the package was pending, so each install opens the detail
                // screen at most once.
                installed = holder.unscannedPackages.remove(result.packageName);
            }
            // A flagged app that was not newly installed or updated opens nothing.
            if (installed && result.dangerLevel > 0) {
                // NEW_TASK is needed because the application context has no task to start into.
                application.startActivity(new Intent(application, AntivirusResultProcessActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("INTENT_KEY_PACKAGE_NAME", result.packageName)
                        .putExtra("INTENT_KEY_FILE_PATH", result.path)
                        .putExtra("INTENT_KEY_PROCESS_TYPE", 0)
                        .putExtra("INTENT_KEY_VIRUS_NAME", result.virusName));
            }
        }
    }

    /**
     * Keeps the packages installed or updated since the last scan; with install scan on, scans
     * each one's APK.
     */
    public static final class ThemeListener implements ThemeObserver.Callback {
        private final AppStateHolder holder;

        public ThemeListener(AppStateHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onPackageAdded(String packageName) {
            synchronized (holder) {
                // Marked pending before the scan is queued, so a result from that scan finds it
                // pending.
                holder.unscannedPackages.add(packageName);
            }
            if (ScanPreferences.isInstallScanEnabled()) {
                try {
                    // sourceDir is the APK's path. A package already gone throws here; it stays
                    // pending but is not scanned.
                    String apk = AppContextProvider.getContext().getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
                    DelayedExecutor.execute(ScanPathTask.create(VirusScanner.getInstance(), apk));
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
        }

        @Override
        public void onPackageChanged(String packageName) {
            // An update counts as a new install: pending again, and scanned again when install
            // scan is on.
            onPackageAdded(packageName);
        }

        @Override
        public void onPackageRemoved(String packageName) {
            synchronized (holder) {
                // A removed package can no longer open a detail screen.
                holder.unscannedPackages.remove(packageName);
            }
        }
    }

    /** Marks the engine update running from its start to its end. */
    public static final class UpdateChecker implements UpdateCallback {
        private final AppStateHolder holder;

        public UpdateChecker(AppStateHolder holder) {
            this.holder = holder;
        }

        private void setUpdating(boolean updating) {
            synchronized (holder) {
                holder.updating = updating;
            }
        }

        @Override
        public void onCheckStart() {
        }

        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onComplete(boolean updated) {
            // Completion and failure both clear the flag, so neither end leaves it set.
            setUpdating(false);
        }

        @Override
        public void onUpdateStart() {
            setUpdating(true);
        }

        @Override
        public void onUpdateFailed() {
            setUpdating(false);
        }
    }
}
