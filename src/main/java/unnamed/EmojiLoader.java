package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

/**
 * Loads the emoji config in builds that carry emoji.
 */
public final class EmojiLoader {
    private EmojiLoader() {
    }

    public static void load() {
        // Both emoji flavors load the same EmojiConfig; other builds skip it.
        if (LauncherApplication.isEmojiFlavor() || LauncherApplication.isZmojiFlavor()) {
            EmojiConfig.init();
        }
    }
}
