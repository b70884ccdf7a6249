/*
 * Global layout listener that fills a banner ImageView once the view has a width. It shows the
 * banner from the disk cache when that file decodes. Otherwise it loads the URL through the image
 * request builder as an RGB_565 bitmap, showing the gray download drawable while loading and on
 * error.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.bumptech.glide.load.DecodeFormat;

public final class GameLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GameBannerManager manager;
    final ImageView imageView;
    final String url;
    final Context context;
    public GameLayoutListener(GameBannerManager manager, ImageView imageView, String url, Context context) {
        this.manager = manager;
        this.imageView = imageView;
        this.url = url;
        this.context = context;
    }
    public final void onGlobalLayout() {
        // Layout passes before the view is measured report a width of 0; returning here keeps the
        // listener registered for a later pass.
        if (this.imageView.getWidth() <= 0) {
            return;
        }
        // Removed before loading, so later layout passes don't load the image again.
        this.imageView.getViewTreeObserver().removeGlobalOnLayoutListener((ViewTreeObserver.OnGlobalLayoutListener)this);
        Bitmap bitmap = GameBannerManager.loadBitmap(this.url);
        if (bitmap != null) {
            this.imageView.setImageBitmap(bitmap);
        } else {
            ((AppRequestManager) ImageRequestBuilder.with(this.context))
                    .asBitmap()
                    .load(this.url)
                    .placeholder(R.drawable.ic_locker_tip_download_gray)
                    .error(R.drawable.ic_locker_tip_download_gray)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .into(this.imageView);
        }
    }
}
