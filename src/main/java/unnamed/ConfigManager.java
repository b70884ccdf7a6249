/*
 * Holds the process-wide autopilot configuration as Gson trees and keeps it in step with both the
 * bundled library asset and the server. upgradeFromAsset merges the asset into localConfig, and
 * fetchRemoteConfig drives ConfigDownloader and feeds its response to updateFromRemote; both
 * persist localConfig to cacheFileName. getTopic freezes each topic on its first read in
 * topicCache, copies it into savedTopics and may record a test event. The variation getters read
 * through getTopic. context, downloader and mainHandler are public fields that must be assigned
 * before these methods run.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// 数据是要通过API从服务器获取的，且本地要保存
public final class ConfigManager {

    public Context context;
    public ConfigDownloader downloader;
    /**
     * Becomes true only after a remote update and its broadcast have both completed without
     * throwing.
     */
    public boolean configFetched;
    /**
     * Guards localConfig while upgradeFromAsset and updateFromRemote rewrite it. The file writes
     * happen after the lock is released.
     */
    public final Object lock = new Object();

	private ConfigManager() {
	}

    private static final class InstanceHolder {
        private static final ConfigManager ins = new ConfigManager();
    }
    /**
     * Holder idiom: the instance is created on the first call, and class initialisation makes that
     * creation thread-safe.
     */
    public static ConfigManager getInstance() {
        return InstanceHolder.ins;
    }

    /**
     * Starts empty. Every save of localConfig uses whatever value this holds at the time of the
     * call.
     */
    public static String cacheFileName = "";

    public static String topicsFileName = "";

    // 用于存储本地数据，与assets里库一致的数据格式
	public JsonObject localConfig = new JsonObject();

    //key:topicId value:topic 用于缓存结果
    public JsonObject topicCache = new JsonObject();

    // 用于保存 topics 数据
    public JsonObject savedTopics = new JsonObject();

    /**
     * Filled by loadCustomAudienceProperties: maps a field name to a map from option name to
     * string key.
     */
    public final JsonObject customStringProperties = new JsonObject();

    /**
     * Same shape as the string map, but the keys are stored as ints.
     */
    public final JsonObject customNumberProperties = new JsonObject();

    /**
     * Maps a field name to an empty object, because boolean fields carry no option list.
     */
    public final JsonObject customBoolProperties = new JsonObject();

    /**
     * fetchRemoteConfig and getTopic post to this without a null check, so it must be set first.
     */
    public Handler mainHandler;

    /**
     * Debug builds use a test endpoint. Outside the autotest library, a console_url in the library
     * config replaces the test host, and the test API path is appended to it. Release builds use
     * the production endpoint. Each result ends with a slash, so callers can append a path.
     */
    static String getServerUrl(Context context) {
        String serverUrl = "";
        if (DebugChecker.isDebug(context)) {
            if (TextUtils.equals(ConfigKeys.libraryName, "dev_console_autotest.json")) {
                serverUrl = "https://dev-console.config-service.example/api/v2/test/";
            } else {
                serverUrl = "https://console.config-service.example/api/v2/test/";
                JsonObject configObject = JsonUtils.loadConfig(context, ConfigKeys.libraryName);
                if (configObject.has("console_url")) {
                    serverUrl = configObject.get("console_url").getAsString() + "/api/v2/test/";
                }
            }
        } else {
            serverUrl = "https://api.config-service.example/autopilot/v2/";
        }
        return serverUrl;

    }

    /**
     * Reads custom_audience_properties from the library asset into the three maps, keyed by each
     * entry's field. A string entry with field tier and select_value [{name: Gold, key: g}] gives
     * customStringProperties {tier: {Gold: g}}. Number entries store the key as an int, boolean
     * entries get an empty map, and any other content_type is ignored. A later entry with the same
     * field replaces an earlier one. Nothing here catches, so a malformed entry throws out of the
     * method.
     */
    public final void loadCustomAudienceProperties() {
        JsonObject libraryJson = JsonUtils.loadConfig(this.context, ConfigKeys.libraryName);
        if (libraryJson.has("custom_audience_properties")) {
            JsonArray propertiesJson = libraryJson.getAsJsonArray("custom_audience_properties");
            for (int i = 0; i < propertiesJson.size(); i++) {
                JsonObject propertyJson = propertiesJson.get(i).getAsJsonObject();
                JsonArray keysJson = propertyJson.getAsJsonArray("select_value");
                // A missing select_value is treated as an empty option list.
                if (keysJson == null) {
                    keysJson = new JsonArray();
                }
                if (propertyJson.get("content_type").getAsString().equals("string")) {
                    JsonObject keysJsonObject = new JsonObject();
                    for (int j = 0; j < keysJson.size(); j++) {
                        JsonObject nameJsonObject = keysJson.get(j).getAsJsonObject();
                        keysJsonObject.addProperty(nameJsonObject.get("name").getAsString(), nameJsonObject.get("key").getAsString());
                    }
                    this.customStringProperties.add(propertyJson.get("field").getAsString(), keysJsonObject);
                } else if (propertyJson.get("content_type").getAsString().equals("number")) {
                    JsonObject keysJsonObject = new JsonObject();
                    for (int j = 0; j < keysJson.size(); j++) {
                        JsonObject nameJsonObject = keysJson.get(j).getAsJsonObject();
                        keysJsonObject.addProperty(nameJsonObject.get("name").getAsString(), nameJsonObject.get("key").getAsInt());
                    }
                    this.customNumberProperties.add(propertyJson.get("field").getAsString(), keysJsonObject);
                } else if (propertyJson.get("content_type").getAsString().equals("boolean")) {
                    JsonObject keysJsonObject = new JsonObject();
                    this.customBoolProperties.add(propertyJson.get("field").getAsString(), keysJsonObject);
                }
            }
        }

    }

    /**
     * Returns the topic as first seen in this process, so later config updates never change a
     * cached entry. On a miss it copies the topic out of localConfig and caches it; an absent
     * topic is cached as an empty object. It then mirrors a copy into savedTopics, schedules that
     * file write on mainHandler, and decides whether to record a test event.
     */
    public final JsonObject getTopic(String topicID) {
        boolean testingTopic = true;
        JsonObject cachedTopic;
        String topicType;

        // 已经缓存了的就直接返回
        if (this.topicCache.has(topicID)) {
            cachedTopic = this.topicCache.getAsJsonObject(topicID);
        } else {
            AutopilotLibLog.debug("topicID:" + topicID);
            cachedTopic = null;
            try {
                // getAllTopics returns a copy, so the cached topic is detached from localConfig.
                // An unknown id throws here and falls through to the empty-object case.
                cachedTopic = this.getAllTopics().get(topicID).getAsJsonObject();
            } catch (Exception e) {
            }
            if (cachedTopic == null) {
                AutopilotLibLog.error(this.context, "topicID:" + topicID + " not exist");
                cachedTopic = new JsonObject();
            }
            this.topicCache.add(topicID, cachedTopic);

            JsonObject newTopic = JsonUtils.deepCopy(cachedTopic);
            // savedTopics must already hold a topics object, because getAsJsonObject yields null
            // otherwise.
            this.savedTopics.getAsJsonObject("topics").add(topicID, newTopic);

            // The write is posted rather than done inline, so it runs on mainHandler's thread
            // after this call returns.
            this.mainHandler.post(new Runnable() {
                public final void run() {
                    JsonUtils.saveToFile(ConfigManager.this.savedTopics, ConfigManager.topicsFileName);
                }
            });

            if (cachedTopic.get("topic_type") != null) {
                topicType = cachedTopic.get("topic_type").getAsString();
            } else {
                topicType = "";
            }
            // one_time topics keep testingTopic true, so each one records a test event on its
            // first read in every process.
            if (TextUtils.equals("one_time", topicType)) {
                AutopilotLibLog.debug("topic_type:" + cachedTopic.get("topic_type").getAsString());
                AutopilotLibLog.debug("cachedJsonConfig:" + JsonUtils.toJsonString(this.topicCache));
            } else {
                SharedPreferences prefs = this.context.getSharedPreferences("PREFS_AUTO_PILOT_TOPIC", 0);
                long lastTestDate = prefs.getLong("TestDate-" + topicID, 0L);
                Calendar calendar = Calendar.getInstance();
                // Encodes today as a yyyymmdd int. Calendar fields 1, 2 and 5 are year, zero-based
                // month and day of month, so month index 2 and day 5 of year Y give Y*10000 + 300
                // + 5.
                int todayDate = (calendar.get(1) * 10000) + ((calendar.get(2) + 1) * 100);
                todayDate += calendar.get(5);
                // one_day topics are tested again on any day other than the stored one. Other
                // types, including a topic with no topic_type, are tested only while no date is
                // stored for them.
                if (TextUtils.equals("one_day", topicType)) {
                    if (todayDate != lastTestDate) {
                        testingTopic = true;
                    } else {
                        testingTopic = false;
                    }
                } else {
                    if (lastTestDate != 0) {
                        testingTopic = false;
                    }
                }

                // Today is stored only when the topic is tested, so for non one_day topics the
                // stored date stays at the first test.
                if (testingTopic) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putLong("TestDate-" + topicID, todayDate);
                    editor.apply();
                }
            }

            if (testingTopic) {
                EventTracker.InstanceHolder.getInstance().trackTopicEvent(this.context, topicID, "test", null);
            }
        }
        return cachedTopic;
    }

    /**
     * Returns null and logs the cause when the topic, the variation or its value is missing. It
     * goes through getTopic, so the first call for a topic also caches it and may log a test
     * event.
     */
    public final String getVariationValue(String topicId, String variationName) {
        String variationValue = null;
        try {
            variationValue = getVariationJson(topicId, variationName).get("value").getAsString();
        } catch (Exception e) {
            AutopilotLibLog.error(this.context, "getVariationToTestNow err occur, topicID:" + topicId +
                    " variationName:" + variationName + " msg:" + e.toString());
        }
        return variationValue;
    }

    /**
     * Same lookup as getVariationValue, but it returns an empty string on any failure.
     */
    public final String getVariationChecksum(String topicID, String variationName) {
        String checksum = "";
        try {
            JsonObject variationJObj = getVariationJson(topicID, variationName);
            checksum = variationJObj.get("checksum").getAsString();
        } catch (Exception e) {
            AutopilotLibLog.error(this.context, "getVariationChecksum err occur, topicID:" +
                    topicID + " variationName:" + variationName + " msg:" + e.toString());
        }
        return checksum;
    }

    /**
     * Reads from the savedTopics copy, not from localConfig. An unknown id gives an empty object.
     * A saved tree without a topics object throws inside the try, and the method then returns
     * null.
     */
    final JsonObject getSavedTopic(String topicID) {
        JsonObject headTopic = null;
        try {
            JsonObject savedTopics = this.getSavedAllTopics();
            if (savedTopics.has(topicID)) {
                headTopic = savedTopics.get(topicID).getAsJsonObject();
            } else {
                headTopic = new JsonObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return headTopic;
    }

    /**
     * Returns null when app_events is missing or is not an array.
     */
    final JsonArray getAppEvents() {
        JsonArray localPilotAppEvents = null;
        try {
            localPilotAppEvents = this.localConfig.getAsJsonArray("app_events");
        } catch (Exception e) {
            AutopilotLibLog.error(context, "err: app_events is invalid. " + e.getMessage());
        }
        return localPilotAppEvents;
    }


    /**
     * Returns 0 when autopilot_id is missing or cannot be read as an int.
     */
    final int getAutopilotId() {
        int autopilotId = 0;
        try {
            autopilotId = this.localConfig.get("autopilot_id").getAsInt();
        } catch (Exception e) {
            AutopilotLibLog.error(context, "err:autopilot_id " + e.getMessage());
        }
        return autopilotId;
    }

    /**
     * Does nothing until isGdprConsentGranted returns a non-null value. The work is posted to
     * mainHandler, where compareAndSet claims the downloader; while a fetch is running, a new call
     * is dropped along with its callback. The downloader's mainHandler and callback are set before
     * message 1 is sent, because the worker and notifyFailure read them.
     */
    public final void fetchRemoteConfig() {
        if (AutopilotSettings.isGdprConsentGranted(context) != null) {
            this.mainHandler.post(new Runnable() {
                public final void run() {
                    ConfigDownloader downloader = ConfigManager.this.downloader;
                    ConfigDownloader.ConfigCallback callback = new ConfigDownloader.ConfigCallback() {
                        public final void onSuccess(JsonObject responseBody) {
                            AutopilotLibLog.info("ConfigMgr.downloadTask.onSucceeded, SessionId:" + SessionIdReader.readCurrentSessionId(context));
                            if (responseBody != null) {
                                try {
                                    // updateFromRemote receives the data object of the response.
                                    // An exception there skips the broadcast and leaves
                                    // configFetched unchanged.
                                    updateFromRemote(responseBody);
                                    try {
                                        Intent intent = new Intent("net.vallara.autopilot.CONFIG_FETCH_FINISHED");
                                        intent.setPackage(context.getPackageName());
                                        context.sendBroadcast(intent);
                                        configFetched = true;
                                        AutopilotLibLog.info("ConfigMgr.sendBroadcast:--------------->" + "ACTION_CONFIG_FETCH_FINISHED" + " thread:" + Thread.currentThread().getName());
                                    } catch (Exception e) {
                                        AutopilotLibLog.debug("ConfigMgr.exception:" + e.getMessage());
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }

                        public final void onFailure(TaskError error) {
                            AutopilotLibLog.debug("ConfigMgr.onFailed:" + error + " SessionId:" + SessionIdReader.readCurrentSessionId(context));
                            // Failures are shown to the user only in debug builds.
                            if (DebugChecker.isDebug(context)) {
                                Toast.makeText(context, "Autopilot - config download failed, please check network.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    };
                    if (downloader.downloading.compareAndSet(false, true)) {
                        downloader.mainHandler = DebugChecker.getMainHandler();
                        downloader.callback = callback;
                        AutopilotLibLog.verbose("Prepare to Download ---------------------- >>>>>>>>>>>>>>");
                        downloader.workerHandler.sendMessage(downloader.workerHandler.obtainMessage(1));
                    }
                }
            });
        }
    }

    /**
     * Returns a deep copy of the topics in localConfig, so callers may change it freely. The
     * result is null when localConfig has no topics object, and empty only when the copy throws.
     */
    public final JsonObject getAllTopics() {
        JsonObject topics = new JsonObject();
        try {
            topics = JsonUtils.deepCopy(this.localConfig).getAsJsonObject("topics");
        } catch (Exception e) {
            AutopilotLibLog.error(this.context, "err:" + e.getMessage());
        }
        return topics;
    }

    /**
     * Same contract as getAllTopics, but over savedTopics.
     */
    final JsonObject getSavedAllTopics() {
        JsonObject topics = new JsonObject();
        try {
            topics = JsonUtils.deepCopy(this.savedTopics).getAsJsonObject("topics");
        } catch (Exception e) {
            AutopilotLibLog.error(this.context, "err:" + e.getMessage());
        }
        return topics;
    }


    /**
     * Null when the topic has no variations object or lacks the named variation.
     */
    private JsonObject getVariationJson(String topicID, String variationName) {
        JsonObject variationJson = null;
        try {
            variationJson = getTopic(topicID).getAsJsonObject("variations").getAsJsonObject(variationName);
        } catch (Exception e) {
            AutopilotLibLog.error(this.context, "getVariationJson err occur, topicID:" + topicID + " variationName:" + variationName + " msg:" + e.toString());
        }
        return variationJson;
    }

    // 把json asset中库里的数据更新到本地的配置文件里
    public final void upgradeFromAsset() {
        // The asset decides which topics remain. A topic found only in localConfig is dropped, and
        // one found only in the asset is taken as is. One found in both keeps its local values and
        // only gains the asset events and variations it lacks. autopilot_name, autopilot_id and
        // app_events are overwritten from the asset.
        AutopilotLibLog.info("do upgrade !!!");
        JsonObject configFromAsset = JsonUtils.loadConfig(this.context, ConfigKeys.libraryName);
        synchronized (this.lock) {
            if (configFromAsset.has("autopilot_name")) {
                this.localConfig.add("autopilot_name", configFromAsset.get("autopilot_name"));
                if (DebugChecker.isDebug(this.context) && !TextUtils.equals(this.localConfig.get("autopilot_name").getAsString(), configFromAsset.get("autopilot_name").getAsString())) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Last autopilot_name:");
                    sb.append(this.localConfig.get("autopilot_name"));
                    sb.append(" but default autopilot_name:");
                    sb.append(configFromAsset.get("autopilot_name"));
                    AutopilotLibLog.debug(sb.toString());
                }
            }
            if (configFromAsset.has("autopilot_id")) {
                this.localConfig.add("autopilot_id", configFromAsset.get("autopilot_id"));
                if (DebugChecker.isDebug(this.context) && !TextUtils.equals(this.localConfig.get("autopilot_id").getAsString(), configFromAsset.get("autopilot_id").getAsString())) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("Last autopilot_id:");
                    sb2.append(this.localConfig.get("autopilot_id"));
                    sb2.append(" but default autopilot_id:");
                    sb2.append(configFromAsset.get("autopilot_id"));
                    AutopilotLibLog.debug(sb2.toString());
                }
            } else {
                AutopilotLibLog.error(this.context, "libAutoPilot-ConfigFile invalid: no KEY_AUTOPILOT_ID");
            }
            // A missing topics object in the asset becomes an empty one, which leaves localConfig
            // with no topics after the merge.
            JsonObject configTopics = configFromAsset.getAsJsonObject("topics");
            if (configTopics == null) {
                AutopilotLibLog.error(this.context, "defaultAllTopics is null.");
                configTopics = new JsonObject();
            }
            JsonObject localTopics = this.localConfig.getAsJsonObject("topics");
            if (localTopics == null) {
                localTopics = new JsonObject();
            }
            JsonObject topicsMergeLocal = new JsonObject();
            for (Map.Entry<String, JsonElement> configEntry : configTopics.entrySet()) {
                boolean matched = false;
                for (Map.Entry<String, JsonElement> localEntry : localTopics.entrySet()) {
                    if (TextUtils.equals(localEntry.getKey(), configEntry.getKey())) {
                        matched = true;
                        break;
                    }
                }
                if (!matched) {
                    topicsMergeLocal.add(configEntry.getKey(), configEntry.getValue());
                } else {
                    try {
                        JsonObject configTopic = configEntry.getValue().getAsJsonObject();
                        JsonObject localTopic = localTopics.get(configEntry.getKey()).getAsJsonObject();
                        if (configTopic.has("events")) {
                            JsonArray configEvents = configTopic.get("events").getAsJsonArray();
                            // If the local topic lacks events or variations while the asset has
                            // them, this access throws. The error is logged and that topic is left
                            // out of the merged set.
                            JsonArray localEvents = localTopic.get("events").getAsJsonArray();
                            if (configEvents != null) {
                                // Events are compared with JsonElement equality, so asset [a, b]
                                // against local [b, c] leaves the local list as [b, c, a].
                                for (JsonElement configEvent : configEvents) {
                                    boolean ifHas = false;
                                    for (JsonElement localEvent : localEvents) {
                                        if (localEvent.equals(configEvent)) {
                                            ifHas = true;
                                            break;
                                        }
                                    }
                                    if (!ifHas) {
                                        localEvents.add(configEvent);
                                    }
                                }
                            }
                        }
                        if (configTopic.has("variations")) {
                            JsonObject configVariations = configTopic.get("variations").getAsJsonObject();
                            JsonObject localVariations = localTopic.get("variations").getAsJsonObject();
                            if (configVariations != null) {
                                // Variations are matched by name only. A local variation with the
                                // same name is kept unchanged even when the asset's content
                                // differs.
                                for (Map.Entry<String, JsonElement> configEntry1 : configVariations.entrySet()) {
                                    boolean ifHas = false;
                                    for (Map.Entry<String, JsonElement> localEntry2 : localVariations.entrySet()) {
                                        if (TextUtils.equals(localEntry2.getKey(), configEntry1.getKey())) {
                                            ifHas = true;
                                            break;
                                        }
                                    }
                                    if (!ifHas) {
                                        localVariations.add(configEntry1.getKey(), configEntry1.getValue());
                                    }
                                }
                            }
                        }
                        topicsMergeLocal.add(configEntry.getKey(), localTopic);
                    } catch (Exception e) {
                        AutopilotLibLog.error(this.context, "upgradePilotConfigFromAsset err:" + e.getMessage());
                    }
                }
            }
            this.localConfig.add("topics", topicsMergeLocal);
            JsonArray appEvents = configFromAsset.getAsJsonArray("app_events");
            // app_events comes from the asset alone, and a missing array is stored as a JSON null.
            this.localConfig.add("app_events", appEvents);
        }
        // The save runs outside the lock, once the merge is complete.
        JsonUtils.saveToFile(this.localConfig, cacheFileName);
        AutopilotSettings.setInstallationUuidIfAbsent(this.context, AssetLoader.load(this.context));
        AutopilotLibLog.info("upgrade succeed!");
        if (AutopilotLibLog.debugEnabled) {
            AutopilotLibLog.debug("ConfigMgr upgradePilotConfigFromAsset:" +
                    JsonUtils.toJsonString(this.localConfig));
        }
    }

    /**
     * Applies the server response only to topics already in localConfig; topics present only on
     * the server are ignored. For each shared topic, non-empty variations replace the local ones,
     * case_id is copied or removed, and a shared non one_time topic marks today as requested. A JsonNull or empty response changes
     * nothing and writes nothing.
     */
    private synchronized void updateFromRemote(JsonObject configFromRemote) {
        AutopilotLibLog.info("do updatePilotConfigFromRemote");
        // The method monitor and lock are both held while topics change, so this cannot interleave
        // with the merge in upgradeFromAsset.
        if (!((Object) configFromRemote instanceof JsonNull) && configFromRemote.size() != 0) {
            synchronized (this.lock) {
                JsonObject remoteTopics = configFromRemote.getAsJsonObject("topics");
                if (remoteTopics == null) {
                    AutopilotLibLog.error(this.context, "remoteAllTopics is null.");
                    remoteTopics = new JsonObject();
                }
                JsonObject localTopics = localConfig.getAsJsonObject("topics");
                if (localTopics == null) {
                    AutopilotLibLog.error(context, "lastAllTopics is null.");
                    localTopics = new JsonObject();
                }
                for (Map.Entry<String, JsonElement> entry : remoteTopics.entrySet()) {
                    boolean isContain = false;
                    for (Map.Entry<String, JsonElement> entry2 : localTopics.entrySet()) {
                        if (TextUtils.equals(entry2.getKey(), entry.getKey())) {
                            isContain = true;
                            break;
                        }
                    }
                    if (isContain) {
                        try {
                            // topicObj is the live object inside localConfig, so the edits below
                            // change localConfig directly. topicCache is not touched, so topics
                            // already read through getTopic keep their earlier values.
                            JsonObject topicObj = localTopics.getAsJsonObject(entry.getKey());
                            // A topic without topic_type counts as not one_time here.
                            if (!topicObj.has("topic_type") || TextUtils.equals("one_time", topicObj.get("topic_type").getAsString()) != true) {
                                AutopilotSettings.markRequestedToday(context);
                            }
                            JsonObject remoteTopic = entry.getValue().getAsJsonObject();
                            if (remoteTopic.has("variations")) {
                                JsonObject variationsObject = remoteTopic.getAsJsonObject("variations");
                                if (variationsObject == null || variationsObject.size() <= 0) {
                                    AutopilotLibLog.error(this.context, "remoteVariations is null, ignore ...");
                                } else {
                                    topicObj.add("variations", variationsObject);
                                }
                            }
                            // case_id follows the server: if the response has none, the local one
                            // is removed.
                            if (!remoteTopic.has("case_id")) {
                                topicObj.remove("case_id");
                            } else {
                                topicObj.add("case_id", remoteTopic.get("case_id"));
                            }
                            localTopics.add(entry.getKey(), topicObj);
                        } catch (Exception e) {
                            AutopilotLibLog.error(this.context, "updatePilotConfigFromRemote err:" + e.getMessage());
                        }
                    }
                }
            }
            // The cache file is written even when no topic matched.
            JsonUtils.saveToFile(this.localConfig, cacheFileName);
            AutopilotLibLog.info("updatePilotConfigFromRemote succeed.");
            if (AutopilotLibLog.debugEnabled) {
                AutopilotLibLog.debug("ConfigMgr.updatePilotConfigFromRemote:" +
                        JsonUtils.toJsonString(this.localConfig));
            }
        }
    }

    /**
     * Looks in the library asset, not in localConfig, for the first topic whose key starts with
     * topic-rp and that has a topic_id, and returns that topic_id. Returns an empty string
     * otherwise, including on a parse error.
     */
    public final String getReportTopicId() {
        JsonObject config = JsonUtils.loadConfig(this.context, ConfigKeys.libraryName);
        if (config.has("topics")) {
            JsonObject topicsConfigs = config.getAsJsonObject("topics");
            String topicId = "";
            try {
                // The keys are walked through an org.json copy of the topics object, while lookups
                // still go to the Gson tree.
                JSONObject jsonObject = new JSONObject(topicsConfigs.toString());
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String topicIndex = iterator.next();
                    if (topicIndex.startsWith("topic-rp")) {
                        JsonObject configTopic = topicsConfigs.getAsJsonObject(topicIndex);
                        if (configTopic.has("topic_id")) {
                            topicId = configTopic.get("topic_id").getAsString();
                            return topicId;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Acts on a connectivity change only in session 1 with the network available. It then
     * unregisters itself and fetches; a failed unregister is logged and the fetch still runs.
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            AutopilotLibLog.debug("broadcastReceiver--------->:" + intent.getAction());
            switch (intent.getAction()) {
                case "android.net.conn.CONNECTIVITY_CHANGE":
                    if (SessionIdReader.readCurrentSessionId(context) == 1 &&
                            DebugChecker.isNetworkAvailable(context)) {
                        try {
                            context.unregisterReceiver(ConfigManager.this.connectivityReceiver);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        fetchRemoteConfig();
                    }
                    break;
                default:
                    break;
            }
        }

    };
}
