/*
 * Downloads a url into a file and reports success once the file is written, skipping the download
 * when the file already exists. It sets its own result listener on the inherited request, and that
 * listener saves the response body before calling notifySuccess.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public final class CachedFileLoader extends UrlAdLoader {
    protected final String filePath;

    public CachedFileLoader(final Context context, final String url, final String filePath) {
        super(url);
        // An empty path falls back to a cache path derived from the context and the url.
        if (TextUtils.isEmpty(filePath)) {
            this.filePath = CacheFileUtils.getCacheFilePath(context, url);
        }
        else {
            this.filePath = filePath;
        }
        this.request.setOnResultListener(new AdHttpRequest.OnResultListener() {
            @Override
            public final void onFailed(final AdFailure error) {
                CachedFileLoader.this.onFail(error);
            }
            
            @Override
            public final void onFinished(final AdHttpRequest finishedRequest) {
                // An unsuccessful response fails with the request's own error; only a successful
                // body is written to disk.
                if (finishedRequest.isSuccessful()) {
                    // A failed write is reported as AdFailure -1000 instead of success.
                    final boolean saved = CacheFileUtils.saveToFile(CachedFileLoader.this.filePath, finishedRequest.body);
                    Object target;
                    if (saved) {
                        target = CachedFileLoader.this;
                    }
                    else {
                        target = new AdFailure(-1000, "");
                    }
                    if (saved) {
                        ((CachedFileLoader)target).notifySuccess();
                        return;
                    }
                    CachedFileLoader.this.onFail((AdFailure)target);
                }
                else {
                    CachedFileLoader.this.onFail(finishedRequest.getError());
                }
            }
        });
    }

    @Override
    protected final void onStart() {
        // An existing file counts as success without any request; its contents are not checked.
        if (!TextUtils.isEmpty(this.filePath) && new File(this.filePath).exists()) {
            this.notifySuccess();
        } else {
            super.onStart();
        }
    }
}
