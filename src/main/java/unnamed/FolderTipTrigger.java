/*
 * Guide trigger for one TipType that shows a FolderTipDialog with a fixed message resource. It
 * accepts only requests from an Activity whose args hold at least three entries, with Runnables at
 * index 1 (OK) and index 2 (close); index 0 is not read here. show builds the dialog from those
 * Runnables. If the dialog fails to show, show tells TipManager to finish the current tip. On
 * dismissal the dialog runs the OK action if its button was clicked and the close action
 * otherwise.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import unnamed.TipManager.GuideStatus;
import unnamed.TipManager.TipRequest;
import unnamed.TipManager.TipType;

/**
 * The confirmation before a folder is unpacked or removed. Request args: the folder, the action
 * to run on OK and the one to run on close.
 */
final class FolderTipTrigger extends GuideTrigger {
    private final TipType type;
    private final int messageRes;
    private FolderTipDialog dialog;

    FolderTipTrigger(TipType type, int messageRes) {
        this.type = type;
        this.messageRes = messageRes;
    }

    @Override
    public TipType getTipType() {
        return type;
    }

    @Override
    public GuideStatus shouldShow(TipRequest tipRequest) {
        if (!matches(tipRequest)) {
            return GuideStatus.NOT_SHOW;
        }
        // A matching request that is blocked is queued to show after the current tip instead of
        // now.
        return tipRequest.isBlocked() ? GuideStatus.SHOW_AFTER_CURRENT : GuideStatus.SHOW;
    }

    @Override
    public boolean matches(TipRequest tipRequest) {
        return super.matches(tipRequest) && tipRequest.context instanceof Activity
                && tipRequest.args != null && tipRequest.args.length >= 3
                && tipRequest.args[1] instanceof Runnable && tipRequest.args[2] instanceof Runnable;
    }

    @Override
    public void show(TipRequest tipRequest) {
        dialog = new FolderTipDialog(tipRequest.context, messageRes,
                (Runnable) tipRequest.args[1], (Runnable) tipRequest.args[2]);
        // A dialog that did not appear is dropped and the tip is finished at once, instead of
        // waiting for a dismissal.
        if (!dialog.show()) {
            dialog = null;
            TipManager.getInstance().finishCurrent();
        }
    }

    @Override
    public void hide() {
        if (dialog != null) {
            // The field is cleared before dismissing, so a second hide call does nothing.
            FolderTipDialog shown = dialog;
            dialog = null;
            shown.dialog.dismiss();
        }
    }

    static final class FolderTipDialog extends TipDialog {
        private final int messageRes;
        private final Runnable confirm;
        private final Runnable cancel;
        private boolean confirmed;

        FolderTipDialog(Context context, int messageRes, Runnable confirm, Runnable cancel) {
            super(context);
            this.messageRes = messageRes;
            this.confirm = confirm;
            this.cancel = cancel;
        }

        @Override
        protected CharSequence getDescriptionText() {
            return getResources2().getString(messageRes);
        }

        @Override
        protected void onButtonClick(View view) {
            // Set before the base handling runs, so any onDismiss reached from it already sees the
            // confirmation.
            confirmed = true;
            super.onButtonClick(view);
        }

        @Override
        protected void onDismiss() {
            // The dismissal is then reported as "tip_dismiss", which finishes this tip.
            (confirmed ? confirm : cancel).run();
        }
    }
}
