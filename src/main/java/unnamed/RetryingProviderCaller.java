/*
 * Calls a content provider method up to three times, sleeping 3 ms after each of the first two
 * null results, and returns the first non-null Bundle. A throwable from the resolver yields null,
 * since a non-null result would already have been returned.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

final class RetryingProviderCaller {
    static Bundle callWithRetry(final Context context, final Uri uri, final String method, final Bundle extras) {
        Bundle call = null;
        try {
            for (int i = 0; i < 2; ++i) {
                call = context.getContentResolver().call(uri, method, null, extras);
                if (call != null) {
                    return call;
                }
                try {
                    Thread.sleep(3L);
                }
                catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
            call = context.getContentResolver().call(uri, method, null, extras);
            return call;
        }
        catch (Throwable t) {
            return call;
        }
    }
}
