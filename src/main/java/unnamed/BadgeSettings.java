package unnamed;

/**
 * The unread message badge switch.
 */
public final class BadgeSettings {
    private BadgeSettings() {
    }

    public static boolean isEnabled() {
        return PreferenceStore.get(AppHolder.DEFAULT).getBoolean("pref_key_unread_message_enabled", true);
    }
}
