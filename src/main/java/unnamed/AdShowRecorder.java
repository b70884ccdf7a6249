package unnamed;

/** Another name for AdPlacementReporter's viewed report. */
public final class AdShowRecorder {
    private AdShowRecorder() {
    }

    public static void reportViewed(String placement, boolean viewed) {
        // Forwards the placement and flag unchanged.
        AdPlacementReporter.reportViewed(placement, viewed);
    }
}
