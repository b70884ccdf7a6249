package unnamed;

import android.net.Uri;

import java.io.File;

/**
 * Builder whose setters keep the stored options as AppRequestOptions, so later typed calls can
 * change them directly.
 */
public final class AppRequestBuilder<TranscodeType> extends wr<TranscodeType> {

    private AppRequestBuilder(Class<TranscodeType> transcodeClass, wr<?> other) {
        super(transcodeClass, other);
    }

    AppRequestBuilder(wl glide, ws requestManager, Class<TranscodeType> transcodeClass) {
        super(glide, requestManager, transcodeClass);
    }

    public final AppRequestBuilder<TranscodeType> transform(yn transformation) {

        // When the stored value is not yet an AppRequestOptions, a new one first applies the
        // existing b, so earlier settings are carried over and the change is added on top. The
        // other setters follow the same pattern.
        if (this.a() instanceof AppRequestOptions) {
            this.b = ((AppRequestOptions) this.a()).transform(transformation);
        } else {
            this.b = (new AppRequestOptions())
                    .apply(this.b).transform(transformation);
        }
        return this;

    }

    public final AppRequestBuilder<TranscodeType> placeholder(int resourceId) {
        if (this.a() instanceof AppRequestOptions) {
            this.b = ((AppRequestOptions) this.a()).placeholder(resourceId);
        } else {
            this.b = (new AppRequestOptions())
                    .apply(this.b).placeholder(resourceId);
        }
        return this;

    }

    public final AppRequestBuilder<TranscodeType> error(int resourceId) {
        if (this.a() instanceof AppRequestOptions) {
            this.b = ((AppRequestOptions) this.a()).error(resourceId);
        } else {
            this.b = (new AppRequestOptions())
                    .apply(this.b).error(resourceId);
        }
        return this;

    }

    public final AppRequestBuilder<TranscodeType> dontAnimate() {

        if (this.a() instanceof AppRequestOptions) {
            this.b = ((AppRequestOptions) this.a()).skipMemoryCache(false);
        } else {
            this.b = (new AppRequestOptions())
                    .apply(this.b).skipMemoryCache(false);
        }
        return this;

    }

    public final AppRequestBuilder<TranscodeType> override(int width, int height) {
        if (this.a() instanceof AppRequestOptions) {
            this.b = ((AppRequestOptions) this.a()).override(width, height);
        } else {
            this.b = (new AppRequestOptions())
                    .apply(this.b).override(width, height);
        }
        return this;

    }

    public final AppRequestBuilder<TranscodeType> circleCrop(xd closeable) {
        if (this.a() instanceof AppRequestOptions) {
            this.b = ((AppRequestOptions) this.a()).circleCrop(closeable);
        } else {
            this.b = (new AppRequestOptions())
                    .apply(this.b).circleCrop(closeable);
        }
        return this;

    }

    public final AppRequestBuilder<TranscodeType> centerCrop() {
        if (this.a() instanceof AppRequestOptions) {
            this.b = ((AppRequestOptions) this.a()).dontAnimate();
        } else {
            this.b = (new AppRequestOptions())
                    .apply(this.b).dontAnimate();
        }
        return this;

    }

    public final AppRequestBuilder<TranscodeType> fitCenter() {
        if (this.a() instanceof AppRequestOptions) {
            this.b = ((AppRequestOptions) this.a()).dontTransform();
        } else {
            this.b = (new AppRequestOptions())
                    .apply(this.b).dontTransform();
        }
        return this;

    }

    public final AppRequestBuilder<TranscodeType> circleCrop() {
        if (this.a() instanceof AppRequestOptions) {
            this.b = ((AppRequestOptions) this.a()).onlyRetrieveFromCache();
        } else {
            this.b = (new AppRequestOptions())
                    .apply(this.b).onlyRetrieveFromCache();
        }
        return this;

    }

    private AppRequestBuilder<TranscodeType> applyOptions(aeb requestOptions) {
        return (AppRequestBuilder) super.a(requestOptions);
    }

    /**
     * Builds a File-typed builder from this one and applies a to it.
     */
    protected final wr c() {
        return (new AppRequestBuilder(File.class, this))
                .applyOptions(a);
    }

    /**
     * The casts here rely on the superclass returning an AppRequestBuilder.
     */
    public final AppRequestBuilder<TranscodeType> transition(wt<?, ? super TranscodeType> transitionOptions) {
        return (AppRequestBuilder) super.a(transitionOptions);
    }

    public final AppRequestBuilder<TranscodeType> thumbnail(aea<TranscodeType> thumbnailRequest) {
        return (AppRequestBuilder) super.a(thumbnailRequest);
    }

    public final AppRequestBuilder<TranscodeType> load(String string) {
        return (AppRequestBuilder) super.a(string);
    }

    public final AppRequestBuilder<TranscodeType> loadUri(Uri uri) {
        return (AppRequestBuilder) super.a(uri);
    }

    public final AppRequestBuilder<TranscodeType> loadFile(File file) {
        return (AppRequestBuilder) super.a(file);
    }

    public final Object clone() {
        return (AppRequestBuilder) super.b();
    }

    /**
     * These route base-signature calls to the typed methods. Those methods call super explicitly,
     * so the calls do not loop back here.
     */
    public final wr a(Uri uri) {
        return loadUri(uri);
    }

    public final wr a(File file) {
        return loadFile(file);
    }

    public final wr a(String string) {
        return load(string);
    }

    public final wr a(aea thumbnailRequest) {
        return thumbnail(thumbnailRequest);
    }

    public final wr a(wt transitionOptions) {
        return transition(transitionOptions);
    }

    public final wr a(aeb requestOptions) {
        return applyOptions(requestOptions);
    }
}
