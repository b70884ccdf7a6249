package unnamed;

import android.content.Context;

/** Another name for a PreferenceStore file; PrefsStore is the one callers build. */
public class SettingsStore extends PreferenceStore {
    /**
     * Package-private, so only code in this package can create one.
     */
    SettingsStore(Context context, String fileName) {
        super(context, fileName);
    }
}
