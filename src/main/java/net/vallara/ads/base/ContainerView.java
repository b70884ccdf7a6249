package net.vallara.ads.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.FrameLayout;
import android.widget.ImageView;

import unnamed.CacheFileUtils;

/** The views a native ad's icon and main image are shown in. */
public final class ContainerView {
    private ContainerView() {
    }

    /** Shows the downloaded image of an URL; nothing while it is not downloaded. */
    static void showImage(FrameLayout frame, Context context, String url) {
        // Cleared first, so an image not yet cached leaves the frame empty instead of showing the
        // previous ad's image.
        frame.removeAllViews();
        String path = CacheFileUtils.getCachedFilePath(context, url);
        // decodeFile answers null for a file it cannot decode; then the frame also stays empty.
        // Decoding runs on the calling thread.
        Bitmap bitmap = path != null ? BitmapFactory.decodeFile(path) : null;
        if (bitmap != null) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageBitmap(bitmap);
            // -1 is MATCH_PARENT for both sides; with CENTER_CROP the image fills the frame and
            // its overflow is cut off.
            frame.addView(image, new FrameLayout.LayoutParams(-1, -1));
        }
    }

    public static class AcbNativeAdIconView extends FrameLayout {
        public AcbNativeAdIconView(Context context) {
            super(context);
        }

        /** Inflated from an ad template layout. */
        public AcbNativeAdIconView(Context context, android.util.AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Replaces what this view shows with the cached image of url.
         */
        public void a(Context context, String url) {
            showImage(this, context, url);
        }
    }

    public static class AcbNativeAdPrimaryView extends FrameLayout {
        public AcbNativeAdPrimaryView(Context context) {
            super(context);
        }

        /** Inflated from an ad template layout. */
        public AcbNativeAdPrimaryView(Context context, android.util.AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Replaces what this view shows with the cached image of url.
         */
        public void a(Context context, String url) {
            showImage(this, context, url);
        }
    }
}
