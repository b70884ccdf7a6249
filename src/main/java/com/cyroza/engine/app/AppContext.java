package com.cyroza.engine.app;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The engine's process-wide application context, set once by AVLEngine.init.
 */
public final class AppContext extends ContextWrapper {

    private static volatile AppContext instance;

    private AppContext(Context base) {
        super(base);
    }

    /**
     * Keeps the application context of the first caller; later calls return the same instance.
     */
    public static synchronized AppContext init(Context context) {
        // The first caller wins; the contexts of later calls are ignored.
        if (instance == null) {
            // Keeps the application context rather than an activity. If getApplicationContext
            // returns null, the given context is kept.
            Context app = context.getApplicationContext();
            instance = new AppContext(app != null ? app : context);
        }
        return instance;
    }

    /**
     * Null before init.
     */
    public static AppContext getInstance() {
        return instance;
    }

    /**
     * The same instance as getInstance, and also null before init.
     */
    public static AppContext get() {
        return instance;
    }

    /**
     * The same instance, typed as a plain Context.
     */
    public static Context getContext() {
        return instance;
    }
}
