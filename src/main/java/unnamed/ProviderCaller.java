package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * Calls a method of a content provider, possibly in another process, through RetryingProviderCaller's
 * retrying call. The result is null when the provider gave none or the call failed.
 */
public class ProviderCaller {
    public static Bundle call(Context context, Uri uri, String method, Bundle extras) {
        // Retrying happens inside RetryingProviderCaller; callers must handle a null result.
        return RetryingProviderCaller.callWithRetry(context, uri, method, extras);
    }

    /**
     * Calls through the application context.
     */
    public static Bundle call(Uri uri, String method, Bundle extras) {
        return call(AppContextProvider.getContext(), uri, method, extras);
    }
}
