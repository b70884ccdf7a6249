package unnamed;

import android.util.Pair;

/** A resource to fetch for a native ad: its URL and its type (icon or image). */
final class Pair2 extends Pair<String, Integer> {
    Pair2(String url, int type) {
        super(url, type);
    }
}
