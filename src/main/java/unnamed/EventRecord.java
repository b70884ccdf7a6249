package unnamed;

/** One stored event row: its row id, its JSON and the local time it was stored. */
public final class EventRecord {
    public final long id;
    /**
     * Not final, unlike id and timestamp, so the JSON can be replaced in place.
     */
    public String json;
    public final long timestamp;

    public EventRecord(long id, String json, long timestamp) {
        this.id = id;
        this.json = json;
        this.timestamp = timestamp;
    }
}
