/*
 * Modal loading dialog that ThemeApplier shows while a theme is applied. create builds and
 * configures the dialog and records it in a static field. dismissInternal either closes it at once
 * or, when not forced, plays the progress layout's success animation and closes it when the tick
 * animation ends. show is skipped for finishing or invalid activities, and losing window focus
 * closes a cancelable dialog straight away.
 */
package unnamed;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.customize.view.ProgressFrameLayout;

/**
 * Loading dialog with a message and a progress animation.
 */
@SuppressLint("StaticFieldLeak")
public final class LoadingDialog extends Dialog {

    /**
     * Most recent dialog built by create; cleared on every forced dismissal.
     */
    private static LoadingDialog instance = null;

    private ProgressFrameLayout progressLayout;

    private TextView messageView;

    private boolean cancelable;


    private LoadingDialog(final Context context) {
        super(context, 2131558842);
    }

    public static LoadingDialog create(final Context context, final String message) {
        // Each call replaces the previous instance without dismissing it.
        instance = new LoadingDialog(context);
        instance.setContentView(2130969055);
        instance.setCancelable(true);
        instance.setOnDismissListener(null);
        ((TextView) instance.findViewById(R.id.progress_msg)).setText(message);
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;

        return instance;
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.progressLayout = (ProgressFrameLayout) findViewById(R.id.progress_frame_layout);
        this.messageView = (TextView) findViewById(R.id.progress_msg);
    }

    @Override
    public final void setCancelable(final boolean flag) {
        super.setCancelable(flag);
        cancelable = flag;
    }

    @Override
    public final void show() {

        final Context context = getContext();
        // Non-activity contexts pass straight through to super.show.
        if (context instanceof Activity && (((Activity) context).isFinishing() || ActivityUtils.isActivityInvalid((Activity) context))) {
            return;
        }

        super.show();
    }

    public final void dismissInternal(final boolean force) {
        if (force) {
            if (isShowing()) {
                // An IllegalArgumentException here is printed and otherwise ignored.
                try {
                    super.dismiss();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            instance = null;
            return;
        }

        // Non-forced path: nothing happens unless the dialog is showing. The listener is set
        // before showSuccess, so the end of the tick animation triggers the forced dismissal and
        // with it any OnDismissListener.
        if (isShowing()) {
            getProgressLayout().getSuccessTickView().setInternalAnimationListener(new AnimationEndListener() {

                @Override
                public final void onAnimationEnd(final Animator animation) {
                    LoadingDialog.this.dismissInternal(true);
                }
            });

            final ProgressFrameLayout layout = getProgressLayout();
            // HideProgressRunnable hides the layout two seconds after showSuccess runs it.
            layout.showSuccess(new HideProgressRunnable(this, layout));
        }
    }

    @Override
    public final void dismiss() {
        dismissInternal(true);
    }

    /**
     * Falls back to a lookup when the field is still null, for example before onCreate has run.
     */
    private ProgressFrameLayout getProgressLayout() {
        if (progressLayout == null) {
            progressLayout = (ProgressFrameLayout) findViewById(R.id.progress_frame_layout);
        }

        return progressLayout;
    }

    @Override
    public final void onWindowFocusChanged(final boolean hasFocus) {
        // create sets cancelable to true, so losing focus forces dismissal without the success
        // animation.
        if (!hasFocus && cancelable) {
            dismissInternal(true);
        }
    }

}
