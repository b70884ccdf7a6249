/*
 * Hands a finished share file to a FileCallback. IconLoadTask posts it through DelayedExecutor
 * after the download and copy steps.
 */
package unnamed;

import java.io.File;

final class CallbackRunnable implements Runnable {
    private final ShareTempFiles.FileCallback callback;
    private final File file;

    @Override
    public final void run() {
        ShareTempFiles.FileCallback fileCallback = this.callback;
        File dataFile = this.file;
        // A null callback drops the result. The file may itself be null when the download or copy
        // failed, and it is passed on unchanged.
        if (fileCallback != null) {
            fileCallback.onFileReady(dataFile);
        }
    }

    CallbackRunnable(ShareTempFiles.FileCallback fileCallback, File file) {
        this.callback = fileCallback;
        this.file = file;
    }
}
