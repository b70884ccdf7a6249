/*
 * Shows the launcher's screen manager hint as text when run. It first sets the message from a
 * string resource, with -1 as the second argument, and then switches the hint to SHOW_TEXT.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.ScreenManagerHint;

public final class ScreenManagerHintRunnable
        implements Runnable {
    final Launcher launcher;

    public ScreenManagerHintRunnable(Launcher paramLauncher) {
        this.launcher = paramLauncher;
    }

    public final void run() {
        this.launcher.screenManagerHint.setMessage(this.launcher.getString(2131362780), -1);
        this.launcher.screenManagerHint.setState(ScreenManagerHint.HintState.SHOW_TEXT);
    }
}
