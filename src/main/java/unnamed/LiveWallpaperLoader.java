package unnamed;

import android.content.Context;
import android.util.Log;

import com.cyroza.engine.util.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Downloads a live wallpaper's pack (LiveWallpaperProvider's url for it), unpacks it into the
 * wallpaper's folder, where the wallpaper service reads it, and turns the served video into the
 * video.mp4 the service plays. One background thread does the work, pack after pack.
 */
public final class LiveWallpaperLoader {
    private static final String TAG = "LiveWallpaperLoader";
    /** The pack's video, as served. */
    static final String SERVED_VIDEO = "video";
    /**
     * With one thread, downloads and unpacks run one at a time in submit order. A pack's unzip
     * queues behind any work submitted before it.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static LiveWallpaperLoader instance;

    public final Context context;

    private LiveWallpaperLoader(Context context) {
        this.context = context;
    }

    /**
     * Made lazily from the application context, under the class lock.
     */
    public static synchronized LiveWallpaperLoader getInstance() {
        if (instance == null) {
            instance = new LiveWallpaperLoader(AppContextProvider.getContext());
        }
        return instance;
    }

    /** A pack: the wallpaper it belongs to, its url, where it is downloaded and unpacked. */
    public static final class PackInfo {
        final String name;
        final String url;
        final File zipFile;
        final File dir;
        ResourcePack.PackCallback callback;

        PackInfo(String name, String url, File dir) {
            this.name = name;
            this.url = url;
            this.dir = dir;
            // The zip sits beside the folder, not in it, so it is never among the unpacked files.
            // For example, cacheDir/beach.zip sits next to cacheDir/beach/.
            this.zipFile = new File(dir.getParentFile(), name + ".zip");
        }
    }

    /** The video the wallpaper service plays. */
    public static final class VideoInfo {
        final File target;

        VideoInfo(File target) {
            this.target = target;
        }
    }

    public static final class UnzipOwner {
        final LiveWallpaperLoader loader;

        UnzipOwner(LiveWallpaperLoader loader) {
            this.loader = loader;
        }
    }

    public static final class DecryptOwner {
        final LiveWallpaperLoader loader;

        DecryptOwner(LiveWallpaperLoader loader) {
            this.loader = loader;
        }
    }

    /** A pack entry that would unpack outside the wallpaper's folder. */
    public static final class UnzipException extends Exception {
        UnzipException(String message) {
            super(message);
        }
    }

    /** Gets the named wallpaper's pack unless it is unpacked already; the callback is told then. */
    public void load(String name, ResourcePack.PackCallback callback) {
        LiveWallpaperProvider provider = LiveWallpaperProvider.getInstance();
        PackInfo info = new PackInfo(name, provider.getPath(name),
                DisplayUtils.getDirectory(StorageConfig.Paths.cacheDir + File.separator + name));
        // Already unpacked: the download is skipped and only the folder path is reported, through
        // DelayedExecutor.
        if (provider.wallpapers.get(name).isLoaded()) {
            DelayedExecutor.post(PathLoadTask.create(info.dir.getPath(), callback));
            return;
        }
        EXECUTOR.execute(LoadTask.create(callback, info));
    }

    static void loadPack(ResourcePack.PackCallback pack, PackInfo info) {
        LiveWallpaperLoader loader = getInstance();
        // The callback is stored on info so that onFinished can reach it after unpacking.
        info.callback = pack;
        // On a failed download the callback is never told; only an error is logged.
        if (!Downloader.fetch(info.url, info.zipFile)) {
            logError(loader.context, "Error downloading res pack: " + info.url);
            return;
        }
        // Unpacking is queued as its own task on the same thread, after any work already queued.
        EXECUTOR.execute(UnzipTask.create(new UnzipOwner(loader), info));
    }

    static void unzip(PackInfo info) throws IOException, UnzipException {
        // The trailing separator stops a sibling folder such as "beach2" from passing the prefix
        // check for "beach".
        String root = info.dir.getCanonicalPath() + File.separator;
        ZipFile zip = new ZipFile(info.zipFile);
        try {
            for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                File target = new File(info.dir, entry.getName());
                // An entry that resolves outside the folder, such as "../x", aborts the whole
                // unpack. Files written before it stay.
                if (!target.getCanonicalPath().startsWith(root)) {
                    throw new UnzipException(entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parent folders are made here for files whose directory entries are missing or
                // come later in the zip.
                target.getParentFile().mkdirs();
                InputStream in = zip.getInputStream(entry);
                try {
                    IoUtils.copy(in, target);
                } finally {
                    in.close();
                }
            }
        } finally {
            // The zip is deleted even when unpacking fails, so a failed unpack needs a fresh
            // download.
            zip.close();
            info.zipFile.delete();
        }
    }

    /**
     * The cipher of the served video is not known here: the video is kept as served, under the
     * name the wallpaper service plays.
     */
    static void decrypt(VideoInfo info, String path) throws IOException {
        // renameTo does not work across file systems; here the target is in the same folder as the
        // source.
        if (!new File(path).renameTo(info.target)) {
            throw new IOException("cannot move " + path);
        }
    }

    static void logError(Context context, String message) {
        Log.e(TAG, message + " (" + context.getPackageName() + ")");
    }

    /** After unpacking (info set): readies the video, then tells the pack's callback. */
    static void onFinished(Context context, PackInfo info) {
        // With null info nothing is told, not even the callback.
        if (info == null) {
            return;
        }
        // Without a served video, only the callback is told.
        File served = new File(info.dir, SERVED_VIDEO);
        if (served.exists()) {
            // This runs on the calling thread, so the video is in place before the callback is
            // posted.
            DecryptTask.create(new DecryptOwner(getInstance()), new VideoInfo(new File(info.dir, "video.mp4")),
                    served.getPath()).run();
        }
        DelayedExecutor.post(PathLoadTask.create(info.dir.getPath(), info.callback));
    }

    static void notifyCallback(ResourcePack.PackCallback pack) {
        // A null callback is allowed and ignored.
        if (pack != null) {
            pack.onPackLoaded();
        }
    }
}
