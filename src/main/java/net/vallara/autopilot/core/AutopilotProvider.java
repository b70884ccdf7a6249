/*
 * Lets every process of the app reach the shared config and event state through call(), the only
 * entry point that does any work. onCreate does nothing, since providers are created before
 * Application.onCreate and ConfigKeys.libraryName may not be set yet. The first call after the
 * name is set runs setUp once, wiring ConfigManager, EventTracker, CountryResolver and
 * PublisherDataFetcher to the application context and registering their receivers. Until then,
 * every call except the debug switch answers null.
 */
package net.vallara.autopilot.core;

import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import unnamed.AutopilotLibLog;
import unnamed.AutopilotSettings;
import unnamed.ConfigDownloader;
import unnamed.ConfigKeys;
import unnamed.ConfigManager;
import unnamed.CountryDetectThread;
import unnamed.CountryResolver;
import unnamed.EventTracker;
import unnamed.EventUploader;
import unnamed.PublisherDataCallback;
import unnamed.PublisherDataFetcher;
import unnamed.SessionStartReceiver;
import unnamed.SimStateMonitor;

/**
 * AutoPilot's remote config and events, reached by all of the app's processes through call().
 * It sets itself up on the first call after AutoPilot.initialize named the bundled config
 * (ConfigKeys.libraryName): the config cache merged with the bundled topics, the event uploader,
 * the country, the session events, and the first config fetch once the publisher data is in (or
 * after PUBLISHER_DATA_TIMEOUT).
 */
public class AutopilotProvider extends ContentProvider {
    /**
     * In milliseconds (10 s): how long the first fetch waits when only default publisher info is
     * stored.
     */
    static final long PUBLISHER_DATA_TIMEOUT = 10000L;
    private boolean setUp;

    private static String authority(Context context) {
        // Built from the package name, so each app that includes this provider gets its own
        // authority. For example, com.example gives
        // com.example.net.vallara.autopilot.AutopilotProvider.
        return context.getPackageName() + ".net.vallara.autopilot.AutopilotProvider";
    }

    public static Uri getContentUri(Context context) {
        return Uri.parse("content://" + authority(context) + "/");
    }

    public static Uri getAuthorityUri(Context context) {
        return Uri.parse("content://" + authority(context));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private synchronized boolean setUp() {
        // Answers true when setup has already run. Answers false while no library name is known,
        // leaving everything unwired so a later call can try again.
        if (setUp || TextUtils.isEmpty(ConfigKeys.libraryName)) {
            return setUp;
        }
        final Context context = getContext().getApplicationContext();
        final ConfigManager configManager = ConfigManager.getInstance();
        configManager.context = context;
        configManager.mainHandler = new Handler(Looper.getMainLooper());
        // Both names must be set before the readFile calls below, which look for these names in
        // the app's files directory.
        ConfigManager.cacheFileName = "autopilot_config_" + ConfigKeys.libraryName;
        ConfigManager.topicsFileName = "autopilot_topics_" + ConfigKeys.libraryName;
        configManager.localConfig = readFile(context, ConfigManager.cacheFileName);
        configManager.savedTopics = readFile(context, ConfigManager.topicsFileName);
        // Makes sure savedTopics holds a topics object even on a first run or after an unreadable
        // file.
        if (!configManager.savedTopics.has("topics")) {
            configManager.savedTopics.add("topics", new JsonObject());
        }
        configManager.upgradeFromAsset();
        configManager.loadCustomAudienceProperties();
        configManager.downloader = new ConfigDownloader(context);
        context.registerReceiver(configManager.connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        final EventTracker tracker = EventTracker.InstanceHolder.getInstance();
        tracker.manager = new EventUploader(context);

        CountryResolver resolver = CountryResolver.getInstance();
        resolver.context = context;
        resolver.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        resolver.simStateMonitor = new SimStateMonitor(context);
        new CountryDetectThread(resolver).start();
        // Two receivers listen for session starts. This one hands them to the country resolver.
        // The one below records the start time and tracks app open, and for its only other action,
        // SESSION_END, tracks app close.
        context.registerReceiver(new SessionStartReceiver(resolver), new IntentFilter("net.vallara.autopilot.SESSION_START"));
        IntentFilter sessionFilter = new IntentFilter("net.vallara.autopilot.SESSION_START");
        sessionFilter.addAction("net.vallara.autopilot.SESSION_END");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("net.vallara.autopilot.SESSION_START".equals(intent.getAction())) {
                    AutopilotSettings.setSessionStartTime(context, System.currentTimeMillis());
                    tracker.trackAppOpen(context);
                } else {
                    tracker.trackAppClose(context);
                }
            }
        }, sessionFilter);

        // The first fetch waits for the publisher data, or for the timeout.
        PublisherDataFetcher fetcher = PublisherDataFetcher.InstanceHolder.getInstance();
        fetcher.context = context;
        fetcher.handler = new Handler(Looper.getMainLooper(), new PublisherDataCallback(fetcher, context));
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each finished publisher-data fetch triggers a remote config fetch, for the life
                // of the process.
                configManager.fetchRemoteConfig();
            }
        }, new IntentFilter("autopilot.PUBLISHER_DATA_FETCH_FINISHED"));
        fetcher.lastFetchTime = System.currentTimeMillis();
        // With only default publisher info stored, message 1 is posted after
        // PUBLISHER_DATA_TIMEOUT. Otherwise message 2 goes at once, the same message that
        // CALL_PUBLISHER_DATA_READY sends. PublisherDataCallback handles both on the main thread.
        if (AutopilotSettings.loadPublisherInfo(context).isDefault) {
            fetcher.handler.sendEmptyMessageDelayed(1, PUBLISHER_DATA_TIMEOUT);
        } else {
            fetcher.handler.sendEmptyMessage(2);
        }
        // Set only after every step above has run. Because the method is synchronized, a call
        // arriving on another binder thread waits and then sees true.
        setUp = true;
        return true;
    }

    private static JsonObject readFile(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        // A missing file, unreadable text or JSON that is not an object all give an empty object,
        // so callers never get null.
        if (!file.exists()) {
            return new JsonObject();
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            AutopilotLibLog.debug("read " + name + " failed: " + e);
            return new JsonObject();
        }
    }

    /** A handled call answers a bundle, even an empty one: callers repeat a call that answers null. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        if ("CALL_SET_DEBUG_CONFIG".equals(method)) {
            // Handled before setUp, so logging can be switched on even before the library name is
            // known. Missing extras turn it off.
            AutopilotLibLog.debugEnabled = extras != null && extras.getBoolean("EXTRA_KEY_ENABLE_LOG");
            return result;
        }
        // Nothing below runs until the managers are wired.
        if (!setUp()) {
            return null;
        }
        Context context = getContext().getApplicationContext();
        ConfigManager configManager = ConfigManager.getInstance();
        switch (method) {
            case "CALL_GET_VARIATION_TO_TEST_NOW":
                // The answer is stored in the bundle under the method name as its key.
                result.putSerializable(method, configManager.getVariationValue(
                        extras.getString("EXTRA_KEY_TOPIC_ID"), extras.getString("EXTRA_KEY_VARIATION_NAME")));
                return result;
            case "CALL_LOG_TOPIC_EVENT":
                // The value is passed as a boxed Double only when the extra is present, otherwise
                // as null, so 0 and "no value" stay distinct.
                EventTracker.InstanceHolder.getInstance().trackTopicEvent(context, extras.getString("EXTRA_KEY_TOPIC_ID"),
                        extras.getString("EXTRA_KEY_EVENT_NAME"),
                        extras.containsKey("EXTRA_KEY_EVENT_VALUE") ? extras.getDouble("EXTRA_KEY_EVENT_VALUE") : null);
                return result;
            case "CALL_GET_RTOT_TOPICID":
                result.putSerializable(method, configManager.getReportTopicId());
                return result;
            case "CALL_PUBLISHER_DATA_READY":
                // Tells the fetcher the publisher data is ready, the same thing setUp does at once
                // when non-default info is stored.
                PublisherDataFetcher.InstanceHolder.getInstance().handler.sendEmptyMessage(2);
                return result;
            default:
                return null;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Table access is not used: these methods all answer null or 0.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
