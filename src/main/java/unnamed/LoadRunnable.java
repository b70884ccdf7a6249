/*
 * Loads one bitmap off the calling thread and hands the result to handler through
 * PostResultRunnable. It tries BitmapCache first, then decodes the file with the loader's shared
 * decodeOptions; it creates these when null and writes an automatic inSampleSize into them. It
 * then scales the bitmap against the loader's screen size, caches it and posts it. The loader's
 * cancelled flag is checked before starting, after a failed decode and again on delivery.
 */
package unnamed;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;

import java.io.File;

final class LoadRunnable implements Runnable {
    final String path;
    final BitmapLoader loader;
    final AssetManager assets;
    final boolean skipCache;
    final BitmapCallback callback;
    final Handler handler;
    LoadRunnable(BitmapLoader loader, String path, BitmapCallback callback, Handler handler) {
        this.loader = loader;
        this.skipCache = false;
        this.path = path;
        this.assets = null;
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public final void run() {
        if (!this.loader.cancelled) {
            // This code-0 error accompanies every successful result.
            TaskError loadError = new TaskError(0, "null");
            Bitmap bitmap2;
            if (this.skipCache) {
                bitmap2 = null;
            } else {
                bitmap2 = BitmapCache.getBitmap(this.path, this.loader.decodeOptions);
            }
            if (bitmap2 != null) {
                postResult(bitmap2, loadError);
                return;
            }
            if (this.assets == null) {
                File file = new File(this.path);
                if (file.exists()) {
                    // Touching the modification time marks the file as just used.
                    file.setLastModified(System.currentTimeMillis());
                }
            }
            if (this.loader.decodeOptions == null) {
                this.loader.decodeOptions = new BitmapFactory.Options();
            }
            // Sampling is computed only when it is enabled and no sampling factor above 1 is set.
            // The bounds-only decode reads outWidth and outHeight without allocating pixels, and
            // the resulting factor goes into the shared options.
            if (this.loader.autoSample && this.loader.decodeOptions.inSampleSize <= 1) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                this.loader.decodeBitmap(this.assets, this.path, options);
                int i = options.outWidth;
                int i2 = options.outHeight;
                this.loader.decodeOptions.inSampleSize = this.loader.calculateSampleSize(options);
                this.loader.decodeOptions.inJustDecodeBounds = false;
            }
            TaskError msg;
            bitmap2 = this.loader.decodeBitmap(this.assets, this.path, this.loader.decodeOptions);
            if (bitmap2 == null) {
                bitmap2 = null;
            } else {
                // Shrink only when the bitmap is larger than the screen in both dimensions
                float f;
                float f2;
                int width = bitmap2.getWidth();
                int height = bitmap2.getHeight();
                int i = this.loader.screenWidth;
                int i2 = this.loader.screenHeight;
                float f3 = ((float) i) / ((float) width);
                float f4 = ((float) i2) / ((float) height);
                // If either ratio is 1 or more, the scale stays 1 on both axes.
                if (f3 >= 1.0f || f4 >= 1.0f) {
                    f = 1.0f;
                    f2 = 1.0f;
                } else {
                    float f5;
                    // The larger ratio is used so the bitmap still covers the screen in both
                    // dimensions. With a 1080x1920 screen and a 2160x3000 bitmap, ratios 0.5 and
                    // 0.64 give 0.64, or about 1382x1920.
                    if (f3 >= f4) {
                        f5 = f3;
                    } else {
                        f5 = f4;
                    }
                    float f6 = f5;
                    f2 = f6;
                    f = f6;
                }
                Matrix matrix = new Matrix();
                matrix.setScale(f, f2);
                bitmap2 = Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.getWidth(), bitmap2.getHeight(), matrix, true);
            }
            Bitmap bitmap3;
            // A decoded bitmap is cached under its path and options. A failed decode ends silently
            // if the load was cancelled; otherwise it posts error code 1 with the path.
            if (bitmap2 != null) {
                BitmapCache.putBitmap(this.path, bitmap2, this.loader.decodeOptions);
                bitmap3 = bitmap2;
                msg = loadError;
            } else if (this.loader.cancelled) {
                return;
            } else {
                msg = new TaskError(1, "bitmap decode error (" + this.path + ")");
                bitmap3 = null;
            }
            postResult(bitmap3, msg);
        }
    }

    /**
     * Posting makes the callback run on the handler's thread rather than on the loading thread.
     */
    private void postResult(Bitmap bitmap, TaskError loadError) {
        Runnable postResultRunnable = new PostResultRunnable(this, bitmap, loadError);
        this.handler.post(postResultRunnable);
    }

    @Override
    protected final void finalize() throws Throwable {
        super.finalize();
    }
}
