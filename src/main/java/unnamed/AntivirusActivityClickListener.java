/*
 * Turns a click on any view into a call to AntivirusActivity.openSettings for the one activity
 * captured at creation. The clicked view is not passed on.
 */
package unnamed;

import android.view.View;

import com.torteren.antivirus.boost.cleaner.desktop.antivirus.AntivirusActivity;

public final class AntivirusActivityClickListener implements View.OnClickListener {
    private final AntivirusActivity activity;

    private AntivirusActivityClickListener(AntivirusActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call builds a new listener. Nothing is cached, so listeners made for different
     * activities never share state.
     */
    public static View.OnClickListener create(AntivirusActivity antivirusActivity) {
        return new AntivirusActivityClickListener(antivirusActivity);
    }

    @Override
    public final void onClick(View view) {
        AntivirusActivity.openSettings(activity);
    }
}
