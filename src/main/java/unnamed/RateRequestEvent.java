package unnamed;

import android.content.Intent;
import android.net.Uri;

/** The rating prompt as a guide: opens the app's store page to rate it, once. */
public final class RateRequestEvent implements Guide {
    @Override
    public boolean execute() {
        Launcher launcher = ActivityTracker.getInstance().createdLauncher;
        if (launcher == null) {
            return false;
        }
        PreferenceStore.getInstance(AppHolder.defaultPrefs).putBoolean(RateUtils.PREF_RATED, true);
        ActivityNavigator.startActivity(launcher,
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + launcher.getPackageName())));
        return true;
    }

    @Override
    public boolean canShow() {
        return RateUtils.canShowRating();
    }

    @Override
    public int getType() {
        return GuideType.FIVE_STAR.getValue();
    }
}
