package com.torteren.antivirus.boost.cleaner.applock;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLockCache;
import unnamed.LockSuccessDialog;
import unnamed.RiskItem;
import unnamed.ScreenLockActivity;

/**
 * The app lock's list: every launchable app, checked when locked. Tapping one locks or unlocks
 * it, and top-app monitoring follows whether any app is locked. It asks for the password as the
 * guard's screens do; the first lock waits until a password is set, and each lock shows the apps
 * locked on this visit and, without usage access, asks for it.
 */
public class AppLockHomeActivity extends ScreenLockActivity {
    /** The apps locked on this visit, the latest first. */
    private final List<RiskItem> lockedNow = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PackageManager pm = getPackageManager();
        List<ResolveInfo> apps = pm.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        final List<String> packages = new ArrayList<>();
        final List<ComponentName> components = new ArrayList<>();
        List<CharSequence> labels = new ArrayList<>();
        for (ResolveInfo app : apps) {
            String pkg = app.activityInfo.packageName;
            // Skips this app and keeps one row per package, so positions in labels, packages and
            // components always match.
            if (!pkg.equals(getPackageName()) && !packages.contains(pkg)) {
                packages.add(pkg);
                components.add(new ComponentName(pkg, app.activityInfo.name));
                labels.add(app.loadLabel(pm));
            }
        }
        final ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        List<String> locked = AppLockProvider.getAllLockedAppList();
        for (int i = 0; i < packages.size(); i++) {
            // Row i is package i, checked when that package is already locked.
            list.setItemChecked(i, locked.contains(packages.get(i)));
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                final RiskItem item = new RiskItem(components.get(position), (CharSequence) parent.getItemAtPosition(position));
                // With no password yet the check is undone; ensurePasswordSet's callback checks
                // the row again and locks it.
                if (list.isItemChecked(position) && !AppLockProvider.isPasswordAlreadySet()) {
                    list.setItemChecked(position, false);
                    // Coming back from setting the password is no reason to ask for it.
                    skipNextLock = true;
                    ensurePasswordSet(new Runnable() {
                        @Override
                        public void run() {
                            list.setItemChecked(position, true);
                            lock(item);
                        }
                    });
                } else if (list.isItemChecked(position)) {
                    lock(item);
                } else {
                    // Unchecking drops the app from this visit's list and from the locked set,
                    // then lets monitoring follow whether any app is still locked.
                    lockedNow.remove(item);
                    AppLockProvider.removeLockedApp(packages.get(position));
                    AppLockProvider.startOrStopTopAppChangeListening();
                }
            }
        });
        setContentView(list);
    }

    private void lock(RiskItem item) {
        AppLockProvider.addLockedApp(item.getPackageName());
        AppLockProvider.startOrStopTopAppChangeListening();
        // Newest first, so the dialog shows the latest lock on top.
        lockedNow.add(0, item);
        showDialog(new LockSuccessDialog(this, lockedNow, lockedNow.size()));
        AppLockCache.getInstance().requestUsageAccess(this);
    }
}
