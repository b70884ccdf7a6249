/*
 * Guide for a full-screen prompt. canShow allows it fewer than three times, with at least twelve
 * hours between showings. It also requires DisplayUtils.isDefaultBrowserSet to return false and no
 * other guide window to be showing. execute shows the prompt through the preference store's
 * runWithLimit. Both keys live in the main preferences and are shared with
 * ForceSetDefaultBrowserGuide, and canShow caches its first answer for each instance.
 */
package unnamed;

import android.content.Context;

import com.torteren.antivirus.boost.cleaner.dialog.LauncherFloatWindowManager;

import java.util.concurrent.TimeUnit;

public class SetDefaultBrowserPromptGuide implements Guide {

    private static final String TAG = SetDefaultBrowserPromptGuide.class.getSimpleName();

    static final String PREF_KEY_SET_DEFAULT_TIMES = "PREF_KEY_SET_DEFAULT_TIMES";

    static final String PREF_KEY_LAST_SET_DEFAULT_TIME = "PREF_KEY_LAST_SET_DEFAULT_TIME";

    /**
     * -1 means not yet computed, 0 no and 1 yes; once set it stays for this instance's lifetime,
     * even after the twelve hours pass.
     */
    private int cachedResult = -1;

    @Override
    public final boolean execute() {
        if (ActivityTracker.getInstance().createdLauncher == null) {
            return false;
        }
        final PreferenceStore prefs = PreferenceStore.get(AppHolder.MAIN);
        // The limit key and the value 3 match the count check in canShow; the runnable stores the
        // time of this showing.
        prefs.runWithLimit(new Runnable() {
            @Override
            public final void run() {
                final Context context = AppContextProvider.getContext();
                LauncherFloatWindowManager.getInstance().showNormalGuide(context, LauncherFloatWindowManager.NormalGuideType.FULLSCREEN, null);
                prefs.putLong(PREF_KEY_LAST_SET_DEFAULT_TIME, System.currentTimeMillis());
            }
        }, PREF_KEY_SET_DEFAULT_TIMES, 3);
        return true;
    }

    @Override
    public final boolean canShow() {
        final Launcher activity = ActivityTracker.getInstance().createdLauncher;
        if (activity == null) {
            return false;
        }

        if (cachedResult >= 0) {
            return cachedResult > 0;
        }

        final PreferenceStore prefs = PreferenceStore.get(AppHolder.MAIN);
        final int alreadyShowTimes = prefs.getInt(PREF_KEY_SET_DEFAULT_TIMES, 0);
        if (alreadyShowTimes >= 3) {
            cachedResult = 0;
            return false;
        }

        // Only shown again once a previous prompt is more than 12 hours old
        final long lastTime = prefs.getLong(PREF_KEY_LAST_SET_DEFAULT_TIME, -1L);
        // A missing timestamp (-1) also blocks, so a time must already be stored. Example: last
        // shown 13 hours ago passes, while exactly 12 hours does not.
        if (lastTime <= 0 || System.currentTimeMillis() - lastTime <= TimeUnit.HOURS.toMillis(12)) {
            cachedResult = 0;
            return false;
        }

        final boolean result = !DisplayUtils.isDefaultBrowserSet();
        // A guide window that is already showing blocks this one, and the refusal is cached.
        if (result && LauncherFloatWindowManager.getInstance().isGuideShowing()) {
            cachedResult = 0;
            return false;
        }
        cachedResult = result ? 1 : 0;

        return cachedResult > 0;
    }

    @Override
    public final int getType() {
        return GuideType.SET_DEFAULT_BACK.getValue();
    }

}
