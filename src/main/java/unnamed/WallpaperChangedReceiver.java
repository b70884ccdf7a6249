/*
 * Reacts only to the wallpaper-changed broadcast. It posts at most one notification event, then
 * resets both preference flags.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public final class WallpaperChangedReceiver implements BroadcastCallback {
  @Override
  public final void onReceive(Context ctx, Intent intent) {
    if ("android.intent.action.WALLPAPER_CHANGED".equals(intent.getAction())) {
      PreferenceStore cfg = PreferenceStore.getDefault();
      boolean flag = cfg.getBoolean("pref_key_send_set_wallpaper_notification", true);
      PreferenceStore appCfg = PreferenceStore.getInstance(AppHolder.context);
      // The check-wallpaper-type flag wins. The set-wallpaper event fires only when that flag is
      // false and the first flag, which defaults to true, is set.
      if (appCfg.getBoolean("pref_key_send_check_wallpaper_type_notification", false))
        EventBus.post("notification_check_wallpaper_type");
      else if (flag)
        EventBus.post("notification_set_wallpaper");
      // Both flags go back to their defaults after every change, true for the first and false for
      // the second.
      cfg.putBoolean("pref_key_send_set_wallpaper_notification", true);
      appCfg.putBoolean("pref_key_send_check_wallpaper_type_notification", false);
    }
  }
}
