package unnamed;

/**
 * Typed wrappers over aeb. Each one calls the superclass and casts the result back, so chained
 * calls keep this type. A cast fails if the superclass returns a different type.
 */
public final class AppRequestOptions extends aeb {

    public AppRequestOptions() {
    }

    public final AppRequestOptions transform(yn transformation) {
        return (AppRequestOptions) super.b(transformation);
    }

    public final AppRequestOptions placeholder(int resourceId) {
        return (AppRequestOptions) super.a(resourceId);
    }

    public final AppRequestOptions error(int resourceId) {
        return (AppRequestOptions) super.b(resourceId);
    }

    public final AppRequestOptions dontAnimate() {
        return (AppRequestOptions) super.c();
    }

    public final AppRequestOptions skipMemoryCache(boolean b) {
        return (AppRequestOptions) super.a(b);
    }

    public final AppRequestOptions override(int width, int height) {
        return (AppRequestOptions) super.a(width, height);
    }

    @Override
    public final Object clone() {
        return (AppRequestOptions) super.a();
    }

    /**
     * These route base-signature calls to the typed methods. Those methods call super explicitly,
     * so the calls never loop back here.
     */
    public final aeb b(yn transformation) {
        return transform(transformation);
    }

    public final aeb a(int resourceId) {
        return placeholder(resourceId);
    }

    public final aeb b(xd closeable) {
        return circleCrop(closeable);
    }

    public final aeb b(int resourceId) {
        return error(resourceId);
    }

    public final aeb a(boolean b) {
        return skipMemoryCache(b);
    }

    public final aeb a(int width, int height) {
        return override(width, height);
    }

    public final aeb a(aeb other) {
        return apply(other);
    }

    public final AppRequestOptions circleCrop(xd closeable) {
        return (AppRequestOptions) super.b(closeable);
    }

    public final AppRequestOptions dontTransform() {
        return (AppRequestOptions) super.e();
    }

    public final AppRequestOptions onlyRetrieveFromCache() {
        return (AppRequestOptions) super.h();
    }

    public final AppRequestOptions apply(aeb other) {
        return (AppRequestOptions) super.a(other);
    }
}
