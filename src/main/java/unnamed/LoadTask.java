/*
 * Defers loading of a resource pack: the Runnable keeps the pack callback and pack info given to
 * create, and run passes both to LiveWallpaperLoader.loadPack.
 */
package unnamed;

final class LoadTask implements Runnable
{
    private final ResourcePack.PackCallback pack;
    private final LiveWallpaperLoader.PackInfo info;

    private LoadTask(ResourcePack.PackCallback pack, LiveWallpaperLoader.PackInfo info)
    {
        this.pack = pack;
        this.info = info;
    }

    public static Runnable create(ResourcePack.PackCallback pack, LiveWallpaperLoader.PackInfo info)
    {
        return new LoadTask(pack, info);
    }

    @Override
    public final void run()
    {
        LiveWallpaperLoader.loadPack(pack, info);
    }
}
