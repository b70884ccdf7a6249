/*
 * Runs the config fetch on its own HandlerThread. Message 1 on the worker handler builds a POST
 * body from the local topics, sends it, and passes the response to ConfigFetchListener. The
 * downloading flag is the claim on a fetch. The caller sets it and installs mainHandler and
 * callback before sending the message. The fetch ends through notifyFailure, the listener, or the
 * null-body branch, which clear the flag. Results and failures reach the callback on mainHandler.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

// 用来异步下载 Config 配置
public final class ConfigDownloader {

	/**
	 * The caller that starts a fetch sets this to true, and the path that finishes the fetch
	 * clears it. Every clearing path that notifies uses compareAndSet, so the callback fires at
	 * most once per claim.
	 */
	public AtomicBoolean downloading = new AtomicBoolean(false);
	public HttpRequest request = null;
	Handler mainHandler;
	Handler workerHandler;
	Context context;
	/**
	 * Both methods are invoked through posts to mainHandler.
	 */
	interface ConfigCallback {
		void onSuccess(JsonObject response);
		void onFailure(TaskError error);
	}
	ConfigCallback callback;
	public ConfigDownloader(final Context context) {
		this.context = context.getApplicationContext();
		// The worker thread is started once here, so every fetch for this instance runs in order
		// on that thread.
		HandlerThread workerThread = new HandlerThread("AutoPolitDownloadThread");
		workerThread.start();
		this.workerHandler = new Handler(workerThread.getLooper(), new Handler.Callback() {
			@Override
			public final boolean handleMessage(Message msg) {
				switch (msg.what) {
					case 1:
						// The base URL depends on the debug state of the build, and "get" is
						// appended to it for the fetch endpoint.
						String requestUrl = ConfigManager.getInstance().getServerUrl(ConfigDownloader.this.context) + "get";
						AutopilotLibLog.info("downloadConfig url:" + requestUrl);
						if (TextUtils.isEmpty(requestUrl)) {
							StringBuilder sb = new StringBuilder();
							sb.append("getRemoteDownloadUrl is Empty:");
							sb.append(requestUrl);
							AutopilotLibLog.debug(sb.toString());
							notifyFailure(new TaskError(0, "RemoteDownloadUrl is Empty"));
						}
						else {
							JSONObject nRequestJsonObj = null;
							try {
								JsonObject requestJson = buildRequestBody();
								// A null body means no topic is eligible, so nothing is sent for
								// this message, and the download claim is released.
								if (requestJson == null) {
									downloading.set(false);
									break;
								}
								nRequestJsonObj = new JSONObject(requestJson.toString());
							}
							catch (Exception e) {
								AutopilotLibLog.debug("ConfigMgr.err:" + e.getMessage());
								// Any exception while building or converting the body is reported
								// with code -1, which also releases the claim.
								notifyFailure(new TaskError(-1, "createServerApiRequestJson err:" + e.getMessage()));
								break;
							}
							if (AutopilotLibLog.debugEnabled) AutopilotLibLog.debug("DownloadConfig request Json:" + JsonUtils.formatJson(nRequestJsonObj.toString()));
							PublishData publishData = AutopilotSettings.loadPublisherInfo(ConfigDownloader.this.context);


							// True when the user is not yet marked as initialised. After the first
							// successful response, UserInitBroadcaster then marks the user and
							// broadcasts that init is complete.
							boolean needUpdateInitialState = false;
							if (!AutopilotSettings.isNewInitialUser(ConfigDownloader.this.context)) {
								needUpdateInitialState = true;
							}

							AutopilotLibLog.debug(" needUpdateInitialState:" + needUpdateInitialState + " PrefsUtils.hasInitialized():" + AutopilotSettings.isNewInitialUser(ConfigDownloader.this.context) + " publisherData.isDefault():" + publishData.isDefault + " PrefsUtils.hasGotDataFromServerCount():" + AutopilotSettings.getConnectedToServerCount(ConfigDownloader.this.context));

							AutopilotLog.logDebug("Autopilot-Fetch-Request", "Request - " + requestUrl + "\n" + JsonUtils.formatJson(nRequestJsonObj.toString()));
							// The Gson body is converted to org.json for HttpRequest. The listener
							// carries the init flag through to the success path.
							ConfigDownloader.this.request = new HttpRequest(ConfigDownloader.this.context, requestUrl, HttpConnection.HttpMethod.POST, nRequestJsonObj);
							ConfigDownloader.this.request.listener = new ConfigFetchListener(ConfigDownloader.this, needUpdateInitialState);
							ConfigDownloader.this.request.start();
							break;
						}
						break;
					default:
						return false;
				}
				return false;
			}
		});
	}


	/**
	 * Lists the topic ids to fetch under capacity, and the case_id of each non one_time topic
	 * under scene, keyed by topic id. For example, topic A (one_time) and topic B (one_day,
	 * case_id 7), neither skipped, give capacity [A, B] and scene {B: 7}. Returns null when no
	 * topic qualifies, and the worker treats that as nothing to send.
	 */
	final JsonObject buildRequestBody() {
        JsonArray localPilotTopics = new JsonArray();
        JsonObject scene = new JsonObject();
        JsonObject allTopics = ConfigManager.getInstance().getAllTopics();
        if (allTopics != null) {
            boolean isToday = AutopilotSettings.isRequestedToday(context);
            for (Map.Entry<String, JsonElement> entry : allTopics.entrySet()) {
                try {
                    // Each topic is handled in its own try. An entry without topic_type or
                    // topic_id is logged and skipped, and the rest still go through.
                    JsonObject topicObject = entry.getValue().getAsJsonObject();
                    boolean isOneTime = TextUtils.equals("one_time", topicObject.get("topic_type").getAsString());

                    //one_time 类型总是请求, 其他类型则如果今天有请求过且不是第一次上报 的不再请求.
                    if (!isOneTime && (isToday && AutopilotSettings.isNewInitialUser(context))) {
                        continue;
                    }

                    String topicId = topicObject.get("topic_id").getAsString();
                    localPilotTopics.add(topicId == null ? JsonNull.INSTANCE : new JsonPrimitive(topicId));

                    if (!isOneTime) {
                        if (topicObject.has("case_id")) {
                            scene.add(topicObject.get("topic_id").getAsString(), topicObject.get("case_id"));
                        }
                    }
                }
                catch (Exception e) {
                    AutopilotLibLog.error(context, "err:" + e.getMessage());
                }
            }
        }
        JsonObject requestJson = null;
        if (localPilotTopics.size() > 0) {
            requestJson = JsonUtils.createRequestJson(context);
            requestJson.add("capacity", localPilotTopics);
            requestJson.add("scene", scene);
        }
        return requestJson;
	}

	/**
	 * Only the path that flips downloading from true to false posts the failure, so a report that
	 * arrives after the claim was released is dropped. It reads mainHandler, which the claiming
	 * caller set.
	 */
	final void notifyFailure(final TaskError error) {
		if (this.downloading.compareAndSet(true, false)) {
			this.mainHandler.post(new Runnable() {
				@Override
				public final void run() {
					if (ConfigDownloader.this.callback != null) {
						ConfigDownloader.this.callback.onFailure(error);
					}
				}
			});
		}
	}
}
