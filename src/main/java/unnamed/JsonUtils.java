/*
 * Gson helpers for the autopilot library. loadConfig reads a JSON object from an asset and falls
 * back to an empty object; createRequestJson uses it to pick up the library's autopilot_id, then
 * adds install, session, app, device, locale and timing fields. saveToFile writes serialized JSON
 * into the files directory of AutoPilot.appContext, and formatJson and its wrappers pretty-print
 * text for the log. Readers and writers are closed through closeQuietly in finally blocks.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Locale;
import java.util.TimeZone;

/** JSON (Gson) helpers of the autopilot library: its bundled config file, copies and log text. */
public final class JsonUtils {
    private JsonUtils() {
    }

    /** The JSON object in the asset file {@code name}; an empty object when it is missing or bad. */
    public static JsonObject loadConfig(Context context, String name) {
        // A null or empty name returns early, so no asset open is tried.
        if (TextUtils.isEmpty(name)) {
            return new JsonObject();
        }
        Reader reader = null;
        try {
            InputStream in = context.getAssets().open(name);
            reader = new InputStreamReader(in, "UTF-8");
            JsonElement element = new JsonParser().parse(reader);
            // A file that parses to an array or a primitive is treated like a bad file and yields
            // an empty object.
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (Exception e) {
            Log.w("JsonUtils", "loadConfig " + name + " failed", e);
            return new JsonObject();
        } finally {
            // Closing the reader also closes the asset stream it wraps; if open failed, reader is
            // still null and closeQuietly skips it.
            closeQuietly(reader);
        }
    }

    public static JsonObject deepCopy(JsonObject json) {
        // Gson's deepCopy, so changes to the copy do not reach the original.
        return json.deepCopy();
    }

    /** Writes the object to the app's files directory; an empty name writes nothing. */
    public static void saveToFile(JsonObject json, String fileName) {
        // Also skipped while AutoPilot.appContext is not set, since the files directory comes from
        // it.
        if (TextUtils.isEmpty(fileName) || AutoPilot.appContext == null) {
            return;
        }
        String text = toJsonString(json);
        Writer writer = null;
        try {
            // FileOutputStream replaces any existing file of that name rather than appending to
            // it.
            writer = new OutputStreamWriter(new FileOutputStream(new File(AutoPilot.appContext.getFilesDir(), fileName)), "UTF-8");
            writer.write(text);
        } catch (IOException e) {
            Log.w("JsonUtils", "saveToFile " + fileName + " failed", e);
        } finally {
            closeQuietly(writer);
        }
    }

    public static String toJsonString(JsonElement json) {
        return json.toString();
    }

    /** Indented for reading in the log; text that is not JSON comes back as it is. */
    public static String formatJson(String json) {
        try {
            // Builds a new pretty-printing Gson on each call and parses the text first, so {"a":1}
            // comes out as a multi-line object indented by two spaces.
            return new GsonBuilder().setPrettyPrinting().create().toJson(new JsonParser().parse(json));
        } catch (RuntimeException e) {
            return json;
        }
    }

    public static String formatStringForLog(String json) {
        return formatJson(json);
    }

    public static String formatForLog(JsonElement json) {
        // A null element is logged as the text null instead of failing.
        return json == null ? "null" : formatJson(json.toString());
    }

    /** What every request to the config server says about this install, app and device. */
    public static JsonObject createRequestJson(Context context) {
        JsonObject json = new JsonObject();
        JsonObject libraryConfig = loadConfig(context, ConfigKeys.libraryName);
        // autopilot_id is copied only when the bundled library config has it; a missing or bad
        // file gives an empty object, so the key is simply left out.
        if (libraryConfig.has("autopilot_id")) {
            json.add("autopilot_id", libraryConfig.get("autopilot_id"));
        }
        json.addProperty("config_version", ConfigKeys.libraryVersion);
        json.addProperty("installation_uuid", AutopilotSettings.getInstallationUuid(context));
        json.addProperty("session_id", SessionIdReader.readCurrentSessionId(context));
        json.addProperty("platform", "android");
        json.addProperty("os_version", Build.VERSION.RELEASE);
        json.addProperty("device_model", Build.MODEL);
        try {
            // The two version fields are left out if the package manager cannot find this app's
            // own package.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            json.addProperty("app_version_code", info.versionCode);
            json.addProperty("app_version_name", info.versionName);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        json.addProperty("locale", Locale.getDefault().toString());
        json.addProperty("country", AutopilotSettings.getCountryCode(context));
        json.addProperty("timezone", TimeZone.getDefault().getID());
        // The timestamp comes from AutopilotSettings.getServerTimeMillis rather than from
        // System.currentTimeMillis.
        json.addProperty("timestamp", AutopilotSettings.getServerTimeMillis(context));
        json.addProperty("total_session_count", AutopilotSettings.getTotalSessionCount(context));
        json.addProperty("first_session_start_time", AutopilotSettings.getFirstSessionStartTime(context));
        return json;
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                // A failure to close is ignored, so it cannot replace the result or exception of
                // the caller's try block.
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
