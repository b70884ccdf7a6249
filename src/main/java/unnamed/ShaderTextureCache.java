/*
 * Loads PNG textures from a "shader-textures" subfolder of a cache directory in the background and
 * hands each one out once by name. startLoading collects the files and queues one decode task per
 * file on a shared thread pool. Each task reports back through onBitmapLoaded, which stores the
 * bitmap, drops the file from the pending list and wakes waiters. takeBitmap blocks callers until
 * their texture arrives or loading ends. The instance monitor guards pendingFiles and the loading
 * flag, and is the object waiters block on.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import android.graphics.BitmapFactory;

public final class ShaderTextureCache {
    private static final ExecutorService loadExecutor;

    static {
        // One pool of three threads is shared by every cache instance, so decodes from several
        // caches queue together.
        loadExecutor = Executors.newFixedThreadPool(3);
    }

    /**
     * Keys are bare file names with extension, such as "grass.png", matching the key takeBitmap
     * builds.
     */
    final Map bitmaps = new ConcurrentHashMap/*<String, Bitmap>*/();
    /**
     * Volatile because takeBitmap reads it outside the monitor in its wait loop.
     */
    volatile boolean loading;
    String directoryName;
    private final List pendingFiles = new ArrayList();

    public ShaderTextureCache(String directoryName) {
        this.directoryName = directoryName;
    }

    /**
     * Removing rather than reading means a second call for the same name returns null. Example:
     * "grass" becomes "grass.png"; if already decoded it returns at once, otherwise the caller
     * waits.
     */
    protected final Bitmap takeBitmap(String s) {
        s = s + ".png";
        Bitmap bitmap = (Bitmap) this.bitmaps.remove(s);
        if (bitmap != null) {
            return bitmap;
        }
        // Block until the requested texture arrives or loading has finished
        while ((this.loading) && (this.bitmaps.get(s) == null)) {
            try {
                synchronized (this) {
                    this.wait(2000L);
                }
            } catch (InterruptedException interruptedexception) {
            }
        }

        return (Bitmap) this.bitmaps.remove(s);
    }

    /**
     * A no-op while loading is true. The directory is scanned only when nothing is still pending.
     */
    public final synchronized void startLoading() {
        if (!this.loading) {
            this.loading = true;
            if (this.pendingFiles.isEmpty()) {
                File file = DisplayUtils.getCacheRoot(((CustomizeController.CacheSettings) null).cacheDir);
                file = new File(file, this.directoryName);
                if (file.exists() && file.isDirectory()) {
                    File file1;
                    for (Iterator iterator = Arrays.asList(file.listFiles()).iterator(); iterator.hasNext(); ) {
                        file1 = (File) iterator.next();
                        // Only a subdirectory named exactly "shader-textures" is scanned, and only
                        // its top-level ".png" files are queued.
                        if (file1.getName().equals("shader-textures") && file1.isDirectory()) {
                            File afile[] = file1.listFiles();
                            int j = afile.length;

                            for (int i = 0; i < j; i++) {
                                file1 = afile[i];
                                if ((file1 != null) && (file1.getPath().endsWith(".png"))) {
                                    this.pendingFiles.add(file1);
                                }
                            }

                        }
                    }

                }
            }
            // Holding the monitor here keeps onBitmapLoaded from removing entries while this loop
            // iterates, since the tasks need the same lock to report back.
            for (Iterator iterator2 = this.pendingFiles.iterator(); iterator2.hasNext(); ) {
                File file2 = (File) iterator2.next();
                TextureLoadTask textureloadtask = new TextureLoadTask(this, file2);
                loadExecutor.execute(textureloadtask);
            }

            // If no files were found, this clears loading immediately so waiters stop blocking.
            this.updateState();
        }
    }

    /**
     * The file leaves the pending list even when decoding returned null, so a bad file cannot keep
     * loading true forever.
     */
    private synchronized void onBitmapLoaded(File file, Bitmap bitmap) {
        if (bitmap != null) {
            this.bitmaps.put(file.getName(), bitmap);
        }
        this.pendingFiles.remove(file);
        StringBuilder builder = (new StringBuilder(" to checkStatus queueBitmap : ")).append(file.getName());
        this.updateState();
    }

    private synchronized void updateState() {
        // loading stays true until the last pending file has reported. Waiters are woken on every
        // call so each one can recheck its own key.
        if (this.pendingFiles.isEmpty()) {
            loading = false;
        }
        StringBuilder stringbuilder = (new StringBuilder("notifyAll")).append(this.bitmaps.size());
        this.notifyAll();
    }

    private synchronized void clearAll() {
        this.bitmaps.clear();
        this.pendingFiles.clear();
        loading = false;
        this.updateState();
    }

    /**
     * Holds the cache only weakly, so a discarded cache can be collected while decodes are queued.
     * Results for a collected cache are dropped.
     */
    static class TextureLoadTask implements Runnable {
        private static final String TAG = TextureLoadTask.class.getName();
        private volatile boolean clearRequested;
        private final WeakReference owner;
        private final File file;

        /**
         * BitmapFactory.decodeFile itself returns null for unreadable or undecodable files, and
         * any exception is mapped to null as well.
         */
        private static Bitmap decodeBitmap(String s) {
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeFile(s);
            } catch (Exception e) {
                return null;
            }
            return bitmap;
        }

        public void run() {
            if (this.clearRequested) {
                ShaderTextureCache cache = (ShaderTextureCache) this.owner.get();
                if (cache != null) {
                    cache.clearAll();
                }
            } else {
                Bitmap bitmap = decodeBitmap(this.file.getPath());
                ShaderTextureCache cache = (ShaderTextureCache) this.owner.get();
                if (cache != null) {
                    cache.onBitmapLoaded(this.file, bitmap);
                }
            }
        }

        TextureLoadTask(ShaderTextureCache cache, File afile) {
            this.owner = new WeakReference(cache);
            this.file = afile;
        }
    }
}
