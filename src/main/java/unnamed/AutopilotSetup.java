/*
 * Moves a host app's legacy settings and attribution data into the AutopilotSettings store, and
 * sets up a broadcast receiver for later attribution results. initialize first needs
 * AssetLoader.verify to succeed; otherwise it does nothing. On a first run, which it detects
 * because the new store has no session count, it copies the installation UUID, version info,
 * session counters, non-organic attribution, country code and IP locale from
 * DefaultPreferenceStore. It then enables manual sessions through a content provider call, records
 * startTimeMillis and registers the receiver, which saves each attribution result as publisher
 * info and announces it.
 */
package unnamed;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import net.vallara.autopilot.core.AutopilotProvider;

import org.json.JSONException;
import org.json.JSONObject;

public final class AutopilotSetup {

    /**
     * Set in initialize just before the receiver is registered, so every broadcast the receiver
     * handles is timed from that moment.
     */
    private static long startTimeMillis;
    /**
     * Handles only the attribution result action, which it matches by its action string; any other
     * action is ignored. It copies the current AttributionData into a PublishData, saves it and
     * dispatches CALL_PUBLISHER_DATA_READY.
     */
    private static BroadcastReceiver appsflyerReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if ("hs.app.appsflyer.result".equals(intent.getAction())) {
                // Elapsed seconds rounded to the nearest second: adding 500 before dividing by
                // 1000 turns 1499 ms into 1 and 1500 ms into 2.
                CallAlertAnalytics.logEvent("AutopilotGetPublishDataTime",
                        "time", "" + (System.currentTimeMillis() - AutopilotSetup.startTimeMillis + 500L) / 1000L);
                AttributionProvider.AttributionData attributionData = AttributionProvider.getAttributionData(context);
                PublishData publishData = new PublishData();
                publishData.network = attributionData.network;
                publishData.campaign = attributionData.campaign;
                publishData.adGroup = attributionData.adGroup;
                publishData.adSet = attributionData.adSet;
                publishData.keyword = attributionData.keyword;
                publishData.mediaSource = attributionData.mediaSource;
                publishData.agency = attributionData.agency;
                publishData.organic = attributionData.organic;
                publishData.installTime = attributionData.installTime;
                // The user id comes from a static accessor, not from the attributionData instance.
                publishData.userId = AttributionProvider.AttributionData.getUserId();
                publishData.appId = attributionData.appId;
                publishData.subPublisher = attributionData.subPublisher;
                // A switch on a null enum throws NullPointerException, so gender and organicType
                // must be set here, whereas the if/else chains in initialize map null to UNKNOWN.
                switch (attributionData.gender) {
                    case MALE:
                        publishData.gender = PublishData.PublishGender.MALE;
                        break;
                    case FEMALE:
                        publishData.gender = PublishData.PublishGender.FEMALE;
                        break;
                    case UNKNOWN:
                        publishData.gender = PublishData.PublishGender.UNKNOWN;
                        break;
                }
                switch (attributionData.organicType) {
                    case ORGANIC:
                        publishData.organicType = PublishData.PublishOrganicType.ORGANIC;
                        break;
                    case NON_ORGANIC:
                        publishData.organicType = PublishData.PublishOrganicType.NON_ORGANIC;
                        break;
                    case UNKNOWN:
                        publishData.organicType = PublishData.PublishOrganicType.UNKNOWN;
                        break;
                }
                // Without AutoPilot.appContext nothing is saved or dispatched for this broadcast;
                // only an error is logged.
                if (AutoPilot.appContext == null) {
                    AutopilotLog.logError("Autopilot Not Initialized!");
                } else {
                    // The info is saved before the event is dispatched, so a handler of
                    // CALL_PUBLISHER_DATA_READY can already read it from the settings.
                    AutopilotSettings.savePublisherInfo(AutoPilot.appContext, publishData);
                    EventDispatcher.dispatch(AutoPilot.appContext, AutopilotProvider.getContentUri(AutoPilot.appContext), "CALL_PUBLISHER_DATA_READY", null);
                }
            }
        }
    };

    public static void initialize(Application app) {
        // If verification throws, the whole setup is skipped, including session enabling and
        // receiver registration.
        if (checkAutopilotAvailable(app)) {
            // Migrate legacy preferences only on the first run with the new settings store
            if (AutopilotSettings.getPrefs(app).getInt("session.total_session_count", -1) < 0) {
                // An empty or absent legacy UUID is not copied.
                String installationUuid = DefaultPreferenceStore.getInstance().getString("hs.app.application.installation_uuid", "");
                if (!TextUtils.isEmpty(installationUuid)) {
                    AutopilotSettings.setInstallationUuidIfAbsent(app, installationUuid);
                }
                // LAST_VERSION_INFO is a JSON object. appVersionCode falls back to -1, but a
                // missing appVersion or osVersion makes getString throw. Because the setters run
                // only after both reads, none of the three values is stored in that case.
                String lastVersionInfo = DefaultPreferenceStore.getInstance().getString("hs.app.config.LAST_VERSION_INFO", null);
                if (!TextUtils.isEmpty(lastVersionInfo)) {
                    try {
                        JSONObject jSONObject = new JSONObject(lastVersionInfo);
                        int versionCode = jSONObject.optInt("appVersionCode", -1);
                        String appVersionName = jSONObject.getString("appVersion");
                        String osVersionName = jSONObject.getString("osVersion");
                        AutopilotSettings.setAppVersionCode(app, versionCode);
                        AutopilotSettings.setAppVersionName(app, appVersionName);
                        AutopilotSettings.setOsVersionName(app, osVersionName);
                    } catch (JSONException e) {
                    }
                }
                // Session counters are copied only when they look set: a count of zero or more,
                // start and end times above zero, and usage seconds above zero. Once the count is
                // stored here, the check above skips this block on later launches.
                SettingsStore settings = AutopilotSettings.getPrefs(app);
                DefaultPreferenceStore preferenceStore = DefaultPreferenceStore.getInstance();
                int i = preferenceStore.getInt("hs.app.session.total_session_count", -1);
                if (i >= 0) {
                    settings.putInt("session.total_session_count", i);
                }
                long j = preferenceStore.getLong("hs.app.session.first_session_start_time", 0L);
                if (j > 0) {
                    settings.putLong("session.first_session_start_time", j);
                }
                j = preferenceStore.getLong("hs.app.session.last_session_end_time", 0L);
                if (j > 0) {
                    settings.putLong("session.last_session_end_time", j);
                }
                float f = preferenceStore.getFloat("hs.app.session.total_usage_seconds", 0.0f);
                if (f > 0.0f) {
                    settings.putFloat("session.total_usage_seconds", f);
                }
                // Only non-organic attribution is migrated. The fields copied match those the
                // receiver copies, except installTime.
                AttributionProvider.AttributionData attributionData = AttributionProvider.getAttributionData(app);
                if (!attributionData.organic) {
                    PublishData publishData = new PublishData();
                    publishData.organic = attributionData.organic;
                    publishData.mediaSource = attributionData.mediaSource;
                    publishData.agency = attributionData.agency;
                    publishData.network = attributionData.network;
                    publishData.campaign = attributionData.campaign;
                    publishData.adGroup = attributionData.adGroup;
                    publishData.adSet = attributionData.adSet;
                    publishData.keyword = attributionData.keyword;
                    publishData.subPublisher = attributionData.subPublisher;
                    // Any gender other than MALE or FEMALE, null included, becomes UNKNOWN; the
                    // organic type below is mapped the same way.
                    if (attributionData.gender == AttributionProvider.AttributionData.AttributionGender.MALE) {
                        publishData.gender = PublishData.PublishGender.MALE;
                    } else if (attributionData.gender == AttributionProvider.AttributionData.AttributionGender.FEMALE) {
                        publishData.gender = PublishData.PublishGender.FEMALE;
                    } else {
                        publishData.gender = PublishData.PublishGender.UNKNOWN;
                    }
                    if (attributionData.organicType == AttributionProvider.AttributionData.AttributionOrganicType.ORGANIC) {
                        publishData.organicType = PublishData.PublishOrganicType.ORGANIC;
                    } else if (attributionData.organicType == AttributionProvider.AttributionData.AttributionOrganicType.NON_ORGANIC) {
                        publishData.organicType = PublishData.PublishOrganicType.NON_ORGANIC;
                    } else {
                        publishData.organicType = PublishData.PublishOrganicType.UNKNOWN;
                    }
                    publishData.appId = attributionData.appId;
                    publishData.userId = AttributionProvider.AttributionData.getUserId();
                    AutopilotSettings.savePublisherInfo(app, publishData);
                }
                preferenceStore = DefaultPreferenceStore.getInstance();
                // The concatenated key is hs.app.countrycode.PREF_KEY_COUNTRYCODE. Both values
                // default to empty and are copied only when non-empty.
                String string = preferenceStore.getString("hs.app.countrycode." + "PREF_KEY_COUNTRYCODE", "");
                String string2 = preferenceStore.getString("hs.app.iplocale.PREF_KEY_IPLOCALE", "");
                if (!TextUtils.isEmpty(string)) {
                    AutopilotSettings.setCountryCode(app, string);
                }
                if (!TextUtils.isEmpty(string2)) {
                    AutopilotSettings.setIpLocale(app, string2);
                }
            }
            // Runs on every initialize that passes verification, not just on the first run. The
            // provider authority is the package name followed by
            // .net.vallara.autopilot.SessionProvider.
            ProviderCaller.call(app.getApplicationContext(), Uri.parse("content://" + app.getPackageName() + ".net.vallara.autopilot.SessionProvider"), "METHOD_MANUAL_SESSION_ENABLE", null);
            // Recorded before registration so the receiver's elapsed-time log starts from here.
            startTimeMillis = System.currentTimeMillis();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("hs.app.appsflyer.result");
            // The permission from DebugChecker limits which senders can deliver the broadcast, and
            // the null scheduler makes onReceive run on the main thread.
            app.registerReceiver(appsflyerReceiver, intentFilter, DebugChecker.getReceiverPermission(app), null);
        }
    }

    /**
     * Turns any exception from AssetLoader.verify into false; a normal return means true.
     */
    private static boolean checkAutopilotAvailable(final Context context) {
        boolean verify;
        try {
            AssetLoader.verify(context);
            verify = true;
        } catch (Exception e) {
            verify = false;
        }
        return verify;
    }
}
