/*
 * A try-again tip dialog. Its button restarts the set-as-home flow as a retry and its cancel stops
 * the flow. Creating the dialog counts as a try-again view for analytics.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

@SuppressLint("ViewConstructor")
public final class SetAsHomeOkTip extends TipDialog {
    @Override
    protected final CharSequence getDescriptionText() {
        return this.getResources2().getString(2131362813);
    }

    @Override
    protected final CharSequence getTitleText() {
        return null;
    }

    public SetAsHomeOkTip(Context context) {
        super(context);
    }

    @Override
    protected final void createDialog() {
        super.createDialog();
        // Logged on each creation, so the logger's try-again counter counts created dialogs.
        SetAsHomeLogger.logTryAgainViewed();
    }

    @Override
    protected final int getButtonTextRes() {
        return 2131362814;
    }

    @Override
    protected final void onButtonClick(View v) {
        SetAsHomeManager manager = SetAsHomeManager.getInstance();
        Context context = this.getHostContext();
        // The running flow's callback takes priority. Otherwise a Launcher host starts a retry
        // through the manager, and any other context relaunches the set-as-home screen in retry
        // mode.
        if (manager.callback != null) {
            manager.callback.onStart(true);
        } else if (context instanceof Launcher) {
            SetAsHomeManager.getInstance().startInternal(new Launcher.ActivityHandle((Launcher) context), true);
        } else {
            SetAsHomeLauncher.launch(context, -1, true);
        }
        super.onButtonClick(v);
    }

    @Override
    protected final void onCancel() {
        super.onCancel();
        // Cancelling ends the whole flow, not just this dialog.
        SetAsHomeManager.getInstance().stop();
    }

    @Override
    protected final Drawable getIcon() {
        if (this.icon == null) {
            this.icon = ContextCompat.getDrawable(this.activity, 2130838946);
        }
        return this.icon;
    }
}
