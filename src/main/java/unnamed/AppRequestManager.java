/*
 * RequestManager whose builders are AppRequestBuilder and whose default options are kept as
 * AppRequestOptions. as() is redirected to asType. asBitmap and load cast what the superclass
 * returns, which succeeds only when the superclass obtains its builder through as().
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public final class AppRequestManager extends RequestManager {

    public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Raw constructor call; the builder's transcode class comes from resourceClass.
     */
    public final <ResourceType> AppRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        return new AppRequestBuilder(this.glide, this, resourceClass, this.context);
    }

    public final AppRequestBuilder<Bitmap> asBitmap() {
        return (AppRequestBuilder) super.asBitmap();
    }

    public final AppRequestBuilder<Drawable> load(Object model) {
        return (AppRequestBuilder) super.load(model);
    }

    public final AppRequestBuilder<Drawable> load(String string) {
        return (AppRequestBuilder) super.load(string);
    }

    /**
     * Plain RequestOptions are copied into a new AppRequestOptions, so the defaults that builders
     * start from keep the app type.
     */
    protected final void setRequestOptions(RequestOptions toSet) {
        if (toSet instanceof AppRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions((new AppRequestOptions()).apply(toSet));
        }
    }

    public final RequestBuilder as(Class cls) {
        return this.asType(cls);
    }
}
