/*
 * Sends user events, each with an optional number, to AutopilotProvider as CALL_LOG_TOPIC_EVENT
 * calls.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import net.vallara.autopilot.core.AutopilotProvider;

public final class TopicEventLogger
{
    /**
     * Set by AutoPilot.initialize only when a config file name was given; used for both error
     * reports and provider calls.
     */
    static Context context;


    /**
     * 记录用户行为
     *
     * @param topicID   字段，不可以为空
     * @param eventName 字段，可以为空
     */
    public static void logEvent(String topicID, String eventName)
    {
        logEventWithValue(topicID, eventName, null);
    }


    /**
     * 记录带数值的用户行为
     *
     * @param topicID   字段，不可以为空
     * @param eventName 字段，可以为空
     * @param value     字段，可以为空
     */
    public static void logEventWithValue(String topicID, String eventName, Double value)
    {
        Bundle bundle = new Bundle();
        // An empty or null topic ID is reported as an error and nothing is sent; the event name
        // may be null.
        if (TextUtils.isEmpty(topicID))
        {
            String content = "topicID must not be null." + " (topicID: " + topicID + ")";
            AutopilotLibLog.reportError(context, content);
            return;
        }

        bundle.putString("EXTRA_KEY_TOPIC_ID", topicID);
        bundle.putString("EXTRA_KEY_EVENT_NAME", eventName);
        // When value is null, the value extra is left out entirely rather than stored as a
        // default.
        if (null != value)
        {
            bundle.putDouble("EXTRA_KEY_EVENT_VALUE", value);
        }

        EventDispatcher.call(
                context,
                AutopilotProvider.getContentUri(context),
                "CALL_LOG_TOPIC_EVENT", bundle
        );
    }
}
