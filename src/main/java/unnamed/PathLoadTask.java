/*
 * Defers a notification: run hands the stored pack callback to LiveWallpaperLoader.notifyCallback.
 */
package unnamed;

final class PathLoadTask implements Runnable
{
    private final String path;
    private final ResourcePack.PackCallback pack;

    private PathLoadTask(String path, ResourcePack.PackCallback pack)
    {
        this.path = path;
        this.pack = pack;
    }

    public static Runnable create(String path, ResourcePack.PackCallback pack)
    {
        return new PathLoadTask(path, pack);
    }

    @Override
    public final void run()
    {
        // The callback is notified on whichever thread runs this task.
        LiveWallpaperLoader.notifyCallback(pack);
    }
}
