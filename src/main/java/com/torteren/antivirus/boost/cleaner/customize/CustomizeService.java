package com.torteren.antivirus.boost.cleaner.customize;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.themelab.launcher.ICustomizeService;

import unnamed.AppInfoManager;

/**
 * The customize (theme) screens' service: tells which theme is current and applies another.
 */
public class CustomizeService extends Service {
    private final ICustomizeService.Stub binder = new ICustomizeService.Stub() {
        @Override
        public void applyTheme(String themeName) {
            // Calls from another process run on a binder thread, not the main thread.
            AppInfoManager.getInstance().applyTheme(themeName, -1);
        }

        @Override
        public String getCurrentTheme() {
            return AppInfoManager.getInstance().iconPackManager.currentTheme.packageName;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same binder.
        return binder;
    }
}
