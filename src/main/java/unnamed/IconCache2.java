package unnamed;

import android.content.Context;

/**
 * The second icon cache (icon pack previews); its work runs on the model's worker thread
 * through handler.
 */
public class IconCache2 extends BaseIconCache {
    public IconCache2(Context context, AppSettings appSettings) {
        super(context, appSettings);
    }
}
