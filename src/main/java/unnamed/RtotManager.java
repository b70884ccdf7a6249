/*
 * Shows a one-time alert activity for the topic id obtained from the autopilot provider, then logs
 * a show event and sets a persisted flag, so later calls do nothing. The topic lookup uses the
 * static context field instead of the method argument, so that field must be assigned before
 * showAlertIfNeeded runs.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import net.vallara.autopilot.core.AutopilotProvider;
import net.vallara.autopilot.rtot.TestAlertActivity;

public final class RtotManager {
  private static final RtotManager INSTANCE = new RtotManager();

  public synchronized static RtotManager getInstance() {
    return INSTANCE;
  }

  public static Context context;

  public static void showAlertIfNeeded(Context context) {
    if (!AutopilotSettings.isRtotShown(context)) {
      String topicId = fetchTopicId();
      if (!TextUtils.isEmpty(topicId)) {
        final String text = AutoPilot.getString(topicId, "body", "");
        // Only show the alert when the topic has a body.
        if (!text.isEmpty()) {
          Intent intent = new Intent(context, TestAlertActivity.class);
          // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-activity context, such as
          // the one passed to a receiver.
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent.putExtra("topic_id", topicId);
          context.startActivity(intent);
          TopicEventLogger.logEventWithValue(topicId, "show", null);
          // The flag is set only after the activity has been started, so a missing topic or an
          // empty body leaves the alert eligible for a later attempt.
          AutopilotSettings.markRtotShown(context);
        }
      }

    }
  }

  private static String fetchTopicId() {
    String topicID = null;
    try {
      Bundle bundle = new Bundle();
      Bundle result = EventDispatcher.call(context, AutopilotProvider.getAuthorityUri(context), "CALL_GET_RTOT_TOPICID",
                                           bundle);
      // Any exception here is logged and yields a null topic id, which the caller treats like an
      // empty one.
      topicID = (String) result.getSerializable("CALL_GET_RTOT_TOPICID");
    } catch (Exception e) {
      e.printStackTrace();
      AutopilotLog.logError("exception:" + e.getMessage());
    }
    return topicID;
  }
}
