package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public final class AppRequestManager extends ws {

    public AppRequestManager(wl glide, adb lifecycle, adg treeNode) {
        super(glide, lifecycle, treeNode);
    }

    /**
     * Constructs the builder directly, so the result is always an AppRequestBuilder.
     */
    public final <ResourceType> AppRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        return new AppRequestBuilder(this.a, this, resourceClass);
    }

    public final AppRequestBuilder<Bitmap> asBitmap() {
        return (AppRequestBuilder) super.e();
    }

    public final AppRequestBuilder<Drawable> load(Object model) {
        return (AppRequestBuilder) super.a(model);
    }

    /**
     * Foreign options are wrapped in a new AppRequestOptions before storing, so the stored options
     * always have that type.
     */
    protected final void a(aeb toSet) {
        if (toSet instanceof AppRequestOptions) {
            super.a(toSet);
        } else {
            super.a((new AppRequestOptions()).apply(toSet));
        }
    }

    public final wr a(Class cls) {
        return this.asType(cls);
    }

    public final wr a(Object o) {
        return this.load(o);
    }
}
