/*
 * Builds analytics events as JSON and hands them to the uploader's background handler. The public
 * track methods post their work onto the config manager's main handler, so topic lookups and event
 * assembly run on that handler's thread. trackAppEvent first gathers the case ids of saved topics
 * into a "cases" extra, trackTopicEvent passes the saved topic, and both end in trackEvent.
 * trackEvent checks consent, fills id, name, server timestamp, session and value, copies topic
 * metadata into a nested data object, then sends the event as message 1 to the uploader held in
 * the manager field.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

public final class EventTracker
{
    /**
     * Receives every tracked event. trackEvent dereferences it without a null check, so it must be
     * assigned before the first event is built.
     */
    public EventUploader manager;
    
    private EventTracker() {
    }
    
    /**
     * Runs on the config manager's main handler thread. isAppEvent selects validation against the
     * configured app events; otherwise topicJson supplies topic_id, topic_type, case_id and
     * variations, and a null topicJson drops the event. extraJson entries are merged last into the
     * nested data object.
     */
    private void trackEvent(final Context context, final boolean isAppEvent, final JsonObject topicJson, final String eventName, final Double eventValue, final JsonObject extraJson) {
        boolean eventFound = false;
        final Boolean gdprConsentGranted = AutopilotSettings.isGdprConsentGranted(context);
        // Consent that is still undecided (null) counts as granted; only an explicit false drops
        // the event, and it does so without logging.
        if (gdprConsentGranted == null || gdprConsentGranted) {
            AutopilotLog.logDebug("Autopilot-Event", "eventName=" + eventName + " eventValue=" + eventValue + " topicJson=" + topicJson + " extraJson=" + extraJson);
            // Events tracked before the user counts as newly initialized carry needToFix=true.
            // EventUploader stores this flag in its own column and rewrites those events once
            // initialization completes.
            final boolean needToFix = !AutopilotSettings.isNewInitialUser(context);
            AutopilotDebugLog.debug("isNeedFixState:" + needToFix + " isAppEvent:" + isAppEvent + " eventName:" + eventName + " eventValue:" + eventValue);
            final JsonObject obj = new JsonObject();
            obj.addProperty("id", UUID.randomUUID().toString());
            obj.addProperty("name", eventName);
            // The top-level timestamp is server time, while the data object keeps the raw local
            // clock and the offset so the two can be reconciled later.
            obj.addProperty("timestamp", AutopilotSettings.getServerTimeMillis(context));
            final String sessionUuid = SessionManager.getInstance(context).sessionUuid;
            if (!TextUtils.isEmpty(sessionUuid)) {
                obj.addProperty("session_id", sessionUuid);
                // The closing event still carries the session id and then clears it. Events after
                // it have no session_id until the session manager holds a new one.
                if (TextUtils.equals(eventName, "main_app_close")) {
                    SessionManager.getInstance(context).sessionUuid = null;
                }
            }
            if (eventValue != null) {
                obj.addProperty("value", eventValue);
            }
            if (needToFix) {
                obj.addProperty("needToFix", Boolean.valueOf(true));
            }
            final JsonObject obj2 = new JsonObject();
            obj2.addProperty("local_timestamp", System.currentTimeMillis());
            obj2.addProperty("local_ServerTime_Offset", AutopilotSettings.getServerTimeOffset(context));
            // An app event missing from the configured list, or a missing list, is only logged as
            // an error; the event is still queued.
            if (isAppEvent) {
                final JsonArray appEvents = ConfigManager.getInstance().getAppEvents();
                if (appEvents != null) {
                    final JsonObject nameJson = new JsonObject();
                    nameJson.addProperty("name", eventName);
                    if (!appEvents.contains(nameJson)) {
                        AutopilotDebugLog.error(context, "app event:" + eventName + " not found");
                    }
                }
                else {
                    AutopilotDebugLog.error(context, "app event json is invalid");
                }
            }
            else {
                if (topicJson == null) {
                    AutopilotDebugLog.error(context, "currentTopicJson is null");
                    return;
                }
                if (topicJson.has("topic_id")) {
                    obj2.add("topic_id", topicJson.get("topic_id"));
                    // The per-topic events list is checked only in debug mode. A malformed list is
                    // logged and treated as not found before the assertion runs.
                    if (DebugChecker.isDebugEnabled(context)) {
                        try {
                            if (topicJson.has("events")) {
                                final JsonArray events = topicJson.getAsJsonArray("events");
                                final JsonObject nameJson = new JsonObject();
                                nameJson.addProperty("name", eventName);
                                eventFound = events.contains(nameJson);
                            }
                        }
                        catch (Exception ex) {
                            AutopilotDebugLog.debug("err:" + ex.getMessage());
                        }
                        AutopilotDebugLog.assertTrue(context, eventFound, "eventName:" + eventName + " not found");
                    }
                    if (topicJson.has("topic_type")) {
                        obj2.addProperty("topic_type", topicJson.get("topic_type").getAsString());
                    }
                    else {
                        AutopilotDebugLog.error(context, "topic_type not found");
                    }
                    if (topicJson.has("case_id")) {
                        obj2.add("case_id", topicJson.get("case_id"));
                    }
                    if (topicJson.has("variations")) {
                        obj2.add("variations", topicJson.get("variations"));
                    }
                }
                else {
                    AutopilotDebugLog.error(context, "topic_id not found");
                }
            }
            // Merged after the topic fields, so an extra key with the same name, such as topic_id,
            // replaces the copied value. For app events this step adds the cases array.
            if (extraJson != null && extraJson.size() > 0) {
                for (final Map.Entry<String, JsonElement> entry : extraJson.entrySet()) {
                    obj2.add(entry.getKey(), entry.getValue());
                }
            }
            obj.add("data", obj2);
            final EventUploader uploader = this.manager;
            // Message what=1 makes the uploader's handler thread insert the event into its
            // database and schedule an upload.
            uploader.handler.sendMessage(uploader.handler.obtainMessage(1, obj));
        }
    }
    
    /**
     * Queues the open event, then posts a second task to the same handler. Both go into one queue
     * in order, so the open event is built before the daily case reset check runs.
     */
    public final void trackAppOpen(final Context context) {
        this.trackAppEvent(context, "main_app_open", null);
        if (DebugChecker.isDebugEnabled(context) && AutopilotSettings.isGdprConsentGranted(context) != null) {
            AutopilotLog.logDebug("Autopilot-GDPR", "result - " + AutopilotSettings.isGdprConsentGranted(context));
            AutopilotLog.logDebug("Autopilot-GDPR", "country - " + CountryResolver.getInstance().getCountry());
        }
        ConfigManager.getInstance().mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                if (!AutopilotSettings.isRequestedToday(context)) {
                    final ConfigManager instance = ConfigManager.getInstance();
                    instance.mainHandler.post(new ClearOneDayCasesTask(instance));
                }
            }
        });
    }
    
    /**
     * Sends main_app_close with the session length in whole seconds, using integer division before
     * the Double conversion: 2499 ms gives (2499+500)/1000 = 2, and 2500 ms gives 3. trackEvent
     * also clears the session id after this event.
     */
    public final void trackAppClose(final Context context) {
        // session duration in seconds, rounded
        this.trackAppEvent(context, "main_app_close", Double.valueOf((AutopilotSettings.getSessionDurationMillis(context) + 500L) / 1000L));
        if (DebugChecker.isDebugEnabled(context) && AutopilotSettings.isGdprConsentGranted(context) != null) {
            AutopilotLog.logDebug("Autopilot-GDPR", "result - " + AutopilotSettings.isGdprConsentGranted(context));
            AutopilotLog.logDebug("Autopilot-GDPR", "country - " + CountryResolver.getInstance().getCountry());
        }
    }
    
    /**
     * The saved topic for topicName is looked up only when the posted task runs. If that lookup
     * gives null, trackEvent logs an error and drops the event.
     */
    public final void trackTopicEvent(final Context context, final String topicName, final String eventName, final Double eventValue) {
        if (ConfigManager.getInstance().mainHandler != null || DebugChecker.isDebugEnabled(context)) {
            ConfigManager.getInstance().mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    EventTracker.this.trackEvent(context, false, ConfigManager.getInstance().getSavedTopic(topicName), eventName, eventValue, null);
                }
            });
        }
    }
    
    /**
     * Before tracking, collects the case_id of every saved topic that is not one_time into a cases
     * array sent as extra data. For example, saved topics A (life_time, case 5), B (one_time, case
     * 6) and C (no case_id) give cases [5].
     */
    public final void trackAppEvent(final Context context, final String eventName, final Double eventValue) {
        if (ConfigManager.getInstance().mainHandler != null || DebugChecker.isDebugEnabled(context)) {
            ConfigManager.getInstance().mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    final JsonObject obj = new JsonObject();
                    final JsonArray casesArray = new JsonArray();
                    final JsonObject savedAllTopics = ConfigManager.getInstance().getSavedAllTopics();
                    if (savedAllTopics != null && savedAllTopics.size() > 0) {
                        for (final Map.Entry<String, JsonElement> entry : savedAllTopics.entrySet()) {
                            try {
                                final JsonObject topic = entry.getValue().getAsJsonObject();
                                // A topic without topic_type throws when getAsString is called on
                                // the null value; the catch logs it and the loop moves on to the
                                // next topic.
                                if (TextUtils.equals("one_time", topic.get("topic_type").getAsString()) || !topic.has("case_id")) {
                                    continue;
                                }
                                casesArray.add(topic.get("case_id"));
                            }
                            catch (Exception ex2) {
                                AutopilotDebugLog.error(context, "err:" + ex2.getMessage());
                            }
                        }
                    }
                    obj.add("cases", casesArray);
                    EventTracker.this.trackEvent(context, true, null, eventName, eventValue, obj);
                }
            });
        }
    }
    
    /**
     * Holder-class singleton: the tracker is created when getInstance first loads this class.
     */
    public static final class InstanceHolder
    {
        private static final EventTracker INSTANCE;
        
        static {
            INSTANCE = new EventTracker();
        }
        
        public static EventTracker getInstance() {
            return INSTANCE;
        }
    }
}
