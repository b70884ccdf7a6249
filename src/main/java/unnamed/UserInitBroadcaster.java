/*
 * Runs on the downloader's main handler after a successful fetch and passes the response data to
 * the callback. If the fetch started before the user was marked initialised, it then marks the
 * user, logs the init event and sends a package-scoped broadcast that init is complete. Without a
 * callback it does nothing, so the init state is not updated either.
 */
package unnamed;

import android.content.Intent;

import com.google.gson.JsonObject;

final class UserInitBroadcaster implements Runnable {
    final ConfigDownloader downloader;
    final JsonObject body;
    final boolean needUpdateInitialState;

    UserInitBroadcaster(ConfigDownloader downloader, JsonObject body, boolean needUpdateInitialState) {
        this.downloader = downloader;
        this.body = body;
        this.needUpdateInitialState = needUpdateInitialState;
    }

    @Override
    public final void run() {
        if (this.downloader.callback != null) {
            this.downloader.callback.onSuccess(this.body);
            // The init mark is set only after onSuccess returns. With the callback from
            // fetchRemoteConfig, localConfig has therefore already been updated when the broadcast
            // goes out.
            if (this.needUpdateInitialState) {
                AutopilotSettings.setNewInitialUser(this.downloader.context);
                AutopilotLibLog.event("ACTION_USER_INIT_COMPLETE");
                try {
                    Intent intent = new Intent("net.vallara.autopilot.USER_INIT_COMPLETE");
                    intent.setPackage(this.downloader.context.getPackageName());
                    this.downloader.context.sendBroadcast(intent);
                    AutopilotLibLog.info("ConfigMgr.sendBroadcast:--------------->" + "ACTION_USER_INIT_COMPLETE" + " thread:" + Thread.currentThread().getName());
                } catch (Exception e) {
                    AutopilotLibLog.debug("ConfigMgr.exception:" + e.getMessage());
                }
            }
        }
    }
}
