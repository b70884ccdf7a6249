/*
 * Hands the key path to ConfigReader.getMap and casts the result, unchecked, to a String-keyed
 * map.
 */
package unnamed;

import java.util.Map;

/**
 * Another name for ConfigReader.getMap.
 */
public final class RemoteConfig {
    private RemoteConfig() {
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> getConfigMap(String... path) {
        return (Map<String, Object>) ConfigReader.getMap(path);
    }
}
