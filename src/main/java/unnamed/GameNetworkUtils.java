/*
 * Network checks switched by the gamelibJackpot checkNetwork flag. isNetworkReady and
 * isNetworkConnected return true when the flag is off, otherwise whether getActiveNetworkInfo
 * returns anything. isNetworkReady also shows a toast when there is none; isNetworkConnected stays
 * silent.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public final class GameNetworkUtils {
    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnectedWithToast(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected = true;
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Any non-null info counts, even one still connecting.
            if (info != null) {
                return true;
            }
        }

        // Reached only with no connectivity service or no active network, so the toast always
        // shows from here.
        connected = false;
        if (!connected) {
            Toast.makeText(context, GameLibResources.Strings.gamelib_unavailable_network, Toast.LENGTH_SHORT).show();
        }
        return connected;
    }

    public static boolean isNetworkReady(Context context) {
        if (KeyBuilder.getBoolean("gamelibJackpot", "checkNetwork")) {
            return isNetworkConnectedWithToast(context);
        }
        return true;
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnected(Context context) {
        boolean connected = true;
        if (KeyBuilder.getBoolean("gamelibJackpot", "checkNetwork")) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm != null) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null) {
                    return true;
                }
            }

            connected = false;
        }
        return connected;
    }
}
