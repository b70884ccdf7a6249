/*
 * Sends set-as-home analytics, with each event name sent at most once per flow, using static state
 * that the manager clears through reset when a fresh flow starts. Guide views record which step, 1
 * or 2, was reached, and the later success event is numbered from that step. Try-again views are
 * counted and only the first two are logged. Event names and parameters depend on the manager's
 * current state, and launch modes become type labels; for the resolver mode the flow is worked out
 * per device and cached.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import unnamed.SetAsHomeManager.SetAsHomeState;

/**
 * Helps logging.
 */
public final class SetAsHomeLogger {
    /**
     * Counts try-again views in this flow; only counts 0 and 1 lead to an event.
     */
    private static int tryAgainCount;
    /**
     * Names of events already sent in this flow, checked by logOnce and by the hub card event.
     */
    private static Set<String> loggedEvents = new HashSet<>(6);
    /**
     * 0 means no guide was viewed, and 1 or 2 is the last guide step viewed; logGuideResult
     * numbers its success event from it.
     */
    private static int viewedStep = 0;

    /**
     * Called by the manager when a non-retry flow starts, so events can be sent again for the new
     * flow.
     */
    static void reset() {
        loggedEvents.clear();
        tryAgainCount = 0;
        viewedStep = 0;
    }

    static void logGuideViewed(int launchMode, boolean second) {
        SetAsHomeState state = SetAsHomeManager.getInstance().state;
        // With no state there is no running flow, so nothing is logged and viewedStep keeps its
        // value.
        if (state == null) {
            return;
        }
        String event;
        final String[] params;
        if (state == SetAsHomeState.OPENING) {
            event = "SetAsHome_Guide_Opening_Viewed_" + (second? "2" : "1");
            params = new String[]{"type", typeName(launchMode)};
        } else {
            // Other states add a from parameter naming where the flow began; DEBUG and BALL_GUIDE
            // get an empty label.
            event = "SetAsHome_Guide_Other_Viewed_" + (second? "2" : "1");
            params = new String[4];
            params[0] = "type";
            params[1] = typeName(launchMode);
            params[2] = "from";
            String from;
            switch (state) {
                case OPENING:
                    from = "Opening";
                    break;
                case AIR_TIP:
                    from = "SetAsHome_Air";
                    break;
                case BOOST_TIP:
                    from = "SetAsHome_Boost";
                    break;
                case NOTIFICATION_SET:
                case NOTIFICATION_CLEAR:
                    from = "SetAsHome_Notification";
                    break;
                case SETTINGS:
                    from = "Launcher Settings";
                    break;
                case MOMENT:
                    from = "Hub";
                    break;
                case ALL_APPS_BANNER:
                    from = "AppDrawer";
                    break;
                default:
                    from = "";
            }
            params[3] = from;
        }
        // Repeated views of the same step log once per flow, but viewedStep is updated on every
        // call.
        logOnce(event, params);
        viewedStep = second? 2 : 1;
    }

    static void logGuideResult(boolean succeed) {
        // A failed check, or a missing state, resets viewedStep to 0 without logging anything.
        if (!succeed) {
            viewedStep = 0;
            return;
        }
        SetAsHomeState state = SetAsHomeManager.getInstance().state;
        if (state == null) {
            viewedStep = 0;
            return;
        }
        if (state == SetAsHomeState.OPENING) {
            // Step 1 gives suffix 1, and any other value, including 0, gives 2. The type comes
            // from SetAsHomeLauncher.currentMode, not from the mode passed to logGuideViewed.
            logOnce("SetAsHome_Guide_Opening_Succeed_" + (viewedStep == 1? "1" : "2"),
                    "type", typeName(SetAsHomeLauncher.currentMode));
        } else {
            logOnce("SetAsHome_Guide_Other_Succeed_" + (viewedStep == 1? "1" : "2"),
                    "type", typeName(SetAsHomeLauncher.currentMode));

            // A flow started from the hub card also reports the card click as succeeded, guarded
            // by the same set of sent names.
            if (state == SetAsHomeState.MOMENT) {
                String event = "Hub_SetAsDefault_Card_Clicked";
                if (!loggedEvents.contains(event)) {
                    loggedEvents.add(event);
                    Analytics.logEvent(event, new String[]{"type", "Succeed"});
                }
            }
        }
    }

    static void logTryAgainViewed() {
        // The counter grows on every call, even with no state, so the first view logs _1, the
        // second logs _2, and later views log nothing.
        int count = tryAgainCount;
        tryAgainCount++;
        SetAsHomeState state = SetAsHomeManager.getInstance().state;
        if (state == null) {
            return;
        }
        if (count > 1) {
            return;
        }
        SetAsHomeManager manager = SetAsHomeManager.getInstance();
        // A view less than 5,000 ms after the manager's lastShowTime is labelled Restart; any
        // later view is labelled Without_Restart.
        boolean quickClick = System.currentTimeMillis() - manager.lastShowTime < 5000;
        if (state == SetAsHomeState.OPENING) {
            logOnce("SetAsHome_TryAgain_Opening_Viewed_" + (count + 1),
                    "type", quickClick? "Restart" : "Without_Restart");
        } else {
            logOnce("SetAsHome_TryAgain_Other_Viewed_" + (count + 1),
                    "type", quickClick? "Restart" : "Without_Restart");
        }
    }

    /**
     * Returns an empty label for unknown modes. For RESOLVER it reads LauncherResolver.cachedType,
     * where 0 means the type has not been computed yet.
     */
    private static String typeName(int launchMode) {
        String title;
        if (launchMode == SetAsHomeLauncher.LaunchMode.SETTINGS_THEN_RESOLVER) {
            title = "SettingsThenResolver";
        } else if (launchMode == SetAsHomeLauncher.LaunchMode.SETTINGS_ONLY) {
            title = "SettingsOnly";
        } else if (launchMode == SetAsHomeLauncher.LaunchMode.RESOLVER) {
            int type = LauncherResolver.cachedType;
            if (type == 0) {
                // work out the resolver flow for this device once and cache it
                Context context = AppContextProvider.get();
                // The checks run in order and later matches override earlier ones: SELECT_LAUNCHER
                // is the default, the tap-always vendor on API 22 to 24 gets TAP_ALWAYS, the
                // listed vendor and API pairs get TWO_STEPS_REVERSE, and the last group decides
                // from the default launcher package.
                type = LauncherResolver.Type.SELECT_LAUNCHER;
                int sdkInt = Build.VERSION.SDK_INT;
                if (ConfigFlags.tapAlwaysVendor && 22 <= sdkInt && sdkInt <= 24) {
                    type = LauncherResolver.Type.TAP_ALWAYS;
                }
                if (ConfigFlags.legacyVendor && sdkInt < 19
                        || ConfigFlags.resolverQuirkVendor && sdkInt == 22
                        || ConfigFlags.reverseStepsVendor && sdkInt == 22
                        || ConfigFlags.twoStepsVendor && sdkInt == 21) {
                    type = LauncherResolver.Type.TWO_STEPS_REVERSE;
                }
                // For example, tapAlwaysVendor on API 21 misses the first check but matches here,
                // so the type depends on the default package.
                if (ConfigFlags.defaultQueryVendor && sdkInt >= 21
                        || ConfigFlags.tapAlwaysVendor && 19 <= sdkInt && sdkInt <= 21
                        || ConfigFlags.specialGuideVendor && 22 <= sdkInt && sdkInt <= 23
                        || ConfigFlags.settingsQueryVendor && 22 <= sdkInt && sdkInt <= 23
                        || ConfigFlags.legacyVendor && sdkInt >= 19) {
                    String defaultPackage = LauncherResolver.getDefaultLauncherPackage();
                    // If this app is already the default, the type is TWO_STEPS; another default
                    // launcher gives TAP_ALWAYS, and no default gives SELECT_LAUNCHER.
                    if (TextUtils.equals(defaultPackage, context.getPackageName())) {
                        type = LauncherResolver.Type.TWO_STEPS;
                    } else if (!TextUtils.isEmpty(defaultPackage)) {
                        type = LauncherResolver.Type.TAP_ALWAYS;
                    } else {
                        type = LauncherResolver.Type.SELECT_LAUNCHER;
                    }
                }
                LauncherResolver.cachedType = type;
            }
            if (type == LauncherResolver.Type.TAP_ALWAYS) {
                title = "Resolver::TapAlways";
            } else if (type == LauncherResolver.Type.TWO_STEPS) {
                title = "Resolver::TwoSteps";
            } else if (type == LauncherResolver.Type.SELECT_LAUNCHER) {
                title = "Resolver::SelectLauncher";
            } else if (type == LauncherResolver.Type.TWO_STEPS_REVERSE) {
                title = "Resolver::TwoStepsReverse";
            } else {
                title = "";
            }
        } else {
            title = "";
        }
        return title;
    }

    /**
     * The name is recorded before sending, so each event is sent at most once until reset.
     */
    private static void logOnce(String event, String... params) {
        if (!loggedEvents.contains(event)) {
            loggedEvents.add(event);
            Analytics.logEvent(event, true, params);
        }
    }
}
