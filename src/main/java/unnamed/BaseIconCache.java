/*
 * Shared base for icon caches: holds the context, two theme helpers, the icon size and a Handler
 * bound to the app model's worker looper for background work.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public abstract class BaseIconCache {
	/**
	 * Created once when the class is first loaded, so AppContextProvider must already hold a
	 * context by then; every subclass shares this one database helper.
	 */
	static final IconDatabaseHelper DB_HELPER = new IconDatabaseHelper(AppContextProvider.getContext());
	public final Handler handler;
	protected final Context context;
	final ThemeLoader iconCache;
	final ThemeObserver appInfoCache;
	final int targetSize;

	BaseIconCache(Context context, AppSettings appSettings) {
		this.context = context;
		this.iconCache = ThemeLoader.getInstance(this.context);
		this.appInfoCache = ThemeObserver.getInstance(this.context);
		// The icon size is copied once here; later changes to AppSettings do not reach this
		// instance.
		this.targetSize = appSettings.iconSize;
		this.handler = new Handler(AppModel.getWorkerLooper());
	}
}
