package com.torteren.antivirus.boost.cleaner.livewallpaper;

import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;

import unnamed.LiveWallpaperLoader;
import unnamed.LiveWallpaperProvider;

/**
 * The app's live wallpaper service; AppInfoManager tells it apart from other live wallpapers.
 * An engine starts by getting the pack of the wallpaper LiveWallpaperProvider names, unless it
 * is unpacked already.
 */
public class GLWallpaperService extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        String name = LiveWallpaperProvider.getInstance().getLiveWallpaperName();
        if (!TextUtils.isEmpty(name)) {
            LiveWallpaperLoader.getInstance().load(name, null);
        }
        return new Engine();
    }
}
