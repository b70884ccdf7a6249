package unnamed;

public final class AdTriggerTask implements Runnable {

    private final GiftAdController owner;

    @Override
    public void run() {
        // The gift shows on plays 1, 1+n, 1+2n and so on. With an interval of 3, counts 1, 4 and 7
        // qualify.
        int playedCount = PreferenceStore.get(AppHolder.context)
                .getInt("PREF_KEY_AD_TRIGGER_ANIMATION_PLAYED_COUNTS") - 1;
        int value = ConfigReader.getInt(1, new String[]{"Application", "Gift", "giftanimationshowinterval"});
        // A zero or negative interval falls back to 1, avoiding modulo by zero.
        if (value <= 0) {
            value = 1;
        }
        owner.showGift = playedCount % value == 0;
        owner.pendingRefresh = false;
    }

    private AdTriggerTask(GiftAdController adController) {
        owner = adController;
    }

    public static Runnable create(GiftAdController controller) {
        return new AdTriggerTask(controller);
    }
}
