package unnamed;

import android.content.Context;

import com.bravoria.call.receiver.IncomingCallReceiver;

/**
 * What the screen flash (incoming-call theme) feature asks of the app: its defaults, its
 * ad and promotion hooks, the notification service it needs and the call label lookup.
 */
public abstract class ThemeConfigBase {

    public abstract boolean isAdShown();

    public abstract int getDefaultTheme();

    public abstract void onFlashScreenDismissed();

    public abstract void showPromotion(Context context);

    public abstract boolean alwaysEnabled();

    /** The notification listener the feature needs access for. */
    public abstract Class getReceiverClass();

    /**
     * The handler IncomingCallReceiver passes calls to, supplied by the app.
     */
    public abstract IncomingCallReceiver.CallHandler createCallReceiver();

    /** The feature's settings page. */
    public abstract BaseSettingsPage createCallDelegate();
}
