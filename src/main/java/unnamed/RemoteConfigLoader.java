/*
 * Keeps, per spec name, the bundled default and the merged view, both guarded by this object's
 * monitor. load records the default and merges the copy already on disk at once. When the last
 * fetch time in preferences is older than the interval, load fetches on DelayedExecutor. A
 * successful fetch writes the file and the time, re-merges under the lock, and posts the listener
 * to the main thread.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Feature configs that come with a bundled default and a remote copy. The remote copy is fetched at
 * most once per the spec's update interval, kept in the app's files, and merged over the default;
 * the listener hears of each new copy.
 */
public final class RemoteConfigLoader {
    private static final String TAG = "RemoteConfigLoader";
    private static final RemoteConfigLoader INSTANCE = new RemoteConfigLoader();

    public interface Listener {
        void onConfigChanged();
    }

    /** Names a remote config: its file name, update interval in seconds and id. */
    public interface ConfigSpec {
        String getName();

        int getUpdateInterval();

        int getId();
    }

    private final Map<String, Map<String, ?>> defaults = new HashMap<>();
    private final Map<String, Map<String, ?>> merged = new HashMap<>();

    public static RemoteConfigLoader getInstance() {
        return INSTANCE;
    }

    /** The config of the spec: the default with the stored remote copy over it. */
    public synchronized Map<String, ?> getConfig(ConfigSpec spec) {
        Map<String, ?> config = merged.get(spec.getName());
        // An unknown spec gets a fresh empty map rather than null; it is not stored, so each such
        // call returns a new one.
        return config != null ? config : new HashMap<String, Object>();
    }

    public void load(final String url, Map<String, Object> defaultConfig, final ConfigSpec spec, final Listener listener) {
        final Context context = AppContextProvider.getContext();
        synchronized (this) {
            defaults.put(spec.getName(), defaultConfig);
            // Merging the stored copy here lets getConfig show the last download before any
            // network call; a missing or unreadable file reads as null, leaving the default alone.
            merged.put(spec.getName(), merge(defaultConfig, readStored(context, spec)));
        }
        long lastFetch = PreferenceStore.get(AppHolder.mainPrefs).getLong(fetchKey(spec), 0L);
        // The long multiply avoids int overflow. Example: an interval of 3600 gives 3,600,000 ms,
        // so a fetch saved 1,000,000 ms ago returns here. With no saved time the default 0 makes
        // the gap huge, so the first load always fetches.
        if (System.currentTimeMillis() - lastFetch < spec.getUpdateInterval() * 1000L) {
            return;
        }
        DelayedExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (fetch(context, url, spec)) {
                    synchronized (RemoteConfigLoader.this) {
                        // Merges over the default kept for this name at this moment, which a later
                        // load call may have replaced.
                        merged.put(spec.getName(), merge(defaults.get(spec.getName()), readStored(context, spec)));
                    }
                    if (listener != null) {
                        DelayedExecutor.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onConfigChanged();
                            }
                        });
                    }
                }
            }
        });
    }

    private static String fetchKey(ConfigSpec spec) {
        // The key is only written after a successful fetch, so failed fetches leave it unchanged
        // and the next load tries again.
        return "remote_config_fetch_time_" + spec.getName();
    }

    private static File storedFile(Context context, ConfigSpec spec) {
        return new File(new File(context.getFilesDir(), "remote_config"), spec.getName());
    }

    private static Map<String, ?> readStored(Context context, ConfigSpec spec) {
        File file = storedFile(context, spec);
        if (!file.exists()) {
            return null;
        }
        try {
            // Read and parse errors are logged and give null, which merge treats as no remote
            // copy.
            return ConfigReader.parse(new String(readAll(new FileInputStream(file)), "UTF-8"));
        } catch (Exception e) {
            Log.w(TAG, "stored config " + spec.getName() + " not read: " + e);
            return null;
        }
    }

    /** Downloads the remote copy; keeps it only when it is a config map. */
    private static boolean fetch(Context context, String url, ConfigSpec spec) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            byte[] body = readAll(connection.getInputStream());
            // The parsed value is discarded. A body that fails to parse throws here before the
            // file is opened, so the stored copy keeps its previous content and no fetch time is
            // saved.
            ConfigReader.parse(new String(body, "UTF-8"));
            File file = storedFile(context, spec);
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(body);
            } finally {
                out.close();
            }
            PreferenceStore.get(AppHolder.mainPrefs).putLong(fetchKey(spec), System.currentTimeMillis());
            return true;
        } catch (Exception e) {
            Log.w(TAG, "remote config " + spec.getName() + " not fetched: " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Reads in 4096-byte chunks until end of stream; the finally closes the stream even when a
     * read throws.
     */
    private static byte[] readAll(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** A copy of base with over's values in it; maps are merged key by key. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> merge(Map<String, ?> base, Map<String, ?> over) {
        Map<String, Object> result = new LinkedHashMap<>();
        if (base != null) {
            result.putAll(base);
        }
        if (over != null) {
            for (Map.Entry<String, ?> entry : over.entrySet()) {
                Object old = result.get(entry.getKey());
                Object value = entry.getValue();
                // Recursion happens only when both values are maps; otherwise over's value, null
                // included, replaces base's. Example: base {a:{x:1,y:2}} with over {a:{y:3}} gives
                // {a:{x:1,y:3}}, while over {a:5} gives {a:5}.
                if (old instanceof Map && value instanceof Map) {
                    value = merge((Map<String, ?>) old, (Map<String, ?>) value);
                }
                result.put(entry.getKey(), value);
            }
        }
        return result;
    }
}
