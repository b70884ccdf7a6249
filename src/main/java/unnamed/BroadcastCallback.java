package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * A broadcast handler registered through ReceiverRegistry.
 */
public interface BroadcastCallback {
    /**
     * Receives each intent that matches the filter it was registered with.
     */
    void onReceive(Context context, Intent intent);
}
