/*
 * Unzips one resource pack on whichever thread runs the task, logs any IO or unzip failure to the
 * owner's loader context, then reports the pack info as finished there.
 */
package unnamed;

import java.io.IOException;

final class UnzipTask implements Runnable
{
    private final LiveWallpaperLoader.UnzipOwner owner;
    private final LiveWallpaperLoader.PackInfo info;

    @Override
    public final void run()
    {
        LiveWallpaperLoader.UnzipOwner unzipOwner = this.owner;
        LiveWallpaperLoader.PackInfo packInfo = this.info;

        try {
            LiveWallpaperLoader.unzip(packInfo);
        } catch (IOException | LiveWallpaperLoader.UnzipException ex) {
            LiveWallpaperLoader.logError(unzipOwner.loader.context, "Error unzipping res pack: " + ex);
        }

        // Reached after success or either caught failure, so the pack info is reported even when
        // unzipping failed; other exceptions leave run before this call.
        LiveWallpaperLoader.onFinished(unzipOwner.loader.context, packInfo);
    }

    public static Runnable create(LiveWallpaperLoader.UnzipOwner owner, LiveWallpaperLoader.PackInfo info)
    {
        return new UnzipTask(owner, info);
    }

    private UnzipTask(LiveWallpaperLoader.UnzipOwner owner, LiveWallpaperLoader.PackInfo info)
    {
        this.owner = owner;
        this.info = info;
    }
}
