package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * A PreferenceStore file built from a context, as the autopilot settings use it. Some of those
 * callers talk to the provider themselves, through authorityFor and the file name.
 */
public final class PrefsStore extends SettingsStore {
    public PrefsStore(Context context, String fileName) {
        super(context, fileName);
    }

    /** The Uri of the provider that holds the preference files for all processes. */
    public static Uri authorityFor(Context context) {
        // The same Uri PreferenceStore calls, so direct callers and stores reach one provider.
        return PreferenceProvider.authorityUri(context);
    }
}
