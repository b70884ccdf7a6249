package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Stateless singleton, so the same instance is registered for screen broadcasts.
 */
final class FeatureScreenStateReceiver implements BroadcastCallback {
    private static final FeatureScreenStateReceiver INSTANCE = new FeatureScreenStateReceiver();

    private FeatureScreenStateReceiver() {
    }

    /**
     * Always returns the one instance. It has no fields, so it carries nothing between broadcasts.
     */
    public static BroadcastCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Each screen action goes to its own handler, and screen on/off on to the event bus's
        // subscribers; other actions are ignored.
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            // FeatureChecker is called before the bus post, so its handler runs before the bus
            // subscribers.
            FeatureChecker.onScreenOff();
            EventBus.post("screen_off");
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            FeatureChecker.onScreenOn();
            EventBus.post("screen_on");
        } else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
            // User present reaches only FeatureChecker. Nothing is posted to the bus.
            FeatureChecker.onUserPresent();
        }
    }
}
