/*
 * Decodes one fixed drawable into bitmap when loadBitmap is called; bounds and clipBounds start as
 * empty rectangles for callers to fill.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

/**
 * Holds one bitmap decoded from a fixed drawable, with its bounds and clip bounds.
 */
public class ResourceBitmapLoader {
    private static final String TAG = ResourceBitmapLoader.class.getName();
    public Bitmap bitmap;
    private Context context;
    public Rect bounds;
    public Rect clipBounds;

    public ResourceBitmapLoader(Context context) {
        this.context = context;
        this.bounds = new Rect();
        this.clipBounds = new Rect();
    }

    public final void loadBitmap() {
        try {
            // On OutOfMemoryError the trace is printed and bitmap keeps its earlier value, which
            // is null before the first successful load.
            this.bitmap = BitmapFactory.decodeResource(this.context.getResources(), 2130839133);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }
}
