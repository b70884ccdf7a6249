package unnamed;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Method;

/**
 * Holds the ad SDK's configuration state: whether it was initialised, and the request mode
 * (setMode(4, 2) restricts ads while privacy consent is missing). init starts the ad adapters and
 * passes the GDPR consent on to them.
 */
public final class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();

    private Context context;
    private int mode;
    private int modeFlags;

    private AdConfigManager() {
    }

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setMode(int mode, int flags) {
        this.mode = mode;
        this.modeFlags = flags;
    }

    /**
     * Starts the vendor adapters of AdAdapterManager, then each in-tree adapter's initializeSDK; an
     * adapter without one, or whose SDK fails, is skipped.
     */
    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
        // getApplicationContext must return the Application itself; any other context makes this
        // cast throw ClassCastException.
        Application application = (Application) this.context;
        AdAdapterManager.init(application);
        for (String vendor : AdAdapter.VENDORS) {
            try {
                Method initialize = AdapterClassLoader.classForVendorType(vendor)
                        .getMethod("initializeSDK", Application.class, Runnable.class);
                // No completion callback is passed, so nothing waits for the SDK to finish
                // starting.
                initialize.invoke(null, application, null);
            } catch (Throwable e) {
                Logger.debug("AdConfigManager", vendor + " not started: " + e);
            }
        }
        // Consent is passed only after all adapters were started.
        AdAdapterManager.updateGdprConsent(Gdpr.Consent.getInstance().isGranted());
    }
}
