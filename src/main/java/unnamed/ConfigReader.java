package unnamed;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app config: the config asset that AppContextProvider loads at start, read by a path of
 * keys, e.g. getInt(100, "Application", "ClearDefaultOnReboot", "MaxCount"). Each getter returns
 * the caller's default when the config gives no value there; getList and getMap give an empty
 * list or map. The file is a YAML document in flow style (the JSON form of YAML), with "#"
 * comment lines. It is also the provider behind ConfigFacade.
 */
public final class ConfigReader {
    private static final String TAG = "ConfigReader";

    /**
     * Replaced whole, never changed in place, so reads without the lock see the old or the new map
     * in full. Empty before loading, so every default stands.
     */
    private static volatile Map<String, ?> config = new HashMap<String, Object>();
    /**
     * Set even when reading fails, so a broken file is not read again on every lookup.
     */
    private static volatile boolean loaded;
    /**
     * Lets listeners be added while others are being told.
     */
    private static final List<ConfigListener> listeners = new CopyOnWriteArrayList<ConfigListener>();

    private ConfigReader() {
    }

    /**
     * Reads the config asset. A missing or unreadable file is logged and leaves the config empty,
     * so every default stands.
     */
    static synchronized void load(Context context, String fileName) {
        try {
            // On failure the config keeps what it held, empty at first.
            config = parse(readAsset(context, fileName));
        } catch (IOException | JSONException e) {
            Log.w(TAG, "config " + fileName + " not read: " + e);
        }
        loaded = true;
        // ConfigFacade gets its provider only once loading has been tried.
        ConfigFacade.provider = new Provider();
    }

    /**
     * Loads the config in this process if it has not been loaded yet, so that code running before
     * the Application's onCreate (content providers) reads it too.
     */
    static synchronized void ensureLoaded() {
        AppContextProvider app = AppContextProvider.get();
        // Before the application exists nothing loads; reads give defaults, and the next read
        // tries again.
        if (!loaded && app != null) {
            load(app, app.getConfigFileName());
        }
    }

    private static Map<String, ?> config() {
        // Quick check without the lock; ensureLoaded checks again under it.
        if (!loaded) {
            ensureLoaded();
        }
        return config;
    }

    private static String readAsset(Context context, String fileName) throws IOException {
        InputStream in = context.getAssets().open(fileName);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    static Map<String, Object> parse(String text) throws JSONException {
        // Reads one value; any text after it is ignored.
        Object value = new JSONTokener(text).nextValue();
        if (!(value instanceof JSONObject)) {
            // A list or a single value at the top counts as unreadable, like a parse failure.
            throw new JSONException("the config is not a map");
        }
        return toMap((JSONObject) value);
    }

    private static Map<String, Object> toMap(JSONObject object) throws JSONException {
        // Linked, to keep the keys in file order.
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<Object>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        // JSON null becomes Java null, so a lookup treats it as missing and gives the default.
        return value == JSONObject.NULL ? null : value;
    }

    public static int getInt(int defaultValue, String... path) {
        return ConfigMapUtils.getInt(config(), defaultValue, path);
    }

    public static boolean getBoolean(boolean defaultValue, String... path) {
        return ConfigMapUtils.getBoolean(config(), defaultValue, path);
    }

    public static String getString(String defaultValue, String... path) {
        return ConfigMapUtils.getString(config(), defaultValue, path);
    }

    /** Raw, so that callers may cast it to the element type they expect. */
    public static List getList(String... path) {
        List<Object> list = ConfigMapUtils.getList(config(), path);
        // A new empty list when the value is missing or not a list, so callers can always iterate.
        return list != null ? list : new ArrayList<Object>();
    }

    public static Map<String, ?> getMap(String... path) {
        Map<String, ?> map = ConfigMapUtils.getMap(config(), path);
        return map != null ? map : new HashMap<String, Object>();
    }

    public static boolean isEnabled(boolean defaultValue, String... path) {
        return getBoolean(defaultValue, path);
    }

    public static int read(int defaultValue, String... path) {
        return getInt(defaultValue, path);
    }

    public static boolean read(boolean defaultValue, String... path) {
        return getBoolean(defaultValue, path);
    }

    public static String read(String defaultValue, String... path) {
        return getString(defaultValue, path);
    }

    /** Reads from the given config map rather than the app config. */
    public static int getInt(Map<String, ?> map, int defaultValue, String... path) {
        return ConfigMapUtils.getInt(map, defaultValue, path);
    }

    public static boolean getBoolean(Map<String, ?> map, boolean defaultValue, String... path) {
        return ConfigMapUtils.getBoolean(map, defaultValue, path);
    }

    /**
     * Sets a top-level value, then tells the listeners and posts
     * "hs.commons.config.CONFIG_CHANGED".
     */
    static void setValue(String key, Object value) {
        // Copy, change, then publish, so readers never see a map while it is being changed.
        Map<String, Object> changed = new LinkedHashMap<String, Object>(config());
        changed.put(key, value);
        config = changed;
        // Run on the caller's thread after the new map is in place.
        for (ConfigListener listener : listeners) {
            listener.onConfigChanged();
        }
        EventBus.post("hs.commons.config.CONFIG_CHANGED");
    }

    /** ConfigFacade's view of the app config. */
    static final class Provider implements ConfigProvider {
        @Override
        public int getInt(int defaultValue, String... path) {
            return ConfigReader.getInt(defaultValue, path);
        }

        @Override
        public String getString(String defaultValue, String... path) {
            return ConfigReader.getString(defaultValue, path);
        }

        @Override
        public boolean getBoolean(String... path) {
            // False as the default, as ConfigProvider's getBoolean requires.
            return ConfigReader.getBoolean(false, path);
        }

        @Override
        public Map<String, ?> getMap(String... path) {
            return ConfigReader.getMap(path);
        }

        @Override
        public void addListener(ConfigListener listener) {
            listeners.add(listener);
        }

        @Override
        public void setValue(String key, Object value) {
            ConfigReader.setValue(key, value);
        }
    }
}
