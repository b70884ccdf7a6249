/*
 * Logs an analytics view event, then shows the full-screen normal guide window for the stored
 * context; SetDefaultGuideTask runs it through a preference-backed runWithLimit call.
 */
package unnamed;

import android.content.Context;

import com.torteren.antivirus.boost.cleaner.dialog.LauncherFloatWindowManager;

final class SetAsHomeQuitTask implements Runnable {
    private final Context context;

    private SetAsHomeQuitTask(Context context) {
        this.context = context;
    }

    public static Runnable create(Context context) {
        return new SetAsHomeQuitTask(context);
    }

    @Override
    public final void run() {
        Analytics.logEvent("Alert_SetAsHome_Quit_Viewed");
        LauncherFloatWindowManager.getInstance().showNormalGuide(context, LauncherFloatWindowManager.NormalGuideType.FULLSCREEN, null);
    }
}
