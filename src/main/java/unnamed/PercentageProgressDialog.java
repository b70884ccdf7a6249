/*
 * Modal dialog with a message, a percentage progress view and a cancel button. create builds and
 * configures it; onCreate binds the progress view and wires the button to cancel through
 * CancelClickListener. Progress updates made before onCreate are dropped, show does nothing
 * without a usable activity, and dismiss swallows IllegalArgumentException.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.customize.view.PercentageProgressView;

/**
 * A dialog showing a percentage progress view.
 */
public final class PercentageProgressDialog extends Dialog {

    private PercentageProgressView progressView;

    private PercentageProgressDialog(final Context context) {
        super(context, 2131558842);
    }

    public static PercentageProgressDialog create(final Context context, final String message) {
        final PercentageProgressDialog dialog = new PercentageProgressDialog(context);
        dialog.setContentView(2130969048);
        // The back button cancels the dialog, but touching outside it does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) dialog.findViewById(R.id.progress_percent_msg)).setText(message);

        // getWindow can return null, so gravity is set only when a window exists.
        final Window window = dialog.getWindow();
        if (window != null) {
            window.getAttributes().gravity = Gravity.CENTER;
        }

        return dialog;
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressView = (PercentageProgressView) findViewById(R.id.progress_percent_view);
        findViewById(R.id.btn_progress_percent_cancel).setOnClickListener(CancelClickListener.create(this));
    }

    @Override
    public final void show() {
        // Unlike LoadingDialog, a context that resolves to no activity means the dialog is never
        // shown.
        final Activity activity = ActivityUtils.getActivity(getContext());
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        if (ActivityUtils.isActivityInvalid(activity)) {
            return;
        }
        super.show();
    }

    public final void setProgress(final float percent) {
        // The view is null until onCreate runs, so earlier calls are ignored.
        if (progressView != null) {
            progressView.setProgress(percent);
        }
    }

    @Override
    public final void dismiss() {
        try {
            super.dismiss();
        } catch (final IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

}
