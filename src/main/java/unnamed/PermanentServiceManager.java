package unnamed;

import android.content.Context;
import android.content.Intent;

import com.ihs.device.permanent.PermanentService;

/**
 * Starts the permanent (keep-alive) service, in the foreground or not.
 */
public final class PermanentServiceManager {
    private static PermanentService.a listener;

    private PermanentServiceManager() {
    }

    public static void start(boolean foreground, PermanentService.a serviceListener) {
        // Stored before the start is tried and kept even if it fails; each start replaces the
        // previous listener.
        listener = serviceListener;
        Context context = AppContextProvider.getContext();
        Intent intent = new Intent(context, PermanentService.class);
        intent.putExtra(PermanentService.EXTRA_FOREGROUND, foreground);
        try {
            // A refused start is only printed; the caller is not told and nothing retries.
            context.startService(intent);
        } catch (IllegalStateException e) {
            // Background start not allowed (Android 8+ while the app is in the background).
            e.printStackTrace();
        }
    }
}
