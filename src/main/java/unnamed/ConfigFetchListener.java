/*
 * Handles the HTTP result of a config fetch for the downloader. A success that has a data object
 * is counted as a server contact and handed to the main thread through UserInitBroadcaster.
 * Failures and parse errors go through notifyFailure. Each branch releases the downloader's claim
 * at most once.
 */
package unnamed;

import com.google.gson.JsonObject;

final class ConfigFetchListener implements HttpRequest.HttpResponseListener {
    final ConfigDownloader downloader;
    final boolean needUpdateInitialState;

    ConfigFetchListener(ConfigDownloader downloader, boolean needUpdateInitialState) {
        this.downloader = downloader;
        this.needUpdateInitialState = needUpdateInitialState;
    }

    @Override
    public final void onSuccess(JsonObject response) {
        AutopilotLog.logDebug("Autopilot-Fetch-Response", "Success - " + response);
        final JsonObject configJsonObject = response;
        AutopilotLibLog.info("Download task onConnectionSuccess! needUpdateInitialState:" + needUpdateInitialState);
        try {
            if (AutopilotLibLog.debugEnabled) {
                AutopilotLibLog.debug("Download task bodyJson:" + JsonUtils.toJsonString(configJsonObject));
            }

            JsonObject configPilotObject = configJsonObject.getAsJsonObject("data");

            if (configPilotObject != null) {
                AutopilotSettings.incrementConnectedToServerCount(downloader.context);
                ConfigDownloader downloadTask = downloader;
                if (downloadTask.downloading.compareAndSet(true, false)) {
                    downloadTask.mainHandler.post(new UserInitBroadcaster(downloadTask, configPilotObject, needUpdateInitialState));
                }
            } else {
                // A response without data releases the claim but calls neither callback method.
                downloader.downloading.compareAndSet(true, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // This reports only if the claim is still held. If the exception came after the flag
            // was cleared, nothing is posted.
            downloader.notifyFailure(new TaskError(-1, "parse response err:" + e.getMessage()));
        }
    }

    @Override
    public final void onFailure(TaskError error) {
        AutopilotLog.logDebug("Autopilot-Fetch-Response", "Failed - " + error);
        downloader.notifyFailure(error);
    }
}
