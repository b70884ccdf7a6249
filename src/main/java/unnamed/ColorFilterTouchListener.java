/*
 * Gives an image view pressed feedback while a finger is down. Mode 0 tints the current image with
 * a translucent dark color filter; mode 1 swaps the image for a solid color drawable and restores
 * the saved one on release or cancel. Any other mode does nothing, and a null image view disables
 * the listener.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public final class ColorFilterTouchListener implements View.OnTouchListener {

    /**
     * Black at alpha 33 of 255, a light darkening overlay.
     */
    private static final int pressedColor = Color.argb(33, 0, 0, 0);

    private ImageView imageView;

    private int mode;

    /**
     * Holds the mode 1 image between ACTION_DOWN and ACTION_UP or ACTION_CANCEL; it is cleared
     * after restoring so the listener does not keep the drawable.
     */
    private Drawable savedDrawable;

    public ColorFilterTouchListener(ImageView imageView) {
        this(imageView, 0);
    }
    /**
     * Instantiates a touch listener that tints an image view while it is pressed.
     *
     * @param imageView The image view to be filtered.
     * @param mode      The mode used when applying color filter.
     */
    public ColorFilterTouchListener(final ImageView imageView, final int mode) {

        this.imageView = imageView;
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        if (this.imageView != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    switch (mode) {
                        case 0:
                            this.imageView.setColorFilter(pressedColor);
                            break;
                        case 1:
                            savedDrawable = imageView.getDrawable();
                            imageView.setImageDrawable(new ColorDrawable(pressedColor));
                            break;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    switch (mode) {
                        case 0:
                            // A fully transparent color leaves the image visually untinted.
                            this.imageView.setColorFilter(0);
                            break;
                        case 1:
                            imageView.setImageDrawable(savedDrawable);
                            savedDrawable = null;
                            break;
                    }
                    break;
            }

        }

        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }

}
