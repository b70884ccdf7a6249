package unnamed;

/**
 * What the charging report tells the app: events to log, ad views, interstitial requests and how
 * the user left.
 */
public interface ChargingReportListener {
    /**
     * params may be empty; they are passed on as given.
     */
    void onEvent(String eventName, boolean flurry, String... params);

    void onAdReported(String placement, boolean shown);

    void onInterstitialRequested();

    void onReportAction(ChargingReportAction action);
}
