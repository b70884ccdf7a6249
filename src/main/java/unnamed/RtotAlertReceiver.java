/*
 * Turns any broadcast it receives into a call to RtotManager.showAlertIfNeeded with the receiving
 * context; the intent's action and extras are not read.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class RtotAlertReceiver extends BroadcastReceiver {
    final RtotManager manager;

    public RtotAlertReceiver(RtotManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        RtotManager.showAlertIfNeeded(context);
    }
}
