package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

/** Debug log of the H5 game screens: joins its parts with spaces; silent in release builds. */
public final class GameDebugLog {
    private final String tag;
    private final boolean enabled;

    public GameDebugLog(Context context, String tag) {
        this.tag = tag;
        // Read once here. A debuggable build logs, and any other build drops every call.
        this.enabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public void log(Object... parts) {
        if (enabled) {
            // Each part is joined by its string form, so a null part prints as "null".
            Log.d(tag, TextUtils.join(" ", parts));
        }
    }
}
