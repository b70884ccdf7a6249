/*
 * Stand-in for the AutoPilot SDK's content provider (net.vallara.autopilot.core.AutopilotProvider),
 * whose code is not in the project. Only the URI helpers callers use are here. No provider is
 * registered under this authority, so ProviderCaller calls to it return null, which every caller
 * treats as "no result".
 */
package net.vallara.autopilot.core;

import android.content.Context;
import android.net.Uri;

public final class AutopilotProvider {
    private AutopilotProvider() {
    }

    private static String authority(Context context) {
        return context.getPackageName() + ".net.vallara.autopilot.AutopilotProvider";
    }

    public static Uri getContentUri(Context context) {
        return Uri.parse("content://" + authority(context) + "/");
    }

    public static Uri getAuthorityUri(Context context) {
        return Uri.parse("content://" + authority(context));
    }
}
