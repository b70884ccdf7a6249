package com.torteren.antivirus.boost.cleaner.lockscreen;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.AliveLauncher;
import unnamed.AppContextProvider;
import unnamed.LockScreenManager;

/**
 * Runs the lock screen where it is not started in process: started with the restart intent it
 * starts the lock screen manager. It also takes the "inner alive" requests the screen receiver
 * sends on screen off (charging, locker or protection screen). Sticky, so the system restarts it
 * after it is killed.
 */
public class LockScreenService extends Service {
    static final String ACTION_INNER_ALIVE = "com.torteren.antivirus.boost.cleaner.intent.action.INNER_ALIVE";

    /**
     * The intent has no action, so onStartCommand takes the branch that starts the lock screen
     * manager.
     */
    public static Intent createRestartIntent() {
        return new Intent(AppContextProvider.getContext(), LockScreenService.class);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // init runs on every start, for either kind of intent, before the manager or the launcher
        // is used.
        LockScreenManager.init(this);
        // A null intent, as in a sticky restart, falls to the else branch and starts the lock
        // screen again.
        if (intent != null && ACTION_INNER_ALIVE.equals(intent.getAction())) {
            AliveLauncher.handleLaunchIntent(intent);
        } else {
            LockScreenManager.getInstance().start();
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
