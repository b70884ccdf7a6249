/*
 * Wraps one video decryption as a Runnable that can be handed to a thread or executor: run
 * decrypts the video described by the stored info at the stored path, then reports completion
 * through the owner's loader context.
 */
package unnamed;

final class DecryptTask implements Runnable
{
    private final LiveWallpaperLoader.DecryptOwner owner;
    private final LiveWallpaperLoader.VideoInfo info;
    private final String path;

    private DecryptTask(LiveWallpaperLoader.DecryptOwner owner, LiveWallpaperLoader.VideoInfo info, String path)
    {
        this.owner = owner;
        this.info = info;
        this.path = path;
    }

    public static Runnable create(LiveWallpaperLoader.DecryptOwner owner, LiveWallpaperLoader.VideoInfo info, String path)
    {
        return new DecryptTask(owner, info, path);
    }

    @Override
    public final void run()
    {
        LiveWallpaperLoader.DecryptOwner decryptOwner = this.owner;
        LiveWallpaperLoader.VideoInfo videoInfo = this.info;
        String path = this.path;

        try {
            LiveWallpaperLoader.decrypt(videoInfo, path);
        } catch (Exception ex) {
            LiveWallpaperLoader.logError(decryptOwner.loader.context, "Error decrypting video: " + ex);
        }

        // Reached after success or after any caught Exception, with null where UnzipTask passes
        // its pack info.
        LiveWallpaperLoader.onFinished(decryptOwner.loader.context, null);
    }
}
