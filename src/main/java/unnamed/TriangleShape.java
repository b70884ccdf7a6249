/*
 * Drawable shape that draws an isosceles triangle filling a width by height box and reports the
 * same triangle as its outline.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.drawable.shapes.PathShape;

public final class TriangleShape extends PathShape {
    private Path path;

    private TriangleShape(Path path, float stdWidth, float stdHeight) {
        super(path, stdWidth, stdHeight);
        this.path = path;
    }

    public static TriangleShape create(float width, float height, boolean isUpwards) {
        Path path = new Path();
        // Upwards puts the base along the bottom edge and the apex at top centre; for 20 by 10 the
        // points are (0,10), (20,10), (10,0). Downwards mirrors this with the base on the top
        // edge.
        if (isUpwards) {
            path.moveTo(0, height);
            path.lineTo(width, height);
            path.lineTo(width / 2f, 0f);
            path.close();
        } else {
            path.moveTo(0, 0);
            path.lineTo(width / 2f, height);
            path.lineTo(width, 0);
            path.close();
        }

        return new TriangleShape(path, width, height);
    }

    /**
     * The convex path lets the view outline, and so its shadow, follow the triangle.
     */
    public final void getOutline(Outline outline) {
        outline.setConvexPath(this.path);
    }
}
