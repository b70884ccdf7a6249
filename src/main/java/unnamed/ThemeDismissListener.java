/*
 * Carries the result of a theme reload from ThemeApplier's broadcast receiver to the moment the
 * loading dialog closes after its success animation. On dismiss it may show the rate toast, then
 * reports the theme name and the reload intent to the applier's callback.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Listener that will be triggered when the loading dialog is dismissed.
 */
final class ThemeDismissListener implements DialogInterface.OnDismissListener {

    private final ThemeApplier receiver;

    /**
     * True when the applied theme is not the default one; the toast also needs the
     * show_theme_rate_view preference, which defaults to false.
     */
    private final boolean showRateView;

    private final Intent intent;

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        if (showRateView) {
            if (PreferenceStore.getInstance().getBoolean("show_theme_rate_view", false)) {
                ToastUtils.show(receiver.rateViewRes);
            }
        }

        // callback and themeName are read at dismiss time, so changes made on the applier after
        // the broadcast are seen here.
        if (receiver.callback != null) {
            receiver.callback.onThemeApplied(receiver.themeName, intent);
        }
    }

    private ThemeDismissListener(final ThemeApplier receiver, final boolean showRateView, final Intent intent) {
        this.receiver = receiver;
        this.showRateView = showRateView;
        this.intent = intent;
    }

    public static DialogInterface.OnDismissListener create(final ThemeApplier receiver, final boolean showRateView, final Intent intent) {
        return new ThemeDismissListener(receiver, showRateView, intent);
    }

}
