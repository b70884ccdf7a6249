package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * In the zmoji library process: the library asks for its guide dialog; the request is logged.
 */
public final class ZmojiGuideReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only logs; this receiver shows nothing, whatever the intent carries.
        Analytics.track("Zmoji_Guide_Dialog_Requested");
    }
}
