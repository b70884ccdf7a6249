package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The feature configs the app registers (screen flash, emoji, ...) and the factories that turn a
 * config map into a settings item.
 */
public final class ConfigRegistry {
    private static final ConfigRegistry INSTANCE = new ConfigRegistry();

    public interface Factory {
        SettingsItem create(Map<String, ?> map);
    }

    private final List<Object> configs = new ArrayList<>();
    /**
     * A factory added twice is kept twice.
     */
    private final List<Factory> factories = new ArrayList<>();

    private ConfigRegistry() {
    }

    public static ConfigRegistry getInstance() {
        return INSTANCE;
    }

    /** Also called through getInstance(). */
    public static void register(Object config) {
        // The same lock as addFactory, the instance's own monitor.
        synchronized (INSTANCE) {
            // Equal configs are kept once; the first one added stays.
            if (!INSTANCE.configs.contains(config)) {
                INSTANCE.configs.add(config);
            }
        }
    }

    public synchronized void addFactory(Factory factory) {
        factories.add(factory);
    }
}
