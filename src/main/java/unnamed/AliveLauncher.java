/*
 * Starts an in-package service that carries a mode name, and handles that service's intent by
 * branching on the mode. When LockerEligibility passes, "charging" turns the feature gate off and
 * "locker" starts the lock screen manager's keep-alive helper and KeepAliveService. Otherwise
 * "smart-protection" shows a full-screen protection pager through WindowManager, or starts
 * SecurityProtectionActivity. It then may preload banner images. isCharging reads the battery
 * state that LockScreenModeReceiver uses to pick the mode.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;

import com.torteren.antivirus.boost.cleaner.notification.KeepAliveService;
import com.torteren.antivirus.boost.cleaner.smartprotection.view.SecurityProtectionActivity;
import com.superapps.view.ViewPagerFixed;

public final class AliveLauncher {
    /**
     * Puts the mode name in the "launch_activity" extra, which handleLaunchIntent reads back.
     * setPackage restricts delivery to this app's own package.
     */
    static void startInnerAlive(String activityName) {
        Context context = AppContextProvider.getContext();
        Intent intent = new Intent("com.torteren.antivirus.boost.cleaner.intent.action.INNER_ALIVE");
        intent.setPackage(context.getPackageName());
        intent.putExtra("launch_activity", activityName);
        intent.addFlags(268435456);
        context.startService(intent);
    }

    /**
     * A missing extra is null, and every comparison calls equals on a literal, so null matches no
     * branch and nothing happens. When the app is eligible, "smart-protection" is ignored. When it
     * is not, only "smart-protection" is handled.
     */
    public static void handleLaunchIntent(Intent intent) {
        LockScreenManager lockScreenManager;
        SecurityOverlay overlay;
        GameBannerManager bannerManager;
        String stringExtra = intent.getStringExtra("launch_activity");
        if (LockerEligibility.isEligibleForLocker()) {
            if ("charging".equals(stringExtra)) {
                FeatureGate.setActive(false);
            } else if ("locker".equals(stringExtra) && !FeatureGate.isBlocked() && !LockerFlags.lockerPending && !LockerFlags.lockerSuspended) {
                lockScreenManager = LockScreenManager.getInstance();
                // With no keep-alive helper, neither the helper nor KeepAliveService is started.
                if (lockScreenManager.keepAlive != null) {
                    lockScreenManager.keepAlive.start();
                    Intent intent2 = new Intent(lockScreenManager.context, KeepAliveService.class);
                    lockScreenManager.context.startService(intent2);
                }
            }
        } else if ("smart-protection".equals(stringExtra)) {
            if (SecurityProtectionSwitch.isEnabled() && !FeatureGate.isBlocked()) {
                overlay = SecurityOverlay.SingletonHolder.getInstance();
                int constantValue = Constants.VALUE;
                // The context and window manager are fetched only once, and only while smart
                // protection is disabled. Later calls reuse the stored ones.
                if (overlay.context == null && !overlay.smartProtectionEnabled) {
                    overlay.windowManager = (WindowManager) (overlay.context = AppContextProvider.getContext()).getSystemService("window");
                }
                // shown blocks a second addView of the same view. It becomes true only after
                // addView succeeds, so a failed attempt is retried on the next intent.
                if (!overlay.shown) {
                    AnalyticsBus.logEvent("topic-1529993114832-356", "locker_show");
                    Analytics.logEvent("Locker_Show");
                    if (!overlay.smartProtectionEnabled) {
                        // Both the overlay-window permission check and the access check must pass,
                        // or nothing is shown and shown stays false.
                        if (NotificationAccessChecker.hasPermission("android.permission.SYSTEM_ALERT_WINDOW") && NotificationAccessChecker.isAccessEnabled(AppContextProvider.getContext())) {
                            // The first call builds the pager, adapter, listener and background,
                            // and schedules the wallpaper blur task. Later calls reuse the pager,
                            // so both paths reopen it on page index 1.
                            if (overlay.viewPager == null) {
                                overlay.viewPager = new ViewPagerFixed(AppContextProvider.getContext());
                                overlay.pagerAdapter = new ProtectionPagerAdapter(overlay.context);
                                overlay.viewPager.setAdapter(overlay.pagerAdapter);
                                overlay.viewPager.requestFocus();
                                overlay.viewPager.setOverScrollMode(2);
                                overlay.viewPager.setCurrentItem(1);
                                overlay.viewPager.addOnPageChangeListener(new PageChangeListener(overlay));
                                overlay.viewPager.setBackgroundResource(2130839170);
                                DelayedExecutor.execute(WallpaperBlurTask.createTask(overlay));
                            } else {
                                overlay.viewPager.setCurrentItem(1);
                                overlay.pagerAdapter.protectionView.refresh();
                            }
                            try {
                                WindowManager windowManager = overlay.windowManager;
                                ViewPagerFixed view = overlay.viewPager;
                                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                                // Supported SDKs get a full-screen window (-1 width and height)
                                // with system UI bits added per API level. Other SDKs get explicit
                                // pixel sizes.
                                if (FeatureSupport.isSdkSupported()) {
                                    layoutParams.type = 2010;
                                    layoutParams.width = -1;
                                    layoutParams.height = -1;
                                    if (Build.VERSION.SDK_INT >= 19) {
                                        layoutParams.systemUiVisibility |= 4096;
                                    }
                                    if (Build.VERSION.SDK_INT >= 16 && DensityUtils.hasNavigationBar(AppContextProvider.getContext())) {
                                        layoutParams.systemUiVisibility |= 2;
                                    }
                                    layoutParams.systemUiVisibility |= 4;
                                } else {
                                    layoutParams.type = 2003;
                                    // For example, a 1920 by 1080 reading gives a width of 1080
                                    // and a height of 1920.
                                    int screenWidth = DensityUtils.getScreenWidth(AppContextProvider.getContext());
                                    int screenHeight = DensityUtils.getScreenHeight(AppContextProvider.getContext());
                                    // Portrait size: shorter side as width, longer side as height
                                    layoutParams.width = screenWidth < screenHeight ? screenWidth : screenHeight;
                                    layoutParams.height = screenWidth <= screenHeight ? screenHeight : screenWidth;
                                }
                                layoutParams.format = -2;
                                layoutParams.screenOrientation = 1;
                                layoutParams.gravity = 48;
                                // The flags are assigned rather than OR'd, so they replace the
                                // defaults. API 19 and later add two more bits.
                                layoutParams.flags = 21497344;
                                if (Build.VERSION.SDK_INT >= 19) {
                                    layoutParams.flags |= 134217728;
                                    layoutParams.flags |= 67108864;
                                }
                                // Any exception here is swallowed, and shown stays false.
                                windowManager.addView(view, layoutParams);
                                overlay.shown = true;
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        // When smart protection is enabled, an activity is opened instead of the
                        // window overlay.
                        Intent intent3 = new Intent(AppContextProvider.getContext(), SecurityProtectionActivity.class);
                        intent3.addFlags(268500992);
                        AppContextProvider.getContext().startActivity(intent3);
                    }
                }
            }
            // Runs on every smart-protection intent, whether or not the overlay appeared, once
            // more than 300000 ms (five minutes) have passed since the last scan time.
            if (System.currentTimeMillis() - ScanPreferences.getLastScanTime() > 300000L) {
                bannerManager = GameBannerManager.getInstance();
                for (String url : GameBannerManager.bannerUrls) {
                    // Null or empty URLs are skipped. Each remaining URL gets its own listener
                    // that holds that URL.
                    if (!TextUtils.isEmpty(url)) {
                        bannerManager.downloader.download(url, new BannerDownloadListener(bannerManager, url));
                    }
                }
                GifPreloader.preloadCurrent();
            }
        }
    }

    static boolean isCharging() {
        boolean charging = false;
        Context context = AppContextProvider.getContext();
        Intent registerReceiver;
        try {
            // A null receiver returns the current sticky battery intent without subscribing. A
            // null result or a thrown exception gives false.
            registerReceiver = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            if (registerReceiver == null) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // 2 = charging, 5 = full
        int status = registerReceiver.getIntExtra("status", -1);
        if (status == 2 || status == 5) {
            charging = true;
        }
        return charging;
    }
}
