package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A live wallpaper as the online config describes it ("LiveWallpapers" > "Items" > its name):
 * type, version, shown name, the files of its pack and its particles. Its pack is
 * BaseUrl/NAME.zip.
 */
public final class WallpaperEntry {
    public final String name;
    public final String type;
    public final int version;
    public final String displayName;
    /** The pack's url. */
    public final String path;
    public final List<String> files = new ArrayList<>();
    public final List<ParticleItem> particles = new ArrayList<>();
    public final ArrayList<HashMap<String, Object>> items16;
    public final ArrayList<HashMap<String, Object>> items256;
    public final ArrayList<HashMap<String, Object>> items1;

    /** A particle of the wallpaper: its picture file in the pack and the size it is drawn at. */
    public static final class ParticleItem {
        public final String name;
        public final int width;
        public final int height;
        private final String fileName;

        ParticleItem(Map<String, ?> map) {
            name = MapConfigReader.getString(map, "", "Name");
            width = MapConfigReader.getInt(map, 0, "Width");
            // Width and height are 0 when missing.
            height = MapConfigReader.getInt(map, 0, "Height");
            fileName = MapConfigReader.getString(map, "", "FileName");
        }

        public String getFileName() {
            return fileName;
        }
    }

    public WallpaperEntry(String name, String baseUrl) {
        Map<String, ?> map = OnlineConfig.getMap("LiveWallpapers", "Items", name);
        this.name = name;
        // Defaults to null, not "", so readers must check for null, as resolveName does.
        this.type = MapConfigReader.getString(map, null, "Type");
        this.version = MapConfigReader.getInt(map, 0, "Version");
        this.displayName = MapConfigReader.getString(map, "", "Name");
        // For example, base "base" and name "Sea" give "base/Sea.zip". A baseUrl ending in "/"
        // gives a double slash.
        this.path = baseUrl + "/" + name + ".zip";
        for (Object file : list(map.get("Files"))) {
            // Non-text entries become text. For example, 7 becomes "7" and a null entry becomes
            // "null".
            files.add(String.valueOf(file));
        }
        for (Object particle : list(map.get("Particles"))) {
            // Entries that are not maps are skipped.
            if (particle instanceof Map) {
                particles.add(new ParticleItem((Map<String, ?>) particle));
            }
        }
        items16 = items(map.get("16"));
        items256 = items(map.get("256"));
        items1 = items(map.get("1"));
    }

    /** Every file of the pack is unpacked in the wallpaper's folder. */
    public boolean isLoaded() {
        File dir = DisplayUtils.getDirectory(StorageConfig.Paths.cacheDir + File.separator + name);
        for (String file : files) {
            if (!new File(dir, file).exists()) {
                return false;
            }
        }
        // An entry listing no files never counts as loaded. Only file presence is checked, not
        // content.
        return !files.isEmpty();
    }

    /** The name shown for a wallpaper of that type that has no name of its own. */
    public String resolveName(String type) {
        // Case-sensitive. For example, "Sea" with type "video3d" gives "Sea 3D", but type "3D"
        // gives "Sea".
        return type != null && type.contains("3d") ? name + " 3D" : name;
    }

    private static List<?> list(Object value) {
        // Anything that is not a list, including null, is treated as empty.
        return value instanceof List ? (List<?>) value : new ArrayList<>();
    }

    private static ArrayList<HashMap<String, Object>> items(Object value) {
        ArrayList<HashMap<String, Object>> result = new ArrayList<>();
        for (Object item : list(value)) {
            if (item instanceof Map) {
                // A shallow copy per item, so changes to a returned map leave the config's map
                // alone. Nested values are shared.
                result.add(new HashMap<>((Map<String, Object>) item));
            }
        }
        return result;
    }
}
