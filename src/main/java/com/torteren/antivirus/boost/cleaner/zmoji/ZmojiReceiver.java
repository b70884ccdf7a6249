/*
 * Handles two broadcast actions that apply a file, named by path in an extra, as either the
 * wallpaper or the all-apps icon. The path and the "start_launcher_when_done" flag, which defaults
 * to true, are passed to the wallpaper task or the icon-update callback. Any other action is
 * ignored.
 */
package com.torteren.antivirus.boost.cleaner.zmoji;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import unnamed.Analytics;
import unnamed.ActionSheetCallback;
import unnamed.AllAppsCallbackFactory;
import unnamed.AppHolder;
import unnamed.AppInfoManager;
import unnamed.DelayedExecutor;
import unnamed.IconCache;
import unnamed.PreferenceStore;
import unnamed.WallpaperSetterFactory;

public class ZmojiReceiver extends BroadcastReceiver {
    private static final String TAG = ZmojiReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or an empty action returns before any extra is read.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        String fileLocalPath = "";
        boolean runHomeActionWhenChangeDone = intent.getBooleanExtra("start_launcher_when_done", true);
        switch (action) {
            case "com.futurebits.zmoji.lib.intent.action.SET_AS_WALLPAPER":
                fileLocalPath = intent.getStringExtra("com.futurebits.zmoji.lib.extra.SET_AS_WALLPAPER");
                Analytics.logEvent("Zmoji_SetasWallpaper", true);
                // The wallpaper work is handed to DelayedExecutor, so onReceive returns without
                // waiting for it.
                DelayedExecutor.execute(WallpaperSetterFactory.create(fileLocalPath, context, runHomeActionWhenChangeDone));
                break;
            case "com.futurebits.zmoji.lib.intent.action.SET_AS_ALL_APPS_ICON":
                fileLocalPath = intent.getStringExtra("com.futurebits.zmoji.lib.extra.SET_AS_ALL_APPS_ICON");
                Analytics.logEvent("Zmoji_SetasAppDrawerIcon");
                // The path is stored under "all_apps_avatar_icon" before the icon update, so the
                // new icon choice is saved in preferences.
                PreferenceStore.get(AppHolder.appContext).putString("all_apps_avatar_icon", fileLocalPath);
                IconCache iconCache = AppInfoManager.getInstance().themeDatabase;
                ActionSheetCallback callback = ActionSheetCallback.getInstance();
                // The all-apps entry is addressed by a fixed package-and-class pair, not by a real
                // installed component.
                iconCache.updateIcon(new ComponentName("feature",
                                "all.apps"), callback,
                        AllAppsCallbackFactory.create(runHomeActionWhenChangeDone, context));
                break;
            default:
                break;
        }
        new StringBuilder("Broadcast action: ").append(action)
                .append(", file path: ").append(fileLocalPath)
                .append(", startLauncher: ").append(runHomeActionWhenChangeDone);
    }
}
