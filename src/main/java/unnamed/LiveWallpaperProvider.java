/*
 * Serves live wallpaper data to the WallpaperEngine base as a process-wide singleton that keeps
 * one WallpaperEntry per wallpaper name. Most lookups first call ensureEntry, which lazily adds an
 * entry, and then read that entry's fields. Bitmaps come from a single ShaderTextureCache that is
 * replaced when another directory is requested. Particle images and the video URI are resolved
 * from the name's cache subfolder.
 */
package unnamed;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LiveWallpaperProvider extends WallpaperEngine
{
    private static final String TAG = LiveWallpaperProvider.class.getSimpleName();
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance and
     * never creates two.
     */
    private static volatile LiveWallpaperProvider instance;

    final String baseUrl = OnlineConfig.get("", new String[] {"LiveWallpapers", "BaseUrl"});
    public final Map<String, WallpaperEntry> wallpapers = new HashMap<>();
    private AppPrefs preferences = AppPrefs.getInstance();
    public ShaderTextureCache renderer;

    private LiveWallpaperProvider() {}
 
    public static LiveWallpaperProvider getInstance()
    {
        if (instance == null) {
            synchronized (LiveWallpaperProvider.class) {
                if (instance == null) {
                    instance = new LiveWallpaperProvider();
                }
            }
        }

        return instance;
    }

    public final String getLiveWallpaperName()
    {
        boolean isPreviewMode = preferences.getBoolean("live_wallpaper_is_preview_mode", false);
        // With preview mode on, the preview key is read instead; either way an unset key yields an
        // empty string.
        String key = (!isPreviewMode) ? "live_wallpaper_name" : "preview_live_wallpaper_name";
        return preferences.getString(key, "");
    }

    /**
     * Synchronized so two callers cannot both miss the key and insert separate entries for one
     * name.
     */
    public final synchronized void ensureEntry(String name)
    {
        if (!this.wallpapers.containsKey(name)) {
            this.wallpapers.put(name, new WallpaperEntry(name, this.baseUrl));
        }
    }

    public final boolean is3dPending(String name)
    {
        ensureEntry(name);
        WallpaperEntry wallpaper = this.wallpapers.get(name);
        // False when the type is unset; otherwise true only for a type containing "3d" whose entry
        // is not yet loaded.
        return wallpaper.type != null
                && (wallpaper.type.contains("3d") && !wallpaper.isLoaded());
    }

    @Override
    protected final int getVersion(String name)
    {
        ensureEntry(name);
        return this.wallpapers.get(name).version;
    }

    @Override
    protected final String getDisplayName(String name)
    {
        ensureEntry(name);
        WallpaperEntry wallpaperEntry = this.wallpapers.get(name);

        return !TextUtils.isEmpty(wallpaperEntry.displayName)
                ? wallpaperEntry.displayName
                : wallpaperEntry.resolveName(wallpaperEntry.type);
    }

    @Override
    public final Bitmap loadBitmap(String directory, String bitmapKey)
    {
        // The current cache is reused only while it is still loading or holds bitmaps and belongs
        // to this directory; otherwise a new one is created and started.
        if (!isRendererFor(directory)) {
            renderer = new ShaderTextureCache(directory);
            renderer.startLoading();
        }

        return renderer.takeBitmap(bitmapKey);
    }

    public final boolean isRendererFor(String directory)
    {
        return renderer != null
                && (renderer.loading || !renderer.bitmaps.isEmpty())
                && TextUtils.equals(renderer.directoryName, directory);
    }

    @Override
    public final ArrayList<HashMap<String, Object>> getItemsForType(String name, long type)
    {
        ensureEntry(name);

        // Only type codes 16, 256 and 1 map to stored lists; any other, e.g. 2, gets a fresh empty
        // list, so additions to it are lost.
        return (type == 16L)
                ? wallpapers.get(name).items16
                : (type == 256L)
                    ? wallpapers.get(name).items256
                    : (type == 1L)
                        ? wallpapers.get(name).items1
                        : new ArrayList<>();
    }

    @Override
    public final ArrayList<Particles.ParticleImage> loadParticles(String name)
    {
        ArrayList<Particles.ParticleImage> images = new ArrayList<>();
        File baseDir = DisplayUtils.getDirectory(((StorageConfig.Paths) null).cacheDir);
        File wallpaperDir = new File(baseDir, name);

        // Only a subfolder named particle-images is scanned, and each image in it is matched
        // against particle items whose file name contains the image's name.
        if (wallpaperDir.exists() && wallpaperDir.isDirectory() && wallpaperDir.listFiles() != null) {
            for (File child : wallpaperDir.listFiles()) {
                if (child.getName().equals("particle-images") && child.isDirectory()) {
                    for (File imageFile : child.listFiles()) {
                        // One image can match several items and is decoded again for each match;
                        // items whose decode fails map to null and are dropped.
                        Stream.of(wallpapers.get(name).particles)
                                .withoutNulls()
                                .filter(entry -> !TextUtils.isEmpty(entry.getFileName())
                                        && entry.getFileName().contains(imageFile.getName()))
                                .map(new ParticleBitmapMapper(this, imageFile))
                                .withoutNulls()
                                .forEach((Consumer<Particles.ParticleImage>) images::add);
                    }
                }
            }
        }

        return images;
    }

    /**
     * Returns null both when BitmapFactory cannot decode the file and when decoding throws.
     */
    static Bitmap decodeBitmap(File file)
    {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(file.getPath());
        } catch (Exception e) {}
        return bitmap;
    }

    @Override
    public final Uri getVideoUri(String name)
    {
        ensureEntry(name);

        File file = DisplayUtils.getDirectory(((StorageConfig.Paths) null).cacheDir + File.separator + name);
        return Uri.fromFile(new File(file, "video.mp4"));
    }

    final String getPath(String name)
    {
        ensureEntry(name);
        return wallpapers.get(name).path;
    }

    public final ArrayList<String> getFileNames(String name, boolean allFiles)
    {
        ensureEntry(name);

        ArrayList<String> result = new ArrayList<>();
        // allFiles copies the full file list; otherwise the result holds particle file names,
        // skipping empty ones and keeping only the first of any duplicates, in order.
        if (allFiles) {
            result.addAll(wallpapers.get(name).files);

        } else {
            Stream.of(wallpapers.get(name).particles).withoutNulls()
                    .filter(item -> !TextUtils.isEmpty(item.getFileName()) && !result.contains(item.getFileName()))
                    .forEach(item -> result.add(item.getFileName()));
        }

        return result;
    }
}
