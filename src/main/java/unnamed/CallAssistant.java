/*
 * Keeps one process-wide CallAssistant, built by init from a config and the application context,
 * and constructing it registers the phone call state listener. Later init calls return the
 * existing instance and ignore their config. Until init has run, getInstance and getConfig throw
 * IllegalStateException.
 */
package unnamed;

import android.content.Context;

import com.eltaria.assistant.receiver.IncomingCallReceiver;

public final class CallAssistant {

    public SpamReporter spamReporter;
    public Context context;

    private static volatile CallAssistant instance = null;
    private AbstractCallAssistantConfig config;
    public String name;

    private CallAssistant(Context context, AbstractCallAssistantConfig config) {
        this.config = config;
        // Published before registering: the listener may be told the current state at once.
        instance = this;
        // Only the application context is kept and registered, so the long-lived instance does not
        // hold on to whatever shorter-lived context was passed in.
        Context appContext = context.getApplicationContext();
        this.context = appContext;
        IncomingCallReceiver.PhoneCallStateListener.register(appContext);
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    public static CallAssistant init(AbstractCallAssistantConfig config) {
        if (instance == null) {
            instance = new CallAssistant(AppContextProvider.getContext(), config);
        }
        return instance;
    }

    public static CallAssistant getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Must call init before get Instance!");
        }
        return instance;
    }

    public final AbstractCallAssistantConfig getConfig() {
        if (config == null) {
            throw new IllegalStateException("Must call init before get Instance!");
        }

        return config;
    }
}
