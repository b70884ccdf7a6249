package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;

import com.torteren.antivirus.boost.cleaner.desktop.DragLayer;

/**
 * The picture of a dragged item that follows the finger in the DragLayer. A drop target tints it
 * while the item hovers over it.
 */
public class DragView extends View {
    private final Bitmap bitmap;
    /**
     * FILTER_BITMAP_FLAG smooths the picture whenever it is drawn scaled.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final DragLayer dragLayer;
    /** Where the finger holds the picture, from its top-left corner. */
    private final int registrationX;
    private final int registrationY;
    /** The scale the picture had when a drop animation took it over. */
    public float initialScale = 1f;

    public DragView(Context context, DragLayer dragLayer, Bitmap bitmap, int registrationX, int registrationY) {
        super(context);
        this.dragLayer = dragLayer;
        this.bitmap = bitmap;
        this.registrationX = registrationX;
        this.registrationY = registrationY;
        // Measured at once so the view has the bitmap's size before it is added to the layer.
        measure(MeasureSpec.makeMeasureSpec(bitmap.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(bitmap.getHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always the bitmap's size, whatever the parent asks for.
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0f, 0f, paint);
    }

    /** Tints the picture with color; 0 takes the tint off. */
    public void setColor(int color) {
        // 0 is fully transparent black, so it cannot serve as a tint.
        if (color == 0) {
            paint.setColorFilter(null);
        } else {
            ColorMatrix matrix = new ColorMatrix();
            setColorMatrix(color, matrix);
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        }
        invalidate();
    }

    /** Makes matrix turn a picture into shades of color. */
    public static void setColorMatrix(int color, ColorMatrix matrix) {
        // The picture is turned grey first, then each channel is scaled by the colour's own. E.g.
        // red 255 and green 128 keep full red and about half the green.
        matrix.setSaturation(0f);
        ColorMatrix tint = new ColorMatrix(new float[]{
                Color.red(color) / 255f, 0, 0, 0, 0,
                0, Color.green(color) / 255f, 0, 0, 0,
                0, 0, Color.blue(color) / 255f, 0, 0,
                0, 0, 0, Color.alpha(color) / 255f, 0});
        matrix.postConcat(tint);
    }

    /** Puts the picture into the drag layer with the finger at (touchX, touchY). */
    public void show(int touchX, int touchY) {
        dragLayer.addView(this, new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
        move(touchX, touchY);
    }

    /** Follows the finger. */
    public void move(int touchX, int touchY) {
        // Places the top-left so the registration point sits under the finger. E.g. a touch at
        // (120, 300) with registration (20, 40) puts the picture at (100, 260).
        setTranslationX(touchX - registrationX);
        setTranslationY(touchY - registrationY);
    }

    public void remove() {
        // Removes the view only from this drag layer, so a second remove does nothing.
        if (getParent() == dragLayer) {
            dragLayer.removeView(this);
        }
    }
}
