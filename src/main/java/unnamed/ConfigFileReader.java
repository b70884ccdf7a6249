package unnamed;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads a bundled config file, written in the app config's form (see ConfigReader).
 */
public final class ConfigFileReader {
    private static final String TAG = "ConfigFileReader";

    private ConfigFileReader() {
    }

    /** The file's map; empty when the asset is missing or not a config map. */
    public static Map<String, Object> readFromAssets(AssetManager assets, String fileName) {
        try {
            InputStream in = assets.open(fileName);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // The whole file is gathered before decoding, so a UTF-8 character split across
                // reads still decodes.
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                // A file that does not parse gives the same empty map as a missing one.
                return ConfigReader.parse(out.toString("UTF-8"));
            } finally {
                in.close();
            }
        } catch (IOException | org.json.JSONException e) {
            Log.w(TAG, "config " + fileName + " not read: " + e);
            // A new mutable map per failure, so callers may add to it.
            return new LinkedHashMap<>();
        }
    }
}
