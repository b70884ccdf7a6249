/*
 * Background task that downloads an image from a path at 200 dp square and copies it into a share
 * file. It then posts the result to a FileCallback through DelayedExecutor, wrapped in a
 * CallbackRunnable. The callback receives null when the path is empty, when the download is
 * interrupted or fails, or when the copy fails.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.concurrent.ExecutionException;

public final class IconLoadTask implements Runnable {
    private final String packagePath;
    private final Context context;
    private final ShareTempFiles.FileCallback callback;

    @Override
    public final void run() {
        String iconPath = this.packagePath;
        Context context = this.context;
        ShareTempFiles.FileCallback fileCallback = this.callback;
        File iconFile = null;
        String extension = "";
        try {
            if (!TextUtils.isEmpty(iconPath)) {
                // Takes the last four characters as the extension, assuming a dot plus three
                // letters. For example, icon.png yields .png, which names the share file.
                extension = iconPath.substring(iconPath.length() - 4);
                // get blocks the running thread until the request completes. Both target sides are
                // 200 dp converted to pixels.
                iconFile = (File) ImageRequestBuilder.from(context).download(iconPath).submit(DensityUtils.dpToPx(200.0f), DensityUtils.dpToPx(200.0f)).get();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e2) {
            e2.printStackTrace();
        }
        // createShareFile returns null for a null iconFile, so every earlier failure reaches the
        // callback as a null file.
        File shareFile = ShareTempFiles.createShareFile(context, iconFile, extension);
        DelayedExecutor.post(new CallbackRunnable(fileCallback, shareFile));
    }

    private IconLoadTask(String str, Context context, ShareTempFiles.FileCallback fileCallback) {
        this.packagePath = str;
        this.context = context;
        this.callback = fileCallback;
    }

    /**
     * The only way to build the task, since the constructor is private.
     */
    public static Runnable createTask(String packagePath, Context context, ShareTempFiles.FileCallback callback) {
        return new IconLoadTask(packagePath, context, callback);
    }
}
