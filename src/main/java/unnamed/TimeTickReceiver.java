/*
 * Handles clock broadcasts (minute tick, time set, time zone change) registered through
 * ReceiverRegistry. Every broadcast posts clock_time_changed and advances a static tick counter
 * that throttles later work. With one specific theme applied it logs usage at fixed minute
 * milestones; when FeatureChecker is enabled it runs background tasks and queues a check that
 * tracks default-launcher status, switches the boost icon from battery, CPU temperature and RAM
 * readings, and flags expired scans. showNotification builds the notification used when the stored
 * default-launcher flag goes from true to false.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Html;
import android.widget.RemoteViews;

import com.torteren.antivirus.boost.cleaner.notification.NotificationReceiver;

import java.util.Calendar;

public class TimeTickReceiver implements BroadcastCallback {
    /**
     * Only one receiver is registered at a time; registerTimeTick replaces any previous one.
     */
    private static TimeTickReceiver instance;
    /**
     * Broadcasts counted since process start; the modulo throttles below divide it.
     */
    static int tickCount;
    private static final String TAG = TimeTickReceiver.class.getSimpleName();
    /**
     * Minutes since the theme was set at which a usage event is logged, from 2 up to 4320 (three
     * days).
     */
    private static final int[] TIME_INTERVALS = {2, 5, 10, 20, 30, 60, 120, 300, 720, 1440, 2880, 4320};

    public static void registerTimeTick(Context context) {
        new StringBuilder("Register time tick on ").append(context);
        IntentFilter filter = new IntentFilter("android.intent.action.TIME_TICK");
        filter.addAction("android.intent.action.TIME_SET");
        filter.addAction("android.intent.action.TIMEZONE_CHANGED");
        // Unregistering first keeps repeated calls from leaving two receivers live.
        if (instance != null) {
            unregisterTimeTick();
        }
        instance = new TimeTickReceiver();
        // An IllegalArgumentException is printed and ignored; instance stays assigned either way.
        try {
            ReceiverRegistry.register(AppContextProvider.getContext(), instance, filter);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public static void unregisterTimeTick() {
        ReceiverRegistry.unregister(AppContextProvider.getContext(), instance);
        instance = null;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        EventBus.post("clock_time_changed");
        // Reset before incrementing, so the counter never overflows into negative values and the
        // modulo checks stay non-negative.
        if (tickCount == Integer.MAX_VALUE) {
            tickCount = 0;
        }
        tickCount++;
        AppInfoManager appInfoManager = AppInfoManager.getInstance();
        ThemeInfo itemData = appInfoManager.iconPackManager.currentTheme;
        if (itemData != null && "com.themelab.launcher.clash".equals(itemData.packageName)) {
            // Defaults to 0 when the key is missing.
            long timeSet = PreferenceStore.get(AppHolder.mainPrefs).getLong("ab_test_theme_set_time", 0L);
            // Whole minutes, truncated: e.g. 125 s elapsed gives 2, which matches the first
            // interval and logs "2 min".
            int duration = (int) ((System.currentTimeMillis() - timeSet) / 60000);
            IntArrayIterator intervals = IntArrayIterator.of(TIME_INTERVALS);
            IntPredicate matchesDuration = new IntPredicate() {
                @Override
                public final boolean test(int value) {
                    return duration == value;
                }
            };
            boolean matched = false;
            // Linear scan that stops at the first equal entry.
            while (intervals.iterator.hasNext()) {
                if (matchesDuration.test(intervals.iterator.nextInt())) {
                    matched = true;
                    break;
                }
            }
            if (matched) {
                Analytics.logEvent("Theme_Clash_UseTime", new String[]{"Duration", duration + " min"});
            }
        }
        if (FeatureChecker.isEnabled()) {
            boolean z = false;
            // Milliseconds elapsed since the feature was last enabled.
            long currentTime = System.currentTimeMillis() - FeatureChecker.getLastEnabledTime();
            if (currentTime >= 300000) {
                z = true;
            }
            // Background tasks run on every tick for the first five minutes after enabling, then
            // only on every 15th tick, e.g. ticks 15, 30, 45.
            int interval = z ? 15 : 1;
            int mod = tickCount % interval;
            if (mod == 0) {
                BackgroundTasks.run();
            }
            // The remaining checks are queued on DelayedExecutor rather than run inside onReceive.
            DelayedExecutor.post(new Runnable() {
                @Override
                public void run() {
                    PreferenceStore store = PreferenceStore.get(AppHolder.mainPrefs);
                    boolean previous = store.getBoolean("is_default_launcher_at_last_check", false);
                    boolean current = DisplayUtils.isDefaultLauncher();
                    // A true-to-false change since the previous tick means default status was
                    // lost; the notification is built through a further executor task.
                    if (previous && !current) {
                        Analytics.logEvent("Unset_As_DefaultLauncher", true);
                        DelayedExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                showNotification(context);
                            }
                        });
                    }
                    if (!previous && current) {
                        Analytics.logEvent("Set_As_DefaultLauncher", true);
                    }
                    // Saved every run so the next tick compares against this result.
                    store.putBoolean("is_default_launcher_at_last_check", current);
                    BoostStats boostStats = BoostStats.get();
                    int batteryLevel = boostStats.getBatteryLevel();
                    int ramPercent = boostStats.getRamPercent();
                    boolean isCharging = boostStats.isCharging();
                    float temperature = boostStats.getCpuTemperature();
                    BoostIconManager iconManager = BoostIconManager.getInstance();
                    new StringBuilder("Time tick, battery ").append(batteryLevel).append("%, CPU temp ").append(temperature)
                            .append(", RAM ").append(ramPercent).append("%, isCharging ").append(isCharging);
                    // A registered boostListener overrides all the automatic icon rules below.
                    if (BoostIconManager.boostListener != null) {
                        iconManager.updateListener(BoostIconManager.boostListener, true);
                        iconManager.requestType(BoostIconManager.boostListener, true);
                    } else if (iconManager.boostType != null && iconManager.boostType != BoostType.RAM) {
                        if (iconManager.boostType == BoostType.BATTERY) {
                            // The battery icon reverts at 40% or more, or once
                            // BatteryNotifier.isAlerted returns true.
                            if (batteryLevel >= 40 || BatteryNotifier.isAlerted()) {
                                iconManager.requestType(BoostType.BATTERY, false);
                                BoostIconManager.refresh();
                            }
                        } else if (iconManager.boostType == BoostType.CPU_TEMPERATURE && (temperature < 35 || CpuCoolerUtil.isCooling())) {
                            iconManager.requestType(BoostType.CPU_TEMPERATURE, false);
                            BoostIconManager.refresh();
                        }
                    } else {
                        // No icon or the RAM icon: a special icon is considered only when over
                        // 7200000 ms (two hours) have passed since the stored resume time and over
                        // five minutes since the last interaction; the -1 default makes the first
                        // check pass.
                        long lastResumeTime = PreferenceStore.get(AppHolder.mainPrefs).getLong("special_boost_icon_resume_time", -1L);
                        long currentTime = System.currentTimeMillis();
                        boolean iconChanged = false;
                        if (currentTime - lastResumeTime > 7200000) {
                            long lastInteractionTime = DisplayUtils.getLastInteractionTime();
                            if (currentTime - lastInteractionTime > 300000) {
                                // Needs level at or below 30%, not charging and every
                                // BatteryNotifier check passing; requestType comes last, so it is
                                // attempted only when the rest hold.
                                if (batteryLevel <= 30 && !isCharging && !BatteryNotifier.isAlerted() && BatteryNotifier.canNotify() && !BatteryNotifier.isShowing()
                                        && iconManager.requestType(BoostType.BATTERY, true)) {
                                    Analytics.logEvent("Boost_IconChange_Battery");
                                    BatteryNotifier.show();
                                    iconChanged = true;
                                } else if (temperature >= 43 && !CpuCoolerUtil.isCooling()) {
                                    // Stored value is (year * 10000 + month * 100 + day) * 100 + changes on that day
                                    int lastChangeData = PreferenceStore.get(AppHolder.cpuCoolerPrefs).getInt("cpu_cooler_icon_changed_time", 0);
                                    // Splits the stored value into the day key and that day's
                                    // change count; Calendar.MONTH is zero-based, but the key is
                                    // built the same way when saving, and only equality is
                                    // compared.
                                    int day = lastChangeData / 100;
                                    int count = lastChangeData % 100;
                                    Calendar cal = Calendar.getInstance();
                                    int number = (cal.get(Calendar.YEAR) * 10000) + (cal.get(Calendar.MONTH) * 100);
                                    // Allowed when the stored day is not today or fewer than two
                                    // changes happened today.
                                    boolean dayAllow = number + cal.get(Calendar.DATE) != day || count < 2;
                                    if (dayAllow && !IconChangeUtil.isChanged()) {
                                        // Each qualifying tick increments counter; only every
                                        // second one attempts the switch, and counter resets
                                        // before the attempt.
                                        iconManager.counter++;
                                        if (iconManager.counter >= 2) {
                                            iconManager.counter = 0;
                                            if (iconManager.requestType(BoostType.CPU_TEMPERATURE, true)) {
                                                Analytics.logEvent("Boost_IconChange_CPU");
                                                // Re-read so the saved count starts from the latest
                                                // stored value.
                                                lastChangeData = PreferenceStore.get(AppHolder.cpuCoolerPrefs).getInt("cpu_cooler_icon_changed_time", 0);
                                                day = lastChangeData / 100;
                                                count = lastChangeData % 100;
                                                cal = Calendar.getInstance();
                                                number = (cal.get(Calendar.YEAR) * 10000) + (cal.get(Calendar.MONTH) * 100);
                                                // Same day increments the count, a new day restarts
                                                // at 1; e.g. a second change today stores today's
                                                // key * 100 + 2.
                                                if (number + cal.get(Calendar.DATE) == day) {
                                                    count++;
                                                } else {
                                                    count = 1;
                                                }
                                                int changeData = (number + cal.get(Calendar.DATE)) * 100 + count;
                                                PreferenceStore.get(AppHolder.cpuCoolerPrefs).putInt("cpu_cooler_icon_changed_time", changeData);
                                                iconChanged = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // RAM rules apply only if no battery or CPU icon was set this tick: at 80%
                        // or above with no icon the RAM icon is requested, and below 80% a shown
                        // RAM icon is removed.
                        if (!iconChanged) {
                            if (ramPercent >= 80) {
                                if (iconManager.boostType == null) {
                                    iconManager.requestType(BoostType.RAM, true);
                                }
                            } else if (iconManager.boostType == BoostType.RAM) {
                                iconManager.requestType(BoostType.RAM, false);
                            }
                        }
                    }
                    long currentTime2 = System.currentTimeMillis();
                    long interval = FeatureChecker.getLastEnabledTime();
                    // Scan expiry is checked on every tick within 180000 ms (three minutes) of
                    // enabling, then only on every 10th tick.
                    boolean checkAllow = tickCount % (currentTime2 - interval < 180000 ? 1 : 10) == 0;
                    if (checkAllow && ScanPreferences.isScanExpired()) {
                        BadgeNotifier.notify(18);
                    }
                }
            });
        }
    }

    /**
     * Builds a custom-layout notification; tapping goes through CleanerService
     * action_set_as_default with set_as_default_type 1, and dismissing broadcasts
     * action_clear_default_delete to NotificationReceiver.
     */
    public static void showNotification(Context context) {
        int clearDefaultId = 10007;
        RemoteViews view = new RemoteViews(context.getPackageName(), 2130969012);
        view.setTextViewText(2131887157, context.getString(2131362599));
        view.setTextViewText(2131887979, Html.fromHtml(HtmlFormatter.format(context.getString(2131362811), context.getString(2131363059), "#585858")));
        view.setTextViewText(2131887955, context.getString(2131362606));
        view.setImageViewResource(2131887156, 2130838565);
        CleanerService.prepare();
        PendingIntent pendingIntent = CleanerService.createIntent("action_set_as_default", true, new CleanerService.ActionCallback() {
            @Override
            public void configure(Intent intent) {
                intent.putExtra("set_as_default_type", 1);
            }
        });
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction("action_clear_default_delete");
        // FLAG_IMMUTABLE exists only from API 23, so older versions pass no flags.
        PendingIntent deleteIntent = PendingIntent.getBroadcast(context, 0, intent, android.os.Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        NotificationFactory.NotificationBuilder builder = new NotificationFactory.NotificationBuilder(context, (byte) 0).setSmallIcon(2130838682).setContent(view).setContentIntent(pendingIntent);
        NotificationFactory.NotificationBuilder finalBuilder = builder.setDeleteIntent(deleteIntent).build();
        // A remote config switch, defaulting to false, chooses heads-up mode: priority 7 and an
        // immediate show with any exception ignored; otherwise priority -1 and nothing is shown
        // here.
        if (ConfigReader.getBoolean(false, new String[]{"Application", "Notification", "HeadsUp", "ClearDefault"})) {
            finalBuilder.setPriority(7);
            try {
                finalBuilder.show();
            } catch (Exception e) {
            }
        } else {
            finalBuilder.setPriority(-1);
        }
        CleanerService.clearNotification("ClearDefault");
        Analytics.logEvent("Notification_ClearDefault_Pushed", true);
        NotificationRegistry.cancel(clearDefaultId);
        // The builder is stored under 10008 whether or not it was shown.
        NotificationRegistry.put(10008, finalBuilder);
    }
}
