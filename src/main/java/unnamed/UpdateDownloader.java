package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Sends the user to the app store: a package's page (this app's own for an update), or a link
 * the config gives. A device without a store app gets the store's web page.
 */
public final class UpdateDownloader {
    private static final String MARKET_PREFIX = "market://details?id=";
    private static final String WEB_PREFIX = "https://play.google.com/store/apps/details?id=";

    private UpdateDownloader() {
    }

    public static void openStorePage(String packageName) {
        open(AppContextProvider.getContext(), MARKET_PREFIX + packageName, WEB_PREFIX + packageName);
    }

    /** This app's own store page. */
    public static void openStore() {
        openStorePage(AppContextProvider.getContext().getPackageName());
    }

    /** The update of this app: its store page. */
    public static void startUpdate(Context context) {
        String packageName = context.getPackageName();
        open(context, MARKET_PREFIX + packageName, WEB_PREFIX + packageName);
    }

    public static void startDownload() {
        openStore();
    }

    /** Opens a store link; a market link falls back to its web page. */
    public static void download(String url) {
        String web = url.startsWith("market://") ? url.replace("market://", "https://play.google.com/store/apps/") : url;
        open(AppContextProvider.getContext(), url, web);
    }

    private static void open(Context context, String url, String fallbackUrl) {
        try {
            // NEW_TASK is required because the context may be the application context rather than
            // an Activity.
            context.startActivity(viewIntent(url));
        } catch (ActivityNotFoundException e) {
            // The fallback is not caught. If nothing can open the web page either,
            // ActivityNotFoundException reaches the caller.
            context.startActivity(viewIntent(fallbackUrl));
        }
    }

    private static Intent viewIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
