/*
 * Receives the result of one bitmap load: the decoded bitmap, or failure.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onSuccess(Bitmap bitmap);

    void onFailure();
}
