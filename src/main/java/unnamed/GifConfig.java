/*
 * Returns the GIF section under Application from ConfigReader, cast unchecked to a string map.
 */
package unnamed;

import java.util.Map;

public final class GifConfig {
    public static Map<String, String> getGifConfig() {
        return (Map<String, String>) ConfigReader.getMap("Application", "GIF");
    }
}
