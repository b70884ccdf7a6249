/*
 * Turns the system's package added, changed and removed broadcasts into calls on the registered
 * callbacks, through one receiver on the application context. The receiver stays registered after
 * unregister empties the list. dispatch copies the list under the lock and calls the callbacks
 * outside it, so a callback may register or unregister others while being called.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells registered callbacks when a package is added, changed or removed. One instance per
 * process; its package receiver is registered with the first callback.
 */
public final class ThemeObserver {
    public interface Callback {
        void onPackageAdded(String packageName);

        void onPackageChanged(String packageName);

        void onPackageRemoved(String packageName);
    }

    private static ThemeObserver instance;

    private final Context context;
    private final List<Callback> callbacks = new ArrayList<>();
    private BroadcastReceiver receiver;

    /**
     * Application context, so the receiver does not hold on to whichever activity first asked for
     * the observer.
     */
    private ThemeObserver(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ThemeObserver get(Context context) {
        if (instance == null) {
            instance = new ThemeObserver(context);
        }
        return instance;
    }

    public static ThemeObserver getInstance(Context context) {
        return get(context);
    }

    public synchronized void register(Callback callback) {
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Uri data = intent.getData();
                    if (data != null) {
                        // The scheme-specific part of a package: uri is the package name;
                        // broadcasts without data are dropped.
                        dispatch(intent.getAction(), data.getSchemeSpecificPart(),
                                intent.getBooleanExtra(Intent.EXTRA_REPLACING, false));
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addDataScheme("package");
            context.registerReceiver(receiver, filter);
        }
        // A callback registered twice is kept once, so it is called once per broadcast.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public synchronized void unregister(Callback callback) {
        callbacks.remove(callback);
    }

    void dispatch(String action, String packageName, boolean replacing) {
        List<Callback> copy;
        synchronized (this) {
            copy = new ArrayList<>(callbacks);
        }
        for (Callback callback : copy) {
            // An app update arrives as REMOVED then ADDED, both with EXTRA_REPLACING true: the
            // ADDED is reported as a change and the REMOVED is skipped, so callbacks see one
            // onPackageChanged rather than a removal and an install.
            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                if (replacing) {
                    callback.onPackageChanged(packageName);
                } else {
                    callback.onPackageAdded(packageName);
                }
            } else if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
                callback.onPackageChanged(packageName);
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action) && !replacing) {
                callback.onPackageRemoved(packageName);
            }
        }
    }
}
