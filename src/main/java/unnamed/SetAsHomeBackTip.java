/*
 * A tip dialog that rotates through three description strings and whose button starts the
 * set-as-home flow. Views and clicks are logged with a type label taken from the description last
 * shown. A static reference to the dialog on screen lets hideCurrent close it from other classes;
 * onShow sets that reference and onDismiss clears it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

@SuppressLint("ViewConstructor")
public final class SetAsHomeBackTip extends TipDialog {
    /**
     * Three strings shown in turn. The persisted index into this array also picks the analytics
     * type label in logTipClick.
     */
    private static final int[] TIP_INFO_RES = new int[]{
            2131362822,
            2131362823,
            2131362824
    };
    private Launcher launcher;
    /**
     * Only one back tip is tracked; a later show replaces the reference.
     */
    private static SetAsHomeBackTip current;

    /** Closes the back tip on screen, if any. */
    static void hideCurrent() {
        if (current != null && current.dialog != null) {
            current.dialog.dismiss();
        }
    }

    @Override
    protected final void onShow() {
        current = this;
    }

    @Override
    protected final void onDismiss() {
        current = null;
    }

    @Override
    protected final CharSequence getDescriptionText() {
        AppPrefs prefs = AppPrefs.getInstance();
        int i = prefs.getInt("PREF_KEY_LAST_USED_TIP_INFO_INDEX", -1);
        // Advances the stored index cyclically: an unset -1 becomes 0 and 2 wraps to 0, so each
        // call stores and returns the next string.
        i = (i + 1) % TIP_INFO_RES.length;
        prefs.putInt("PREF_KEY_LAST_USED_TIP_INFO_INDEX", i);
        return this.getResources2().getString(TIP_INFO_RES[i]);
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup parent) {
        View contentView = super.createContentView(inflater, parent);

        // The view event reads the persisted index, so its type matches the description stored
        // most recently.
        SetAsHomeBackTip.logTipClick("Alert_SetAsHome_Back_Viewed");
        return contentView;
    }

    @Override
    protected final int getButtonTextRes() {
        return 2131362821;
    }

    @Override
    protected final void onButtonClick(View v) {
        SetAsHomeBackTip.logTipClick("Alert_SetAsHome_Back_OK_BtnClicked");
        // With a launcher attached, the manager runs the flow with the AIR_TIP state; otherwise
        // the set-as-home launcher is started from the host context with mode -1 and no retry.
        if (this.launcher != null) {
            SetAsHomeManager.getInstance().start(new Launcher.ActivityHandle(this.launcher), SetAsHomeManager.SetAsHomeState.AIR_TIP);
        } else {
            SetAsHomeLauncher.launch(this.getHostContext(), -1, false);
        }
        super.onButtonClick(v);
    }

    @Override
    protected final Drawable getIcon() {
        if (this.icon == null) {
            this.icon = ContextCompat.getDrawable(this.activity, 2130838945);
        }
        return this.icon;
    }

    private static void logTipClick(String event) {
        String type;
        // Maps indexes 0 to 2 to a label. The unset -1 gives null, and then no event is logged.
        switch (AppPrefs.getInstance().getInt("PREF_KEY_LAST_USED_TIP_INFO_INDEX", -1)) {
            case 0:
                type = "Boost";
                break;
            case 1:
                type = "Personalized";
                break;
            case 2:
                type = "Efficient";
                break;
            default:
                type = null;
        }
        if (!TextUtils.isEmpty(type)) {
            Analytics.logEvent(event, true, new String[]{"type", type});
        }
    }

    protected SetAsHomeBackTip() {
        super(null);
    }
}
