package unnamed;

import android.content.Context;

/**
 * Asks the package manager to uninstall a flagged app. The outcome is known when the result list
 * comes back to the front (EVENT_SCAN_RESULT_RESUME): gone means done, still installed means
 * cancelled.
 */
public final class ThreatCard extends ScanAction implements EventListener {
    private final String packageName;

    public ThreatCard(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public void execute(Context context) {
        // Registered before the uninstall starts, so the return to the result list is not missed.
        EventBus.register("EVENT_SCAN_RESULT_RESUME", this);
        ScanUtils.uninstallPackage(context, packageName);
    }

    @Override
    public void onEvent(String eventName, Event event) {
        // Unregisters on the first event, so each execute gives one outcome.
        EventBus.unregister(this);
        if (callback == null) {
            return;
        }
        // Still installed after returning means the user cancelled the uninstall.
        if (PackageChecker.isInstalled(packageName)) {
            callback.onCancelled();
        } else {
            callback.onCompleted();
        }
    }
}
