package unnamed;

import android.content.Context;
import android.provider.Settings;

/**
 * The device's id as AutoPilot shows it: the system's Android id.
 */
public final class DeviceIds {
    private DeviceIds() {
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Never null: an empty string when the system gives no id.
        return id == null ? "" : id;
    }
}
