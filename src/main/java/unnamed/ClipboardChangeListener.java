/*
 * A single shared clipboard listener. Every primary clip change is forwarded to the static
 * LauncherApplication.recordClipboardAction, and no clip data is passed along.
 */
package unnamed;

import android.content.ClipboardManager;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

public final class ClipboardChangeListener implements ClipboardManager.OnPrimaryClipChangedListener {
    private static final ClipboardChangeListener INSTANCE = new ClipboardChangeListener();

    private ClipboardChangeListener() {
    }

    public static ClipboardManager.OnPrimaryClipChangedListener getInstance() {
        return INSTANCE;
    }

    @Override
    public final void onPrimaryClipChanged() {
        LauncherApplication.recordClipboardAction();
    }
}
