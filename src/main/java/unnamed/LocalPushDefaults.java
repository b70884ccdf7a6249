package unnamed;

import java.util.Map;

/**
 * The fallback factory: a plain item for a config map that carries no local push.
 */
public final class LocalPushDefaults implements ConfigRegistry.Factory {
    @Override
    public SettingsItem create(Map<String, ?> map) {
        // Always a fresh item, filled from whatever keys the map carries.
        SettingsItem item = new SettingsItem();
        SettingsItem.populate(item, map);
        return item;
    }
}
