package unnamed;

import android.content.Context;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

/**
 * Loads the modules a build flavor adds: the emoji config for the emoji flavors.
 */
public final class ModuleLoader {
    private ModuleLoader() {
    }

    /**
     * Other flavors load nothing; the context is not read.
     */
    public static void load(Context context) {
        if (LauncherApplication.isEmojiFlavor() || LauncherApplication.isZmojiFlavor()) {
            EmojiLoader.load();
        }
    }
}
