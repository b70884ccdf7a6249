/*
 * Holds an event name and a mutable map of string parameters; a put with an existing key replaces
 * that key's value.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** A named analytics event with its parameters. */
public final class TrackEvent {
    final String name;
    final Map<String, String> params = new HashMap<>();

    public TrackEvent(String name) {
        this.name = name;
    }

    public void put(String key, String value) {
        params.put(key, value);
    }
}
