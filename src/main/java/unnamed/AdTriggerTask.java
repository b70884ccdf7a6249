/*
 * Counts each run in stored preferences and uses a configured interval to decide whether the gift
 * icon should show and animate this time, updating the flags on the shared GiftAdController.
 */
package unnamed;

public final class AdTriggerTask implements Runnable {

    private final GiftAdController owner;

    @Override
    public void run() {
        PreferenceStore prefs = PreferenceStore.get(AppHolder.context);
        prefs.putInt("PREF_KEY_AD_TRIGGER_ANIMATION_PLAYED_COUNTS", prefs.getInt("PREF_KEY_AD_TRIGGER_ANIMATION_PLAYED_COUNTS") + 1);
        // Reads back the incremented count and subtracts one, so the first run yields 0 and always
        // shows; with an interval of 3, runs 1, 4 and 7 show.
        int playedCount = PreferenceStore.get(AppHolder.context)
                .getInt("PREF_KEY_AD_TRIGGER_ANIMATION_PLAYED_COUNTS") - 1;
        int value = ConfigReader.getInt(1, new String[]{"Application", "Gift", "giftanimationshowinterval"});
        // A zero or negative interval is clamped to 1 so the modulo below cannot divide by zero,
        // and then every run shows.
        if (value <= 0) {
            value = 1;
        }
        owner.showGift = playedCount % value == 0;
        // A pending refresh is dropped whether or not the gift shows.
        owner.pendingRefresh = false;
        // The gift icon, hidden as the drawer opened, shows again and plays on the open it is due.
        if (owner.showGift && owner.giftView != null) {
            owner.giftView.setVisibility(android.view.View.VISIBLE);
            if (owner.lottieView != null) {
                owner.lottieView.playAnimation();
            }
        }
    }

    private AdTriggerTask(GiftAdController adController) {
        owner = adController;
    }

    public static Runnable create(GiftAdController controller) {
        return new AdTriggerTask(controller);
    }
}
