/*
 * Decodes image files into Bitmaps for callers, either straight from a local or asset path or
 * after a BitmapLoadTask has saved a URL to a file. loadBitmap posts a LoadRunnable to
 * BitmapCache.loaderHandler along with a Handler bound to the calling thread. load checks whether
 * the target file already exists; if it doesn't, it builds a task whose listener either chains
 * into loadBitmap on success or posts onFailure on failure, and then queues the task on the
 * JobQueue or starts it at once. decodeBitmap retries a failed file decode at a reduced size, and
 * calculateSampleSize picks a power-of-two scale against the screen size read in the constructor.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class BitmapLoader {
    /**
     * Read only when an instance's decodeOptions field is initialised, so changing it later
     * affects only loaders created afterwards.
     */
    public static BitmapFactory.Options defaultOptions = null;
    /**
     * Each download task that load creates for a file not yet on disk is added here.
     */
    private final ArrayList<BitmapLoadTask> pendingLoads = new ArrayList<>();
    boolean autoSample = true;
    private Context appContext;
    /**
     * When true, loadBitmap refuses new requests and posted failure runnables skip onFailure; the
     * check happens when the runnable runs, not when it is posted.
     */
    boolean cancelled;
    BitmapFactory.Options decodeOptions = defaultOptions;
    /**
     * When null, load starts each task at once instead of routing it through the wait and work
     * lists.
     */
    private JobQueue queue;
    int screenHeight;
    int screenWidth;

    public BitmapLoader(Context context) {
        // Keeps the application context, which lives as long as the process, rather than the
        // context passed in.
        this.appContext = context.getApplicationContext();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) this.appContext.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        int[] iArr = new int[]{displayMetrics.widthPixels, displayMetrics.heightPixels};
        // The screen size is captured once here, so calculateSampleSize keeps using these
        // dimensions even if the display later rotates.
        this.screenWidth = iArr[0];
        this.screenHeight = iArr[1];
    }

    /**
     * Returns false for a null path, a null callback or a cancelled loader, and true otherwise;
     * the decode itself happens later on the loader handler's thread.
     */
    public final boolean loadBitmap(String filePath, BitmapCallback callback) {
        if (filePath == null || callback == null || this.cancelled) {
            return false;
        }
        boolean backgroundExec = true;
        // new Handler() binds to the calling thread's Looper, so this method must be called from a
        // thread that has one or the constructor throws.
        Handler handler = new Handler();
        BitmapCache.loaderHandler.post(new LoadRunnable(this, filePath, callback, handler));
        return backgroundExec;
    }

    /**
     * Returns false only when both url and saveTo are empty, and true in every other case, whether
     * the file already exists or a task was queued or started.
     */
    public final boolean load(Context context, String url, String saveTo, BitmapCallback callback) {
        BitmapLoader bitmapLoader = this;
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(saveTo)) {
            return false;
        }
        if (TextUtils.isEmpty(saveTo)) {
            // With no target given, the cache path is derived from the URL, so the same URL maps
            // to the same file and a second call can skip the download.
            saveTo = FileCacheUtils.getCacheFilePath(context, url);
        }
        if (new File(saveTo).exists()) {
            loadBitmap(saveTo, callback);
        } else {
            Handler handler = new Handler();
            BitmapLoadTask bitmapLoadTask = new BitmapLoadTask(context, url, saveTo);
            // saveTo is reassigned above, so it is not effectively final and cannot be captured by
            // the listener; this copy can.
            String targetPath = saveTo;
            bitmapLoadTask.listener = new BitmapLoadTask.LoadListener() {
                @Override
                public final void onLoaded() {
                    // After a successful download the saved file is decoded through the same path
                    // used for an existing file.
                    BitmapLoader.this.loadBitmap(targetPath, callback);
                }

                @Override
                public final void onFailed(TaskError error) {
                    if (callback != null) {
                        // The failure is delivered on the thread that called load, through the
                        // Handler created there.
                        handler.post(new Runnable() {
                            @Override
                            public final void run() {
                                if (!BitmapLoader.this.cancelled) {
                                    callback.onFailure();
                                }
                            }
                        });
                    }
                }
            };
            bitmapLoadTask.fallback = null;
            bitmapLoader.pendingLoads.add(bitmapLoadTask);
            if (bitmapLoader.queue != null) {
                JobQueue jobQueue = bitmapLoader.queue;
                bitmapLoadTask.queue = jobQueue;
                // If a compatible group is already in the work list, the task is only attached to
                // the queue and nothing is moved or dispatched here.
                if (JobQueue.indexOfCompatible(bitmapLoadTask, jobQueue.workList) < 0) {
                    int indexOfCompatible = JobQueue.indexOfCompatible(bitmapLoadTask, jobQueue.waitList);
                    if (indexOfCompatible < 0) {
                        // When no waiting group matches, a new single-task group is appended, and
                        // its index is the list size before the append.
                        indexOfCompatible = jobQueue.waitList.size();
                        List<QueuedLoadTask> arrayList = new ArrayList<>();
                        arrayList.add(bitmapLoadTask);
                        jobQueue.waitList.add(arrayList);
                    }
                    // Move the task's group to the front of the wait list
                    if (indexOfCompatible != 0) {
                        // Example: with three waiting groups and a new one appended at index 3, it
                        // is removed and reinserted at 0, so the latest request is dispatched
                        // first.
                        List<QueuedLoadTask> arrayList = jobQueue.waitList.remove(indexOfCompatible);
                        jobQueue.waitList.add(0, arrayList);
                    }
                    new StringBuilder("Wait List:").append(jobQueue.waitList.size()).append("  Work List:").append(jobQueue.workList.size());
                    jobQueue.dispatchIfReady();
                }
            } else {
                // Without a queue the task runs immediately, with no grouping or reordering.
                bitmapLoadTask.start();
            }
        }
        return true;
    }

    /**
     * A non-null AssetManager means filePath names an asset; otherwise it is a file-system path.
     * Returns null when the asset can't be opened or the decode yields nothing.
     */
    final Bitmap decodeBitmap(AssetManager assets, String filePath, BitmapFactory.Options options) {
        Bitmap bitmap = null;
        if (assets != null) {
            InputStream open = null;
            try {
                // The stream is closed on every path: after a successful decode, in the
                // IOException handler, and before any other Throwable is rethrown.
                open = assets.open(filePath);
                bitmap = BitmapFactory.decodeStream(open, null, options);
                if (open == null) {
                    return bitmap;
                }
            } catch (IOException e2) {
                if (open != null) {
                    try {
                        open.close();
                    } catch (IOException e3) {
                    }
                }
                return bitmap;
            } catch (Throwable th) {
                if (open != null) {
                    try {
                        open.close();
                    } catch (IOException e4) {
                    }
                }
                throw th;
            }
            try {
                open.close();
            } catch (IOException e) {
            }
        } else {
            try {
                bitmap = BitmapFactory.decodeFile(filePath, options);
            } catch (Error e6) {
                // Retry with a sample size that fits the screen
                if (this.appContext != null) {
                    // When a file decode throws an Error such as OutOfMemoryError, only the bounds
                    // are read first, and then the file is decoded again with a sample size set
                    // from the image-to-screen ratio. Without a context no retry happens and the
                    // result stays null.
                    BitmapFactory.Options options2 = new BitmapFactory.Options();
                    options2.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filePath, options2);
                    int i = this.appContext.getResources().getDisplayMetrics().widthPixels;
                    int i2 = this.appContext.getResources().getDisplayMetrics().heightPixels;
                    float f = ((float) options2.outWidth) / ((float) i);
                    float f2 = ((float) options2.outHeight) / ((float) i2);
                    // Example: a 4000x3000 image on a 1080x1920 screen gives f=3.70 and f2=1.56,
                    // so inSampleSize becomes 3. Ratios below 1 truncate to 0, which BitmapFactory
                    // treats as 1.
                    if (f < f2) {
                        options2.inSampleSize = (int) f2;
                    } else {
                        options2.inSampleSize = (int) f;
                    }
                    options2.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeFile(filePath, options2);
                }
            } catch (Exception e7) {
                // The same bounds-then-resample retry, applied when the decode throws an Exception
                // rather than an Error.
                if (this.appContext != null) {
                    BitmapFactory.Options options3 = new BitmapFactory.Options();
                    options3.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filePath, options3);
                    int i = this.appContext.getResources().getDisplayMetrics().widthPixels;
                    int i2 = this.appContext.getResources().getDisplayMetrics().heightPixels;
                    float f = ((float) options3.outWidth) / ((float) i);
                    float f2 = ((float) options3.outHeight) / ((float) i2);
                    if (f < f2) {
                        options3.inSampleSize = (int) f2;
                    } else {
                        options3.inSampleSize = (int) f;
                    }
                    options3.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeFile(filePath, options3);
                }
            }
        }
        return bitmap;
    }

    /**
     * Returns 1 when the image fits the screen in both dimensions. Otherwise the dimensions are
     * halved, and scale doubles while both halved dimensions divided by scale still exceed the
     * screen. Example on 1080x1920: 8000x6000 halves to 4000x3000; 3000/1>1920 and 4000/1>1080
     * give scale 2, then 3000/2=1500 stops the loop, so the result is 2.
     */
    final int calculateSampleSize(BitmapFactory.Options options) {
        int scale = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        int i = this.screenWidth;
        int i2 = this.screenHeight;
        if (height > i2 || width > i) {
            width /= 2;
            height /= 2;
            while (height / scale > i2 && width / scale > i) {
                scale *= 2;
            }
        }
        return scale;
    }
}
