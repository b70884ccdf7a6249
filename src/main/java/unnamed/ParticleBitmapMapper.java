/*
 * Maps a particle item to a ParticleImage by decoding the one image file fixed at construction and
 * copying the item's width, height and name; it yields null when decoding fails, which the stream
 * in LiveWallpaperProvider then drops.
 */
package unnamed;

import android.graphics.Bitmap;

import com.annimon.stream.function.Function;

import java.io.File;

final class ParticleBitmapMapper implements Function
{
	private final LiveWallpaperProvider owner;
	private final File file;

	ParticleBitmapMapper(LiveWallpaperProvider owner, File file)
	{
		this.owner = owner;
		this.file = file;
	}

    @Override
    public final Object apply(Object particleItem)
    {
        File file = this.file;

        WallpaperEntry.ParticleItem particle = (WallpaperEntry.ParticleItem) particleItem;

    	Bitmap bitmap = LiveWallpaperProvider.decodeBitmap(file);

        return (bitmap == null)
                ? null
                : new Particles.ParticleImage(bitmap, particle.width, particle.height, particle.name);
    }
}
