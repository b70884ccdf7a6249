/*
 * Load task that caches one url into a file through a CachedFileLoader job, and passes start and
 * failure to an optional Listener after the parent's handling. isSameSource treats two such
 * loaders as one source when both url and file path match.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public final class CachedAdLoader extends BaseAdLoader {
    public Listener listener;

    public CachedAdLoader(final Context context, final String url, final String filePath) {
        super(new CachedFileLoader(context, url, filePath));
    }

    @Override
    protected final void onStart() {
        super.onStart();
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected final void onFail(final AdFailure error) {
        super.onFail(error);
        if (listener != null) {
            listener.onFail(error);
        }
    }

    @Override
    public final boolean isSameSource(final AdLoadTask other) {
        boolean same = false;
        // Only loaders of the same class are compared; TextUtils.equals also treats two null
        // strings as equal.
        if (this.getClass() == other.getClass()) {
            final CachedFileLoader cachedFileLoader = (CachedFileLoader) this.loadTask;
            final CachedFileLoader otherFileLoader = (CachedFileLoader) ((CachedAdLoader) other).loadTask;
            same = (TextUtils.equals(cachedFileLoader.url, otherFileLoader.url) && TextUtils.equals(cachedFileLoader.filePath, otherFileLoader.filePath));
        }
        return same;
    }

    @Override
    public final void clear() {
        // Drops the listener after the base clear, so no later callback reaches it.
        super.clear();
        this.listener = null;
    }

    public interface Listener {
        void onFail(AdFailure error);

        void onStart();
    }
}
