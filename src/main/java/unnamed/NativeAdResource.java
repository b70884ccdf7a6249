package unnamed;

import android.util.Pair;

/** A resource to fetch for a native ad: its URL and its type (icon or image). */
final class NativeAdResource extends Pair<String, Integer> {
    /**
     * first holds the URL and second the type; Pair fields are final.
     */
    NativeAdResource(String url, int type) {
        super(url, type);
    }
}
