/*
 * Glide request builder whose chained setters return AppRequestBuilder and keep the request's
 * options as AppRequestOptions. Each option setter reads the current options through
 * getMutableOptions. If they are already AppRequestOptions it updates them in place; otherwise it
 * copies them into a fresh AppRequestOptions first. Either way it stores the result back in
 * requestOptions. The load, listener, transition, clone and apply overrides call the superclass
 * and cast its result, so a chain keeps this type only while the superclass hands back this
 * builder. AppRequestManager creates these builders, and the private copy constructor serves only
 * to derive the File builder for download-only requests.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public final class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Copies the state of another builder into one with a new transcode class;
     * getDownloadOnlyRequest uses it to turn this builder into a File builder.
     */
    private AppRequestBuilder(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Package-private entry point that AppRequestManager.asType calls with the manager's Glide
     * instance and context.
     */
    AppRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public final AppRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {

        // When the stored value is not yet an AppRequestOptions, a new one first applies the
        // existing requestOptions, so earlier settings are carried over and the change is added on top. The
        // other setters follow the same pattern.
        if (this.getMutableOptions() instanceof AppRequestOptions) {
            this.requestOptions = ((AppRequestOptions) this.getMutableOptions()).transform(transformation);
        } else {
            this.requestOptions = (new AppRequestOptions())
                    .apply(this.requestOptions).transform(transformation);
        }
        // Returns this builder rather than a copy, so a reference the caller already holds sees
        // the change.
        return this;

    }

    public final AppRequestBuilder<TranscodeType> placeholder(int resourceId) {
        if (this.getMutableOptions() instanceof AppRequestOptions) {
            this.requestOptions = ((AppRequestOptions) this.getMutableOptions()).placeholder(resourceId);
        } else {
            this.requestOptions = (new AppRequestOptions())
                    .apply(this.requestOptions).placeholder(resourceId);
        }
        return this;

    }

    public final AppRequestBuilder<TranscodeType> error(int resourceId) {
        if (this.getMutableOptions() instanceof AppRequestOptions) {
            this.requestOptions = ((AppRequestOptions) this.getMutableOptions()).error(resourceId);
        } else {
            this.requestOptions = (new AppRequestOptions())
                    .apply(this.requestOptions).error(resourceId);
        }
        return this;

    }

    public final AppRequestBuilder<TranscodeType> dontAnimate() {

        if (this.getMutableOptions() instanceof AppRequestOptions) {
            this.requestOptions = ((AppRequestOptions) this.getMutableOptions()).dontAnimate();
        } else {
            this.requestOptions = (new AppRequestOptions())
                    .apply(this.requestOptions).dontAnimate();
        }
        return this;

    }

    /**
     * Width and height go to the options unchanged; no range check happens in this class.
     */
    public final AppRequestBuilder<TranscodeType> override(int width, int height) {
        if (this.getMutableOptions() instanceof AppRequestOptions) {
            this.requestOptions = ((AppRequestOptions) this.getMutableOptions()).override(width, height);
        } else {
            this.requestOptions = (new AppRequestOptions())
                    .apply(this.requestOptions).override(width, height);
        }
        return this;

    }

    public final AppRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        if (this.getMutableOptions() instanceof AppRequestOptions) {
            this.requestOptions = ((AppRequestOptions) this.getMutableOptions()).diskCacheStrategy(strategy);
        } else {
            this.requestOptions = (new AppRequestOptions())
                    .apply(this.requestOptions).diskCacheStrategy(strategy);
        }
        return this;

    }

    public final AppRequestBuilder<TranscodeType> centerCrop() {
        if (this.getMutableOptions() instanceof AppRequestOptions) {
            this.requestOptions = ((AppRequestOptions) this.getMutableOptions()).centerCrop();
        } else {
            this.requestOptions = (new AppRequestOptions())
                    .apply(this.requestOptions).centerCrop();
        }
        return this;

    }

    public final AppRequestBuilder<TranscodeType> fitCenter() {
        if (this.getMutableOptions() instanceof AppRequestOptions) {
            this.requestOptions = ((AppRequestOptions) this.getMutableOptions()).fitCenter();
        } else {
            this.requestOptions = (new AppRequestOptions())
                    .apply(this.requestOptions).fitCenter();
        }
        return this;

    }

    public final AppRequestBuilder<TranscodeType> circleCrop() {
        if (this.getMutableOptions() instanceof AppRequestOptions) {
            this.requestOptions = ((AppRequestOptions) this.getMutableOptions()).circleCrop();
        } else {
            this.requestOptions = (new AppRequestOptions())
                    .apply(this.requestOptions).circleCrop();
        }
        return this;

    }

    /**
     * Unlike the other setters, this one does not wrap the options in AppRequestOptions. The
     * stored value is whatever format() returns on the mutable options, so it is AppRequestOptions
     * only if it already was.
     */
    public final AppRequestBuilder<TranscodeType> format(DecodeFormat format) {
        this.requestOptions = getMutableOptions().format(format);
        return this;
    }

    /**
     * Shared by apply; the cast relies on super.apply returning this same builder.
     */
    private AppRequestBuilder<TranscodeType> applyOptions(RequestOptions requestOptions) {
        return (AppRequestBuilder) super.apply(requestOptions);
    }

    /**
     * Builds a File-typed builder from this one and applies DOWNLOAD_ONLY_OPTIONS to it.
     */
    protected final AppRequestBuilder<File> getDownloadOnlyRequest() {
        return (new AppRequestBuilder<File>(File.class, this))
                .applyOptions(DOWNLOAD_ONLY_OPTIONS);
    }

    public final AppRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (AppRequestBuilder) super.transition(transitionOptions);
    }

    public final AppRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        return (AppRequestBuilder) super.listener(requestListener);
    }

    /**
     * loadUri and loadFile call super.load directly, so the load(Uri) and load(File) overrides
     * below can delegate to them without calling themselves again.
     */
    public final AppRequestBuilder<TranscodeType> load(String string) {
        return (AppRequestBuilder) super.load(string);
    }

    public final AppRequestBuilder<TranscodeType> loadUri(Uri uri) {
        return (AppRequestBuilder) super.load(uri);
    }

    public final AppRequestBuilder<TranscodeType> loadFile(File file) {
        return (AppRequestBuilder) super.load(file);
    }

    public final AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder) super.clone();
    }

    /**
     * Keeps the superclass signature with its RequestBuilder return type; the object returned is
     * still this AppRequestBuilder after the cast in loadUri.
     */
    public final RequestBuilder<TranscodeType> load(Uri uri) {
        return loadUri(uri);
    }

    public final RequestBuilder<TranscodeType> load(File file) {
        return loadFile(file);
    }

    /**
     * Public apply goes through applyOptions so the cast to AppRequestBuilder lives in one place.
     */
    public final AppRequestBuilder<TranscodeType> apply(RequestOptions requestOptions) {
        return applyOptions(requestOptions);
    }
}
