/*
 * Copies a file into a share_temp folder under the app's external files directory and names it
 * after the app name string plus an extension. Also declares the callback that delivers the
 * resulting file.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public final class ShareTempFiles {
    static File createShareFile(Context context, File file, String fileExtension) {
        File shareFile = null;
        // A null source returns null without touching storage.
        if (file != null) {
            File shareTempDir = new File(context.getExternalFilesDir(null), "share_temp");
            if (!shareTempDir.exists()) {
                shareTempDir.mkdirs();
            }
            String appName = context.getResources().getString(R.string.lucky_local_app_name);
            // The name depends only on the app name and the extension, so every share with the
            // same extension targets the same path.
            shareFile = new File(shareTempDir, appName + fileExtension);
            try {
                DisplayUtils.copyFile(file, shareFile);
            } catch (IOException e) {
                e.printStackTrace();
                // A failed copy yields null, so the callback sees a failure instead of a partial
                // file.
                shareFile = null;
            }
        }
        return shareFile;
    }

    public interface FileCallback {
        void onFileReady(File file);
    }
}
