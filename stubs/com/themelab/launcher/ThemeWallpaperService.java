// Stand-in for com.themelab.launcher.ThemeWallpaperService, the theme library's live wallpaper
// that cannot be had. The app only names the class (to recognise its live wallpaper); a plain
// wallpaper service whose engine draws nothing of its own.
package com.themelab.launcher;

import android.service.wallpaper.WallpaperService;

public class ThemeWallpaperService extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }
}
