package unnamed;

/** Whether the message center can read notifications: this app's notification access. */
public final class MessageCenterChecker {
    private MessageCenterChecker() {
    }

    public static boolean isEnabled() {
        // Asked afresh on each call; needs AppContextProvider to hold a context.
        return NotificationAccessChecker.isAccessEnabled(AppContextProvider.getContext());
    }
}
