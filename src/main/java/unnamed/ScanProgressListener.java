/*
 * Holds the dialog's views and a one-element boolean array that the ScanTimeoutTaskFactory
 * runnable also holds, so both read and set the same flag. onComplete shows the result panel,
 * while onUpdateFailed and the timeout both go through showFailure. Each path hides the other two
 * panels. onCheckStart and onUpdateStart do nothing.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.desktop.antivirus.AntivirusSettingsActivity;

/**
 * Shows a virus database update in the settings dialog: the progress while it runs, the result
 * panel when it ends, the failure panel with a retry button when it fails. Whatever comes after
 * the shared done flag is set (by the timeout, say) is ignored.
 */
public final class ScanProgressListener implements UpdateCallback {
    /**
     * The array belongs to the caller; the listener and the timeout runnable are given the same
     * instance, so setting element 0 in one is seen by the other.
     */
    private final boolean[] done;
    private final ProgressBar progressBar;
    private final LinearLayout resultPanel;
    private final LinearLayout failurePanel;
    private final LinearLayout progressPanel;
    private final AntivirusSettingsActivity activity;
    private final TextView messageText;
    private final Button retryButton;
    private final AlertDialog dialog;
    private final TextView titleText;

    public ScanProgressListener(boolean[] done, ProgressBar progressBar, LinearLayout resultPanel,
            LinearLayout failurePanel, LinearLayout progressPanel, AntivirusSettingsActivity activity,
            TextView messageText, Button retryButton, AlertDialog dialog, TextView titleText) {
        this.done = done;
        this.progressBar = progressBar;
        this.resultPanel = resultPanel;
        this.failurePanel = failurePanel;
        this.progressPanel = progressPanel;
        this.activity = activity;
        this.messageText = messageText;
        this.retryButton = retryButton;
        this.dialog = dialog;
        this.titleText = titleText;
    }

    @Override
    public void onCheckStart() {
    }

    @Override
    public void onUpdateStart() {
    }

    @Override
    public void onProgress(int progress) {
        // Ignored once done, so a late progress value cannot move the bar after the result or
        // failure panel is shown.
        if (!done[0]) {
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void onComplete(boolean updated) {
        if (done[0]) {
            return;
        }
        done[0] = true;
        // The bar is filled to its max whatever was last reported; with a max of 100 and a last
        // report of 80, it still ends at 100.
        progressBar.setProgress(progressBar.getMax());
        progressPanel.setVisibility(View.GONE);
        failurePanel.setVisibility(View.GONE);
        resultPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUpdateFailed() {
        if (done[0]) {
            return;
        }
        // Setting the flag before showing the failure makes a later timeout or completion a no-op.
        done[0] = true;
        showFailure(activity, dialog, progressPanel, resultPanel, failurePanel, titleText, messageText, retryButton);
    }

    /** The failure panel: no network (or no answer), with a retry button. */
    static void showFailure(AntivirusSettingsActivity activity, AlertDialog dialog, View progressPanel,
            View resultPanel, View failurePanel, TextView titleText, TextView messageText, Button retryButton) {
        progressPanel.setVisibility(View.GONE);
        resultPanel.setVisibility(View.GONE);
        failurePanel.setVisibility(View.VISIBLE);
        titleText.setText(activity.getString(2131362902));
        messageText.setText(activity.getString(2131362901));
        retryButton.setText(activity.getString(2131362226));
        // Each call installs a new RetryClickListener, replacing any earlier one on the button.
        retryButton.setOnClickListener(new RetryClickListener(activity, dialog));
    }
}
