/*
 * Logs game-center ad and screen events to TopicEventLogger under one fixed topic. Each public
 * report first calls reportMasterSwitch, which reads the master_switch boolean of the same topic
 * through AutoPilot only while MasterSwitch.isOn(). It then logs its own event name with a null
 * value.
 */
package unnamed;

/**
 * Log ad-related events for game center.
 */

public final class GameAdReporter {
    public static void reportInterstitialShow() {
        reportMasterSwitch();
        TopicEventLogger.logEventWithValue("topic-1529993114832-356", "game_ad_interstitial_show", null);
    }

    public static void reportVideoShow() {
        reportMasterSwitch();
        TopicEventLogger.logEventWithValue("topic-1529993114832-356", "game_ad_video_show", null);
    }

    public static void reportGamecenterShow() {
        reportMasterSwitch();
        TopicEventLogger.logEventWithValue("topic-1529993114832-356", "gamecenter_show", null);
    }

    /**
     * Package-private so that GameCenterManager can make the same call right before it logs its
     * game_open event.
     */
    static void reportMasterSwitch() {
        if (MasterSwitch.isOn()) {
            AutoPilot.getBoolean("topic-1529993114832-356", "master_switch");
        }
    }
}
