package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the live wallpaper service reads of a wallpaper, by its name: version, name, textures,
 * item lists, particles and video.
 */
public abstract class WallpaperEngine {
    /**
     * Every lookup is keyed by the wallpaper's name as used in the online config.
     */
    protected abstract int getVersion(String name);

    protected abstract String getDisplayName(String name);

    protected abstract Bitmap loadBitmap(String directory, String bitmapKey);

    /**
     * type picks one item list. WallpaperEntry keeps these lists under the keys "16", "256" and
     * "1".
     */
    public abstract ArrayList<HashMap<String, Object>> getItemsForType(String name, long type);

    public abstract ArrayList<Particles.ParticleImage> loadParticles(String name);

    protected abstract Uri getVideoUri(String name);
}
