package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/** Makes the page view of a theme preview: the picture, fitted inside the page. */
public class PreviewItemStrategy {
    public View instantiateItem(ViewGroup container, Drawable drawable) {
        ImageView image = new ImageView(container.getContext());
        // FIT_CENTER keeps the aspect ratio and shows the whole picture, centred in the page.
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageDrawable(drawable);
        return image;
    }
}
