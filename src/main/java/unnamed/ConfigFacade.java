/*
 * Static front for the remote config. Every call goes to the provider held in the public field.
 * While that field is null, reads return the given default (a new empty map for getMap), and
 * writes and listener registrations are dropped. The provider must therefore be set before reads
 * can reflect config.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ConfigFacade {
    public static ConfigProvider provider;

    public static int getInt(final int defaultValue, final String... path) {
        if (ConfigFacade.provider != null) {
            return ConfigFacade.provider.getInt(defaultValue, path);
        }
        return defaultValue;
    }

    public static String getString(final String defaultValue, final String... path) {
        if (ConfigFacade.provider != null) {
            return ConfigFacade.provider.getString(defaultValue, path);
        }
        return defaultValue;
    }

    public static Map<String, ?> getMap(final String... path) {
        if (ConfigFacade.provider == null) {
            return new HashMap<String, Object>();
        }
        return ConfigFacade.provider.getMap(path);
    }

    public static void addListener(final ConfigListener configListener) {
        if (ConfigFacade.provider != null) {
            ConfigFacade.provider.addListener(configListener);
        }
    }

    public static void setValue(final String key, final Object value) {
        if (ConfigFacade.provider != null) {
            ConfigFacade.provider.setValue(key, value);
        }
    }
}
