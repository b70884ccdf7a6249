/*
 * Dialog with two buttons. OK closes it and then runs the optional confirm action. gotIt logs an
 * analytics event and only closes it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

public final class RetentionDialog extends AlertDialog {
    /**
     * Runs after OK is pressed; may be null.
     */
    private Runnable confirmAction;

    public RetentionDialog(Context context, Runnable confirmAction) {
        super(context);
        this.confirmAction = confirmAction;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968763);

        View okView = findViewById(R.id.ok);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss is skipped once the hosting activity is destroyed, but the confirm
                // action still runs afterwards.
                if (!ActivityUtils.isActivityDestroyed(ActivityUtils.findActivity(getContext()))) {
                    dismiss();
                }

                if (confirmAction != null) {
                    confirmAction.run();
                }
            }
        });

        View gotPage1 = findViewById(R.id.gotIt);
        gotPage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the click is logged here; confirmAction does not run on this button.
                Analytics.logEvent("AppLock_Alert_Rention_LockApps_Click");
                if (!ActivityUtils.isActivityDestroyed(ActivityUtils.findActivity(getContext()))) {
                    dismiss();
                }
            }
        });

    }

    @Override
    protected final void onStart() {
        super.onStart();
    }
}
