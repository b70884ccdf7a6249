package unnamed;

import android.content.Context;
import android.content.Intent;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.Map;

/**
 * Starts AppsFlyer attribution. The first conversion data is stored for Attribution and announced
 * with the "hs.app.appsflyer.result" broadcast.
 */
public final class AppsFlyerWrapper {
    public static final String ACTION_RESULT = "hs.app.appsflyer.result";

    private AppsFlyerWrapper() {
    }

    public static void start(final Context context, AppsFlyerConfig config) {
        // The application context, since the SDK listener below keeps a reference to it.
        final Context appContext = context.getApplicationContext();
        try {
            init(appContext, config);
        } catch (LinkageError e) {
            // The SDK links the store referrer libraries it finds; one that is not shipped with the
            // app leaves attribution off, and the start-up goes on.
            appContext.sendBroadcast(new Intent(ACTION_RESULT).setPackage(appContext.getPackageName()));
        }
    }

    private static void init(final Context appContext, AppsFlyerConfig config) {
        AppsFlyerLib lib = AppsFlyerLib.getInstance();
        lib.setDebugLog(config.debugLog);
        lib.init(config.devKey, new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> data) {
                Attribution.save(data);
                // setPackage limits the broadcast to this app's own receivers.
                appContext.sendBroadcast(new Intent(ACTION_RESULT).setPackage(appContext.getPackageName()));
            }

            @Override
            public void onConversionDataFail(String error) {
                // The same broadcast on failure; receivers tell the cases apart only by
                // Attribution's data, which is not saved here.
                appContext.sendBroadcast(new Intent(ACTION_RESULT).setPackage(appContext.getPackageName()));
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> data) {
            }

            @Override
            public void onAttributionFailure(String error) {
            }
        }, appContext);
        // start comes after init, which sets the dev key and the listener.
        lib.start(appContext);
    }
}
