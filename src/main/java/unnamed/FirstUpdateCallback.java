package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Reacts only to completion; the other update events are ignored.
 */
public final class FirstUpdateCallback implements UpdateCallback {
    final VirusScanner scanner;
    final Context context;

    public FirstUpdateCallback(VirusScanner virusScanner, Context context) {
        this.scanner = virusScanner;
        this.context = context;
    }

    @Override
    public final void onCheckStart() {
    }

    @Override
    public final void onComplete(boolean z) {
        // Shows the long toast only after an update changed something and the stored flag is
        // true; a missing flag defaults to true, and the flag is then cleared so it shows once.
        if (z && PreferenceStore.of(AppHolder.context).getBoolean("pref_key_is_first_update", true)) {
            PreferenceStore.of(AppHolder.context).putBoolean("pref_key_is_first_update", false);
            Toast.makeText(this.context, this.context.getString(2131362537), 1).show();
        }
    }

    @Override
    public final void onUpdateStart() {
    }

    @Override
    public final void onUpdateFailed() {
    }

    @Override
    public final void onProgress(int i) {
    }
}
