/*
 * Fetches the items of each DownloadTask one after another on a DelayedExecutor thread, streaming
 * each URL into a ".part" file beside its path and renaming it into place once the body is fully
 * read. One shared instance is created lazily by getInstance, and toFileName with downloadDir
 * gives the name and folder for cached files. All listener calls go through one handler, so an
 * item's own start, progress and end reach its listener before the task hears of that item. A
 * failed item is reported and the run moves on.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs DownloadTasks one item at a time on a background thread, writing each item's URL to its
 * path (through a ".part" file, so a broken download never stands under the final name). Listeners
 * are told on the handler given to start, or on the main thread when it is null.
 */
public final class DownloadManager {
    public interface DownloadTaskListener {
        void onStart();

        /**
         * total is the task's item count, current is the 1-based number of the item just finished,
         * and currentSuccess is whether that item downloaded.
         */
        void onProgress(int total, int current, boolean currentSuccess, DownloadItem item);

        void onComplete();
    }

    public static final class DownloadItem {
        public interface DownloadItemListener {
            enum DownloadCancelReason {
            }

            void onStart();

            void onProgress(float progress);

            void onError(String reason);

            void onComplete(DownloadItem item);

            void onCancel(DownloadCancelReason reason);
        }

        public final String url;
        public final String path;
        final DownloadItemListener listener;

        public DownloadItem(String url, String path, DownloadItemListener listener) {
            this.url = url;
            this.path = path;
            this.listener = listener;
        }

        @Override
        public String toString() {
            return url + " -> " + path;
        }
    }

    /**
     * Created on the first getInstance call; getInstance is synchronized, so concurrent first
     * calls share one instance.
     */
    private static DownloadManager instance;

    /** Where downloads without a path of their own are kept. */
    public final File downloadDir;

    private DownloadManager() {
        downloadDir = CacheFiles.getDir();
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /** The name a URL's file has in downloadDir. */
    public static String toFileName(String url) {
        return CacheFiles.getName(url) + "." + CacheFiles.getExt(url);
    }

    public void start(final DownloadTask task, Handler handler) {
        final Handler callbackHandler = handler != null ? handler : new Handler(Looper.getMainLooper());
        DelayedExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final DownloadTaskListener taskListener = task.listener;
                post(callbackHandler, new Runnable() {
                    @Override
                    public void run() {
                        if (taskListener != null) {
                            taskListener.onStart();
                        }
                    }
                });
                // total is read once, so items added to the task after the run starts are not
                // fetched.
                final int total = task.items.size();
                for (int i = 0; i < total; i++) {
                    final DownloadItem item = task.items.get(i);
                    // download blocks until the item is finished, so the next item starts only
                    // after this one's file is in place or its error is known.
                    final boolean success = download(item, callbackHandler);
                    final int current = i + 1;
                    post(callbackHandler, new Runnable() {
                        @Override
                        public void run() {
                            if (taskListener != null) {
                                taskListener.onProgress(total, current, success, item);
                            }
                        }
                    });
                }
                // Posted after every progress runnable on the same handler, so onComplete reaches
                // the listener last.
                post(callbackHandler, new Runnable() {
                    @Override
                    public void run() {
                        if (taskListener != null) {
                            taskListener.onComplete();
                        }
                    }
                });
            }
        });
    }

    private static void post(Handler handler, Runnable runnable) {
        handler.post(runnable);
    }

    private static boolean download(final DownloadItem item, Handler handler) {
        final DownloadItem.DownloadItemListener listener = item.listener;
        if (listener != null) {
            post(handler, new Runnable() {
                @Override
                public void run() {
                    listener.onStart();
                }
            });
        }
        File target = new File(item.path);
        // The part file sits beside the target, e.g. /x/a.zip is written as /x/a.zip.part.
        File partial = new File(item.path + ".part");
        HttpURLConnection connection = null;
        String error = null;
        try {
            connection = (HttpURLConnection) new URL(item.url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200 is a failure, e.g. 206 or 304.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                error = "HTTP " + connection.getResponseCode();
            } else {
                // getContentLength gives -1 when the server sends no length, and then no progress
                // is reported.
                long length = connection.getContentLength();
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(partial);
                try {
                    byte[] buffer = new byte[8192];
                    long read = 0;
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        read += n;
                        if (length > 0 && listener != null) {
                            // The fraction of the body read so far, from 0 to 1, e.g. 8192 of
                            // 32768 bytes gives 0.25.
                            final float progress = (float) read / length;
                            post(handler, new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgress(progress);
                                }
                            });
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                // Only a fully read body is renamed into place; a failed rename counts as an
                // error, so the part file is removed below.
                if (!partial.renameTo(target)) {
                    error = "cannot move to " + item.path;
                }
            }
        } catch (Exception e) {
            // String.valueOf turns a null message into the text "null", so error is never left
            // null after an exception.
            error = String.valueOf(e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Any failure, whether HTTP status, I/O or rename, removes the part file.
        if (error != null) {
            partial.delete();
        }
        if (listener != null) {
            final String reason = error;
            post(handler, new Runnable() {
                @Override
                public void run() {
                    if (reason == null) {
                        listener.onComplete(item);
                    } else {
                        listener.onError(reason);
                    }
                }
            });
        }
        // This result becomes the task listener's currentSuccess for the item.
        return error == null;
    }
}
