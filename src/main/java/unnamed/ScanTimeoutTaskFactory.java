/*
 * create captures the dialog views and the same flag array the matching ScanProgressListener
 * holds. The first of the returned runnable, onComplete and onUpdateFailed to set the flag decides
 * the final panel. When the runnable runs is up to whoever schedules it.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.desktop.antivirus.AntivirusSettingsActivity;

/** The settings dialog's update timeout: with no answer yet, it shows the failure panel. */
public final class ScanTimeoutTaskFactory {
    private ScanTimeoutTaskFactory() {
    }

    public static Runnable create(final boolean[] done, final LinearLayout failurePanel, final LinearLayout resultPanel,
            final LinearLayout progressPanel, final TextView titleText, final AntivirusSettingsActivity activity,
            final TextView messageText, final Button retryButton, final AlertDialog dialog) {
        return new Runnable() {
            @Override
            public void run() {
                if (!done[0]) {
                    // Setting done before showing the failure makes any later onComplete or
                    // onUpdateFailed do nothing.
                    done[0] = true;
                    ScanProgressListener.showFailure(activity, dialog, progressPanel, resultPanel, failurePanel,
                            titleText, messageText, retryButton);
                }
            }
        };
    }
}
