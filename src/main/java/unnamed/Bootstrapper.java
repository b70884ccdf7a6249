package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

/**
 * Starts what every UI process shows early: the emoji set.
 */
public final class Bootstrapper {
    /**
     * Static entry point only; never instantiated.
     */
    private Bootstrapper() {
    }

    public static void start() {
        LauncherApplication.startEmojiLoader();
    }
}
