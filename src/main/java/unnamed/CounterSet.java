/*
 * Plain mutable counters for hits, misses, clicks, impressions, errors and timeouts, tagged by id.
 */
package unnamed;

public final class CounterSet {
    public int hits;
    public int misses;
    public int clicks;
    public int impressions;
    public int errors;
    public int timeouts;
    public int id;

    public CounterSet(final int id) {
        this.id = id;
    }
}
