package unnamed;

import android.content.Context;

/**
 * Holds the ad SDK's configuration state: whether it was initialised, and the request mode
 * (setMode(4, 2) restricts ads while privacy consent is missing).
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

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized boolean isInitialized() {
        return context != null;
    }
}
