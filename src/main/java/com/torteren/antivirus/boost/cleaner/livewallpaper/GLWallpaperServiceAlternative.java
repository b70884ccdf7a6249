package com.torteren.antivirus.boost.cleaner.livewallpaper;

import android.service.wallpaper.WallpaperService;

/**
 * The app's live wallpaper service; AppInfoManager tells it apart from other live wallpapers.
 */
public class GLWallpaperServiceAlternative extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        // The base Engine is returned, so this service shows nothing of its own.
        return new Engine();
    }
}
