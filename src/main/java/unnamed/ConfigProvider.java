package unnamed;

import java.util.Map;

/**
 * A source of config values read by a path of keys, as ConfigFacade uses it. Each getter returns
 * the default given (getBoolean: false) when the config has no value there.
 */
public interface ConfigProvider {
    int getInt(int defaultValue, String... path);

    String getString(String defaultValue, String... path);

    /**
     * There is no default to pass; a missing value reads as false.
     */
    boolean getBoolean(String... path);

    Map<String, ?> getMap(String... path);

    /**
     * Told after each setValue.
     */
    void addListener(ConfigListener listener);

    void setValue(String key, Object value);
}
