package unnamed;

import java.util.Map;

/**
 * An item made from a config map: its id and name.
 */
public class SettingsItem {
    public String id;
    public String name;

    public static void populate(SettingsItem item, Map<String, ?> map) {
        // Both fields are overwritten from the map's Id and Name entries.
        item.id = MapConfigReader.getString(map, "", "Id");
        item.name = MapConfigReader.getString(map, "", "Name");
    }
}
