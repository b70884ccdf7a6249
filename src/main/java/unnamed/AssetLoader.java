package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.util.UUID;

/**
 * The AutoPilot library's install facts: whether it is set up in the manifest, a new
 * installation id and the app's version.
 */
public final class AssetLoader {
    private AssetLoader() {
    }

    /** A new installation id; AutopilotSettings keeps only the first one. */
    public static String load(Context context) {
        // Each call returns a different random id.
        return UUID.randomUUID().toString();
    }

    /** Throws when AutoPilot's session provider is not declared in the app's manifest. */
    public static void verify(Context context) throws IOException {
        // The authority is the package name plus a fixed suffix, so it changes with the
        // application id.
        String authority = context.getPackageName() + ".net.vallara.autopilot.SessionProvider";
        if (context.getPackageManager().resolveContentProvider(authority, 0) == null) {
            throw new IOException("AutoPilot provider not declared");
        }
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Null lets the getters below fall back to 0 and an empty name.
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // versionName can be absent from the manifest, so null also reads as empty.
        return info == null || info.versionName == null ? "" : info.versionName;
    }
}
