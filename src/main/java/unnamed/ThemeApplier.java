package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.RemoteException;
import android.text.TextUtils;

import com.themelab.launcher.ICustomizeService;

/**
 * Applies a theme either through AppInfoManager (launcher mode) or through the remote customize
 * service. Unless wantsResult is set, a loading dialog stays up until the reload-finished
 * broadcast arrives or applying fails.
 */
public class ThemeApplier {

    private static final String TAG = ThemeApplier.class.getSimpleName();
    /**
     * create() replaces this default with the caller's context, which the loading dialog needs.
     */
    private Context context = AppContextProvider.get();

    String themeName;

    public boolean wantsResult;

    public boolean showLoading = true;

    public ICustomizeService customizeService;

    public ThemeCallback callback;

    public int loadingTextRes = 2131362884;

    public int rateViewRes = 2131362887;

    /** Set by a caller that showed the loading dialog itself (showLoading()), so apply() shows no second one. */
    public boolean loadingShown;

    private LoadingDialog loadingDialog;

    private BroadcastCallback reloadReceiver;

    /**
     * Instantiates a new Theme Applier.
     *
     * @param context Context used to show the loading dialog.
     * @return The instantiated Theme Applier
     */
    public static ThemeApplier create(final Context context) {
        final ThemeApplier instance = new ThemeApplier();
        instance.context = context;
        return instance;
    }

    /**
     * Applies the theme with the specified name. Unless {@link #wantsResult} is set, a loading dialog is shown
     * until the theme has been reloaded.
     *
     * @param themeName The name of the theme to be applied.
     */
    public final void apply(final String themeName) {
        // Null or empty names return at once: no dialog, no receiver, no callback.
        if (TextUtils.isEmpty(themeName)) {
            return;
        }

        this.themeName = themeName;

        // With wantsResult set, no receiver is registered either, so this class invokes callback
        // only from the failure paths below.
        if (!wantsResult && !loadingShown) {
            showLoadingDialog();
        }

        final String name = this.themeName;
        // Only the manager path receives this value; the remote service is given the name alone.
        int behaviour = showLoading ? -1 : -2;
        if (PrefsHelper.isLauncherMode(context)) {
            final AppInfoManager manager = AppInfoManager.peekInstance();
            manager.applyTheme(name, behaviour);
        } else {
            try {
                customizeService.applyTheme(name);
            } catch (final RemoteException e) {
                e.printStackTrace();

                dismissLoading();
                if (callback != null) {
                    callback.onThemeApplied(name, null);
                }
            } catch (final NullPointerException e) {
                final AppInfoManager manager = AppInfoManager.peekInstance();
                if (manager != null) {
                    manager.applyTheme(name, behaviour);
                } else {
                    dismissLoading();
                    if (callback != null) {
                        callback.onThemeApplied(name, null);
                    }
                }
            }
        }
    }

    public final void showLoading() {
        showLoadingDialog();
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (reloadReceiver != null) {
            ReceiverRegistry.unregister(context, reloadReceiver);
            reloadReceiver = null;
        }
    }

    /**
     * Does nothing when the context is an Activity that ActivityUtils reports as invalid.
     * Otherwise it shows the dialog and listens for a single reload-finished broadcast.
     */
    public final void showLoadingDialog() {
        if (context instanceof Activity && ActivityUtils.isActivityInvalid((Activity) context)) {
            return;
        }

        final LoadingDialog loadingDialog = LoadingDialog.create(context, context.getString(loadingTextRes));
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        this.loadingDialog = loadingDialog;

        reloadReceiver = new BroadcastCallback() {

            @Override
            public void onReceive(final Context context, final Intent intent) {
                // Unregistering first means the receiver handles exactly one broadcast.
                ReceiverRegistry.unregister(context, this);
                if (reloadReceiver == this) {
                    reloadReceiver = null;
                }

                // The rate toast is only considered for themes that are not the default.
                final boolean notParticular = !ThemeChecker.isDefaultTheme(ThemeApplier.this.themeName);

                // While the dialog is up, the toast and callback wait for its success animation
                // and dismissal. If it is already gone, they run now.
                if (loadingDialog.isShowing()) {
                    final DialogInterface.OnDismissListener listener = ThemeDismissListener.create(ThemeApplier.this, notParticular, intent);
                    loadingDialog.setOnDismissListener(listener);
                    loadingDialog.dismissInternal(false);
                } else {
                    if (notParticular && PreferenceStore.getInstance().getBoolean("show_theme_rate_view", false)) {
                        ToastUtils.show(rateViewRes);
                    }

                    if (callback != null) {
                        callback.onThemeApplied(ThemeApplier.this.themeName, intent);
                    }
                }
            }
        };
        ReceiverRegistry.register(context, reloadReceiver, new IntentFilter("com.honeycomb.launcher.broadcast.THEME_RELOAD_FINISHED"));
    }

    /**
     * Receives the result of apply(); a null Intent means applying failed.
     */
    public interface ThemeCallback {

        /**
         * Is called when applying a theme has finished.
         *
         * @param name Name of the theme.
         * @param data Result data {@link Intent}, or null if applying failed.
         */
        public void onThemeApplied(final String name, final Intent data);

    }
}
