package unnamed;

/**
 * Ascending bucket edges in minutes for reporting a duration. Edges 1, 3, 5 give "0-1min",
 * "1-3min", "3-5min" and "5min+".
 */
public final class DurationBuckets {
    private final int[] edges;

    public DurationBuckets(int... edges) {
        this.edges = edges;
    }

    /**
     * Each edge is an exclusive upper bound: with edges 1, 3, 5, 3 minutes gives "3-5min"; no
     * edges gives "0min+".
     */
    String bucketOf(long minutes) {
        int lower = 0;
        for (int edge : edges) {
            if (minutes < edge) {
                return lower + "-" + edge + "min";
            }
            lower = edge;
        }
        return lower + "min+";
    }
}
