/*
 * Guide that, once a Launcher has been created, shows the full-screen guide window and records the
 * time in the main preferences. It returns true without checking the window. It shares its guide
 * type and preference keys with SetDefaultBrowserPromptGuide.
 */
package unnamed;

import android.content.Context;

import com.torteren.antivirus.boost.cleaner.dialog.LauncherFloatWindowManager;

public class ForceSetDefaultBrowserGuide implements Guide {

    private static final String TAG = ForceSetDefaultBrowserGuide.class.getSimpleName();

    @Override
    public final boolean execute() {
        final Launcher activity = ActivityTracker.getInstance().createdLauncher;
        if (activity == null) {
            return false;
        }

        final Context context = AppContextProvider.getContext();
        LauncherFloatWindowManager.getInstance().showNormalGuide(
                context, LauncherFloatWindowManager.NormalGuideType.FULLSCREEN, null);

        final PreferenceStore prefs = PreferenceStore.get(AppHolder.MAIN);
        prefs.putLong(SetDefaultBrowserPromptGuide.PREF_KEY_LAST_SET_DEFAULT_TIME, System.currentTimeMillis());
        // Removing the count lets SetDefaultBrowserPromptGuide's limit of three start again from
        // zero. The timestamp just written still holds that prompt back for twelve hours.
        prefs.remove(SetDefaultBrowserPromptGuide.PREF_KEY_SET_DEFAULT_TIMES);
        return true;
    }

    @Override
    public final boolean canShow() {
        return true;
    }

    @Override
    public final int getType() {
        return GuideType.SET_DEFAULT_BACK.getValue();
    }

}
