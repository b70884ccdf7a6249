/*
 * Persists tracked events in a SQLite table and uploads them in batches from a dedicated handler
 * thread. Message 1 inserts an event, trimming the table to about 3000 rows, and schedules message
 * 2 after 200 ms. Message 2 uploads stored rows and then, like message 3, uploads rows flagged as
 * needing a fix once the user counts as newly initialized, rewriting their timestamps and topic
 * data first. Records being uploaded are tracked in pendingEvents so that the need-fix query skips
 * them. Rows are deleted only after the server accepts them; otherwise they stay for a later pass.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventUploader
{
    private Context context;
    private TaskDispatcher workerPool;
    /**
     * Owns the event table. Inserts happen on the handler thread in message 1, messages 2 and 3
     * read it on that same thread, and the upload listener deletes accepted rows.
     */
    EventDatabase eventDatabase;
    Handler handler;
    /**
     * Records currently handed to an upload. It is copy-on-write because both the handler thread
     * and the upload listeners change it. Entries leave it on success, on failure, or when the
     * consent check stops the upload.
     */
    List<EventRecord> pendingEvents;
    
    /**
     * Runs only once the user counts as newly initialized; before that, need-fix rows wait in the
     * table. The fixed JSON lives only in memory, so after a failed upload the rows are still
     * flagged and get fixed again on the next pass.
     */
    private void uploadNeedFixEvents() {
        if (AutopilotSettings.isNewInitialUser(this.context)) {
            final EventDatabase eventDatabase = this.eventDatabase;
            final List<EventRecord> pendingEvents = this.pendingEvents;
            // Skips rows already in flight. With pending ids 4 and 7 the query becomes "...
            // NEED_TO_FIX=1 AND EVENT_ID NOT IN(4,7)  ORDER BY TIMESTAMP", with the trailing comma
            // removed before the list is closed.
            final StringBuilder sb = new StringBuilder("SELECT EVENT_ID,EVENT_JSON,TIMESTAMP FROM TABLE_EVENTS WHERE NEED_TO_FIX=1");
            if (pendingEvents.size() > 0) {
                sb.append(" AND EVENT_ID NOT IN(");
                final Iterator<EventRecord> iterator = pendingEvents.iterator();
                while (iterator.hasNext()) {
                    sb.append(iterator.next().id).append(",");
                }
                sb.deleteCharAt(sb.length() - 1);
                sb.append(") ");
            }
            final List<EventRecord> records = eventDatabase.queryEvents(sb.append(" ORDER BY TIMESTAMP").toString());
            if (records.size() != 0) {
                AutopilotDebugLog.debug("start uploadNeedFixEvents");
                // Collects every life_time topic into obj under its key in allTopics, and their
                // case ids into casesArray. Other topic types, and topics that throw while being
                // read, are skipped.
                final JsonObject allTopics = ConfigManager.getInstance().getAllTopics();
                final JsonObject obj = new JsonObject();
                final JsonArray casesArray = new JsonArray();
                if (allTopics != null) {
                    for (final Map.Entry<String, JsonElement> entry : allTopics.entrySet()) {
                        try {
                            final JsonObject topic = entry.getValue().getAsJsonObject();
                            if (!TextUtils.equals("life_time", topic.get("topic_type").getAsString())) {
                                continue;
                            }
                            obj.add(entry.getKey(), entry.getValue());
                            if (!topic.has("case_id")) {
                                continue;
                            }
                            casesArray.add(topic.get("case_id"));
                        }
                        catch (Exception ex6) {
                            AutopilotDebugLog.error(this.context, "err:" + ex6.getMessage());
                        }
                    }
                }
                for (final EventRecord eventRecord : records) {
                    new JsonParser();
                    final JsonObject eventJson = JsonParser.parseString(eventRecord.json).getAsJsonObject();
                    // Replaces the stored server timestamp with the row's local insert time minus
                    // the saved offset; for example, a row inserted at 1,000,000 with offset 300
                    // gives 999,700.
                    eventJson.addProperty("timestamp", eventRecord.timestamp - AutopilotSettings.getServerTimeOffset(this.context));
                    try {
                        final JsonObject dataJson = eventJson.get("data").getAsJsonObject();
                        if (dataJson != null) {
                            // Data that has topic_type belongs to a topic event, and life_time
                            // ones get case_id and variations refreshed from the matching topic.
                            // Data without topic_type marks an app event, whose cases are replaced
                            // by the current life_time case ids.
                            if (dataJson.has("topic_type")) {
                                if (TextUtils.equals("life_time", eventJson.get("data").getAsJsonObject().get("topic_type").getAsString())) {
                                    // Looks up obj by the event's topic_id, so topics must be
                                    // keyed by their id. A missing topic makes get return null,
                                    // and the resulting exception is logged, leaving that event's
                                    // data as it was.
                                    final JsonObject topicJson = obj.get(dataJson.get("topic_id").getAsString()).getAsJsonObject();
                                    if (topicJson != null) {
                                        if (topicJson.has("case_id")) {
                                            dataJson.add("case_id", topicJson.get("case_id"));
                                        }
                                        if (topicJson.has("variations")) {
                                            dataJson.add("variations", topicJson.get("variations"));
                                        }
                                    }
                                }
                            }
                            else {
                                dataJson.add("cases", casesArray);
                            }
                        }
                    }
                    catch (Exception ex7) {
                        AutopilotDebugLog.error(this.context, "err:" + ex7.getMessage());
                    }
                    // Removed after the catch, so every fixed event is sent without the flag even
                    // if its topic data could not be refreshed.
                    eventJson.remove("needToFix");
                    eventRecord.json = eventJson.toString();
                }
                AutopilotDebugLog.info("fix finished dispatchUpload");
                this.dispatchUpload(records);
            }
        }
    }
    
    /**
     * Keeps the application context so the held context is not tied to an activity. Creates a
     * worker pool sized to the CPU count and starts the handler thread that serializes all
     * database writes and upload dispatching.
     */
    public EventUploader(final Context context) {
        this.pendingEvents = new CopyOnWriteArrayList<EventRecord>();
        this.context = context.getApplicationContext();
        this.eventDatabase = new EventDatabase(this.context);
        this.workerPool = new TaskDispatcher(Runtime.getRuntime().availableProcessors());
        final HandlerThread handlerThread = new HandlerThread("uploadThread");
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
            @Override
            public final boolean handleMessage(final Message message) {
                switch (message.what) {
                    case 1: {
                        try {
                            final EventDatabase eventDatabase = EventUploader.this.eventDatabase;
                            final JsonObject configJsonObject = (JsonObject)message.obj;
                            boolean needToFix = false;
                            // An unreadable flag counts as false, so the event is stored as a
                            // normal one.
                            if (configJsonObject.has("needToFix")) {
                                try {
                                    needToFix = configJsonObject.get("needToFix").getAsBoolean();
                                }
                                catch (Exception ex) {
                                    ex.printStackTrace();
                                    needToFix = false;
                                }
                            }
                            SQLiteDatabase writableDatabase = null;
                            try {
                                writableDatabase = eventDatabase.getWritableDatabase();
                                writableDatabase.beginTransaction();
                                // keeps only the newest 3000 events
                                final StringBuilder append = new StringBuilder("DELETE FROM TABLE_EVENTS").append(" WHERE (SELECT COUNT(EVENT_ID) FROM TABLE_EVENTS)> 3000").append(" AND EVENT_ID IN (SELECT EVENT_ID FROM TABLE_EVENTS ORDER BY TIMESTAMP").append(" desc");
                                // With 3005 rows the subquery skips the newest 3000 by TIMESTAMP
                                // and returns the 5 oldest ids for deletion. The trim runs before
                                // the insert, so the table can hold 3001 rows afterwards. A
                                // failing trim is printed and the insert still proceeds.
                                append.append(" LIMIT (SELECT COUNT (EVENT_ID) FROM TABLE_EVENTS) OFFSET 3000 ) ");
                                try {
                                    eventDatabase.getWritableDatabase().execSQL(append.toString());
                                }
                                catch (Exception ex2) {
                                    ex2.printStackTrace();
                                }
                                // NEED_TO_FIX is stored as 0 or 1, and TIMESTAMP as the local
                                // insert time that the need-fix pass later adjusts by the server
                                // offset. An insert failure is logged and the transaction still
                                // commits.
                                final SQLiteStatement compileStatement = writableDatabase.compileStatement("INSERT INTO TABLE_EVENTS(EVENT_JSON,NEED_TO_FIX,TIMESTAMP) values(?,?,?)");
                                try {
                                    compileStatement.bindString(1, configJsonObject.toString());
                                    compileStatement.bindLong(2, needToFix ? 1L : 0L);
                                    compileStatement.bindLong(3, System.currentTimeMillis());
                                    compileStatement.executeInsert();
                                    compileStatement.clearBindings();
                                }
                                catch (Exception ex3) {
                                    AutopilotDebugLog.debug("insertEvent err:" + ex3.getMessage() + " json:" + JsonUtils.formatForLog(configJsonObject));
                                }
                                finally {
                                    if (compileStatement != null) {
                                        compileStatement.close();
                                    }
                                }
                                // In debug mode a copy of the event JSON goes to the debug
                                // messenger when its binder is alive; failures here do not stop
                                // the commit.
                                if (DebugChecker.isDebugEnabled(eventDatabase.context)) {
                                    try {
                                        final Message message2 = new Message();
                                        final Bundle data = new Bundle();
                                        data.putString("data", configJsonObject.toString());
                                        message2.obj = data;
                                        if (EventDatabase.debugMessenger.getBinder().isBinderAlive()) {
                                            EventDatabase.debugMessenger.send(message2);
                                        }
                                    }
                                    catch (Exception ex4) {
                                        ex4.printStackTrace();
                                    }
                                }
                                writableDatabase.setTransactionSuccessful();
                            }
                            finally {
                                if (writableDatabase != null) {
                                    writableDatabase.endTransaction();
                                }
                            }
                        }
                        catch (Exception ex5) {}
                        // Each insert cancels the pending upload message and re-arms it 200 ms
                        // later. A burst of events arriving less than 200 ms apart therefore
                        // triggers only one upload pass.
                        EventUploader.this.handler.removeMessages(2);
                        EventUploader.this.handler.sendMessageDelayed(EventUploader.this.handler.obtainMessage(2), 200L);
                        break;
                    }
                    case 2: {
                        // Queries the table with the in-flight records passed in and dispatches
                        // whatever comes back in batches.
                        EventUploader.this.dispatchUpload(EventUploader.this.eventDatabase.queryEventsExcluding(EventUploader.this.pendingEvents));
                    }
                    // falls through: need-fix events are uploaded as well
                    case 3: {
                        EventUploader.this.uploadNeedFixEvents();
                        break;
                    }
                    default:
                        break;
                }
                return false;
            }
        });
        // Only users not yet initialized need the receiver. The init-complete broadcast triggers
        // message 3, and the receiver unregisters itself after the first delivery. The permission
        // from DebugChecker limits delivery to senders that hold it.
        if (!AutopilotSettings.isNewInitialUser(this.context)) {
            final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
                @Override
                public final void onReceive(final Context context, final Intent intent) {
                    if (TextUtils.equals("net.vallara.autopilot.USER_INIT_COMPLETE", intent.getAction())) {
                        EventUploader.this.handler.sendMessage(EventUploader.this.handler.obtainMessage(3));
                        context.unregisterReceiver(this);
                    }
                }
            };
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("net.vallara.autopilot.USER_INIT_COMPLETE");
            this.context.registerReceiver(broadcastReceiver, intentFilter, DebugChecker.getBroadcastPermission(this.context), null);
        }
    }
    
    /**
     * Adds the whole list to pendingEvents before batching, and every batch of this call shares
     * one request JSON.
     */
    private void dispatchUpload(final List<EventRecord> list) {
        if (list.size() != 0) {
            this.pendingEvents.addAll(list);
            final JsonObject requestJson;
            try {
                requestJson = JsonUtils.createRequestJson(this.context);
            }
            catch (Exception ex) {
                AutopilotDebugLog.debug("EventMgr.err:" + ex.getMessage());
                return;
            }
            // uploads in batches of 20 events
            ArrayList<EventRecord> list2 = new ArrayList<EventRecord>();
            for (final EventRecord eventRecord : list) {
                list2.add(eventRecord);
                // For example, 45 records give batches of 20, 20 and 5, with the final partial
                // batch sent after the loop.
                if (list2.size() >= 20) {
                    this.upload(requestJson, list2);
                    list2 = new ArrayList<EventRecord>();
                }
            }
            if (list2.size() > 0) {
                this.upload(requestJson, list2);
            }
        }
    }
    
    /**
     * Sends one batch. It skips the batch when consent is explicitly denied, leaving the rows
     * stored, then builds the submit URL, embeds the batch under events and queues an HTTP POST on
     * the worker pool.
     */
    private void upload(final JsonObject configJsonObject, final List<EventRecord> list) {
        if (AutopilotSettings.isGdprConsentGranted(this.context) != null && !AutopilotSettings.isGdprConsentGranted(this.context)) {
            this.pendingEvents.removeAll(list);
            return;
        }
        final String string = ConfigManager.getInstance().getServerUrl(this.context) + "submit";
        AutopilotDebugLog.info("Upload event url:" + string);
        if (TextUtils.isEmpty(string)) {
            AutopilotDebugLog.debug("getRemoteUploadUrl is Empty:" + string);
            this.pendingEvents.removeAll(list);
            return;
        }
        final JsonArray jsonArray = new JsonArray();
        for (final EventRecord eventRecord : list) {
            new JsonParser();
            jsonArray.add(JsonParser.parseString(eventRecord.json).getAsJsonObject());
        }
        // The request object is shared by every batch of one dispatch, so events is overwritten on
        // each call. The JSONObject copy below snapshots this batch before the next call replaces
        // it.
        configJsonObject.add("events", jsonArray);
        JSONObject jsonObject2;
        try {
            jsonObject2 = new JSONObject(configJsonObject.toString());
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            jsonObject2 = null;
        }
        if (AutopilotDebugLog.debugEnabled) {
            AutopilotDebugLog.debug("EventMgr.upload Json:" + JsonUtils.formatStringForLog(configJsonObject.toString()));
        }
        final HttpRequest httpRequest = new HttpRequest(this.context, string, HttpConnection.HttpMethod.POST, jsonObject2);
        httpRequest.listener = new HttpRequest.HttpResponseListener() {
            @Override
            public final void onSuccess(final JsonObject configJsonObject) {
                AutopilotDebugLog.info("EventMgr.uploadEvents onConnectionSuccess!");
                if (AutopilotDebugLog.debugEnabled) {
                    AutopilotDebugLog.debug("uploadEvents bodyJson:" + JsonUtils.formatForLog(configJsonObject));
                }
                // Success deletes the rows and frees them from pendingEvents, so they are not
                // uploaded again.
                EventUploader.this.eventDatabase.deleteEvents(list);
                EventUploader.this.pendingEvents.removeAll(list);
                final Iterator<EventRecord> iterator = list.iterator();
                while (iterator.hasNext()) {
                    AutopilotLog.logDebug("Autopilot-Submit", "success - " + iterator.next().json);
                }
            }
            
            @Override
            public final void onFailure(final TaskError taskError) {
                // Failure codes 201 to 299 still count as delivered and remove the rows. For any
                // other code the rows stay stored and, being no longer pending, are picked up by a
                // later pass.
                if (taskError.errorCode > 200 && taskError.errorCode < 300) {
                    EventUploader.this.eventDatabase.deleteEvents(list);
                }
                EventUploader.this.pendingEvents.removeAll(list);
                AutopilotDebugLog.debug("EventMgr.onConnectionFailed:" + taskError);
                AutopilotLog.logDebug("Autopilot-Submit", "failed - " + taskError);
            }
        };
        final TaskDispatcher workerPool = this.workerPool;
        httpRequest.dispatcher = workerPool;
        // Drops finished tasks from both lists, queues this request as a one-task group on the
        // wait list, and lets dispatch start it.
        TaskDispatcher.removeFinished(workerPool.workList);
        TaskDispatcher.removeFinished(workerPool.waitList);
        workerPool.waitList.size();
        final List<Task> list2 = new ArrayList<Task>();
        list2.add(httpRequest);
        workerPool.waitList.add(list2);
        AutopilotLog.logDebug("Wait List:" + workerPool.waitList.size() + "  Work List:" + workerPool.workList.size());
        workerPool.dispatch();
    }
}
