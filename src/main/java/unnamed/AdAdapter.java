package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads ads of one vendor for one config. create() finds the vendor's adapter class (under
 * net.vallara.ads.adadapter) by the config's ad type; loadAd() runs it, and the listener hears the
 * ads or the error once, on the main thread.
 */
public abstract class AdAdapter {
    public interface LoadListener {
        void onResult(List<CachedAd> ads, AdFailure error);
    }

    /** A context for vendor SDKs that must not see the activity. */
    public static class UnlockDeferredContext extends ContextWrapper {
        public UnlockDeferredContext(Context base) {
            // Only the application context is kept, so a vendor holding this wrapper cannot keep
            // an activity alive.
            super(base.getApplicationContext());
        }
    }

    /**
     * create() matches the config's ad type against these names, ignoring case; a type not listed
     * gets no adapter.
     */
    static final String[] VENDORS = {"FacebookNative", "FacebookInterstitial", "DfpNative",
            "DfpInterstitial", "DfpBanner", "DfpRewardedVideo", "AdxInterstitial", "AdxRewardedVideo",
            "AdmobRewardedVideo"};

    /** Where vendor SDKs are initialized, off the main thread. */
    protected static final Handler initHandler;

    static {
        // One background thread for the whole process, shared by every adapter and never quit.
        HandlerThread thread = new HandlerThread("AdAdapterInit");
        thread.start();
        initHandler = new Handler(thread.getLooper());
    }

    protected final Handler uiHandler = new Handler(Looper.getMainLooper());
    protected final VendorAdConfig adConfig;
    protected final Context appContext;
    public LoadListener listener;
    private boolean done;

    protected AdAdapter(Context context, VendorAdConfig adConfig) {
        // A context whose application context is null is kept as given.
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.adConfig = adConfig;
    }

    /** The adapter for the config's vendor, or null when there is none or its SDK is not usable. */
    public static AdAdapter create(Context context, VendorAdConfig config) {
        String type = config.adType.name;
        for (String vendor : VENDORS) {
            if (!vendor.equalsIgnoreCase(type)) {
                continue;
            }
            try {
                Class<?> cls = AdapterClassLoader.classForVendorType(vendor);
                Method init = cls.getMethod("initSDK", Context.class);
                // initSDK must return Boolean.TRUE; false or null means no adapter.
                if (!Boolean.TRUE.equals(init.invoke(null, context))) {
                    return null;
                }
                // The vendor class needs a public constructor taking Context and VendorAdConfig; a
                // missing one ends in the catch below, giving null.
                return (AdAdapter) cls.getConstructor(Context.class, VendorAdConfig.class).newInstance(context, config);
            } catch (Throwable e) {
                Logger.debug("AdAdapter", "no adapter for " + type + ": " + e);
                return null;
            }
        }
        return null;
    }

    /** Sets the vendor's timings on the config. */
    public void initAdapter() {
    }

    public boolean isSdkReady() {
        return true;
    }

    public final void loadAd() {
        // Runs before every request, so the vendor's timings are set anew on each load.
        initAdapter();
        try {
            requestAds();
        } catch (Throwable e) {
            // A vendor load that throws is reported as failure code 6 instead of reaching the
            // caller.
            notifyFailed(new AdFailure(6, "LoadAdException: " + e));
        }
    }

    /** Starts the vendor's load; the end goes to notifySuccess or notifyFailed. */
    public void requestAds() {
        load();
    }

    public void load() {
        notifyFailed(new AdFailure(16, "NotSupported"));
    }

    protected final void notifySuccess(List<? extends CachedAd> ads) {
        finish(new ArrayList<CachedAd>(ads), null);
    }

    protected final void notifyFailed(AdFailure error) {
        finish(null, error);
    }

    private void finish(final List<CachedAd> ads, final AdFailure error) {
        // Posted so the listener always hears on the main thread, even when the vendor answers on
        // another.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only the first result is told; ads arriving after it, or after cancel, are
                // destroyed so they do not stay loaded.
                if (done) {
                    AdLoader.destroyAds(ads);
                    return;
                }
                done = true;
                LoadListener l = listener;
                // Cleared before the call, so the adapter holds no reference to the listener
                // afterwards.
                listener = null;
                if (l != null) {
                    l.onResult(ads, error);
                } else {
                    // With no listener the ads have no owner and are destroyed.
                    AdLoader.destroyAds(ads);
                }
            }
        });
    }

    /** Stops the load; no result is told afterwards. */
    public void cancel() {
        done = true;
        listener = null;
    }
}
