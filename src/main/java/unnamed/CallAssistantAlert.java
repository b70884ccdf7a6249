/*
 * Nested types set the terms between the call alert and its configuration: one interface holds the
 * ad settings and another hears each step of the alert's life. CallAlertHelper.apply reads the ad
 * source and both ad flags to decide whether to preload an ad. The adapter lets a listener
 * override only the callbacks it needs.
 */
package unnamed;

/**
 * Types the call alert is configured with: its ad settings and its listener.
 */
public final class CallAssistantAlert {
    /**
     * Only holds the nested types, so it is never instantiated.
     */
    private CallAssistantAlert() {
    }

    public interface CallAssistantAlertType {
        String getAdSource();

        boolean isAdEnabled();

        boolean isAdPreloadEnabled();

        /** callType as the alert types: 1 ended, 2 missed, 3 talked. */
        boolean isAdShownForCall(int callType);
    }

    /**
     * Declares no members, so a subclass must still supply every settings method.
     */
    public abstract static class CallAssistantAdConfigBase implements CallAssistantAlertType {
    }

    public interface CallAssistantAlertListener {
        void onAlertCreated(int type);

        void onAlertDestroyed(int type);

        /**
         * CallAssistantCallbacks passes isLocked as true while the keyguard restricts input, that
         * is, when the alert is over the lock screen.
         */
        void onAlertShown(int type, boolean isLocked);

        /**
         * In CallAssistantCallbacks, which is a BUTTON_ constant: 0 close, 1 call back, 3 mark as
         * spam.
         */
        void onButtonClicked(int type, int which);

        void onAlertClosed(CallAlertWindow.AlertCloseReason reason);

        void onAdViewed(boolean promoteAd);
    }

    public static class CallAssistantAlertAdapter implements CallAssistantAlertListener {
        @Override
        public void onAlertCreated(int type) {
        }

        @Override
        public void onAlertDestroyed(int type) {
        }

        @Override
        public void onAlertShown(int type, boolean isLocked) {
        }

        @Override
        public void onButtonClicked(int type, int which) {
        }

        @Override
        public void onAlertClosed(CallAlertWindow.AlertCloseReason reason) {
        }

        @Override
        public void onAdViewed(boolean promoteAd) {
        }
    }
}
