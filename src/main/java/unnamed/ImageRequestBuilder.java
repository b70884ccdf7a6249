package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * The app's Glide entry point (Glide's generated GlideApp): requests made through it are typed
 * AppRequestManager / AppRequestBuilder.
 */
public final class ImageRequestBuilder {

    private ImageRequestBuilder() {
    }

    public static Glide get(Context context) {
        return Glide.get(context);
    }

    public static AppRequestManager with(Context context) {
        // The cast needs Glide.with to return an AppRequestManager; anything else throws
        // ClassCastException here.
        return (AppRequestManager) Glide.with(context);
    }

    public static AppRequestManager from(Context context) {
        // Same as with.
        return with(context);
    }
}
