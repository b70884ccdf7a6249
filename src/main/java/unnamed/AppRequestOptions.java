/*
 * Glide request options whose setters return AppRequestOptions, so AppRequestBuilder can store and
 * chain them without losing the type. AppRequestBuilder and AppRequestManager convert plain
 * options into this class through apply, which copies another options object's settings onto this
 * one.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Typed wrappers over RequestOptions. Each one calls the superclass and casts the result back, so chained
 * calls keep this type. A cast fails if the superclass returns a different type.
 */
public final class AppRequestOptions extends RequestOptions {

    public AppRequestOptions() {
    }

    public final AppRequestOptions transform(Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.transform(transformation);
    }

    public final AppRequestOptions placeholder(int resourceId) {
        return (AppRequestOptions) super.placeholder(resourceId);
    }

    public final AppRequestOptions error(int resourceId) {
        return (AppRequestOptions) super.error(resourceId);
    }

    public final AppRequestOptions dontAnimate() {
        return (AppRequestOptions) super.dontAnimate();
    }

    public final AppRequestOptions skipMemoryCache(boolean b) {
        return (AppRequestOptions) super.skipMemoryCache(b);
    }

    public final AppRequestOptions override(int width, int height) {
        return (AppRequestOptions) super.override(width, height);
    }

    @Override
    public final AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    public final AppRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (AppRequestOptions) super.diskCacheStrategy(strategy);
    }

    public final AppRequestOptions centerCrop() {
        return (AppRequestOptions) super.centerCrop();
    }

    public final AppRequestOptions dontTransform() {
        return (AppRequestOptions) super.dontTransform();
    }

    /**
     * Always requests cache-only retrieval; clearing the flag needs the inherited
     * onlyRetrieveFromCache(boolean) with false.
     */
    public final AppRequestOptions onlyRetrieveFromCache() {
        return (AppRequestOptions) super.onlyRetrieveFromCache(true);
    }

    /**
     * Merges the other options' settings into this object; AppRequestBuilder and AppRequestManager
     * call it on a fresh instance to carry existing settings over.
     */
    public final AppRequestOptions apply(RequestOptions other) {
        return (AppRequestOptions) super.apply(other);
    }
}
