/*
 * Handles messages for the publisher data fetch, where message 1 is a timeout and message 2 a
 * completion. Both clear every pending callback and message on the fetcher's handler and send a
 * local autopilot.PUBLISHER_DATA_FETCH_FINISHED broadcast; other messages are ignored.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

public final class PublisherDataCallback implements Handler.Callback
{
    final Context context;
    final PublisherDataFetcher fetcher;
    
    public PublisherDataCallback(final PublisherDataFetcher fetcher, final Context context) {
        this.fetcher = fetcher;
        this.context = context;
    }
    
    @Override
    public final boolean handleMessage(final Message message) {
        switch (message.what) {
            case 1: {
                AutopilotDebugLog.info("get publisherData ----> MSG_GET_APPSFLYER_DATA_TIME_OUT");
            }
            // a timeout finishes the fetch as well
            case 2: {
                // Passing null removes all queued work, so a pending timeout cannot fire after
                // completion and report a second finish.
                this.fetcher.handler.removeCallbacksAndMessages(null);
                LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("autopilot.PUBLISHER_DATA_FETCH_FINISHED"));
                return false;
            }
            default: {
                return false;
            }
        }
    }
}
