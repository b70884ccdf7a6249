/*
 * Draws a row of equal-width color cells inside two frame lines: a thin gray outer stroke and a
 * thicker white inner stroke. onLayout divides the width left after both borders by the number of
 * colors to get cellWidth, and onDraw places the cells with it, so colors must be set before
 * layout, or a new layout requested after they change.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public final class ColorStripView extends View {
    public static final int FRAME_INSET = DensityUtils.dpToPx(0.0f);
    public static final int BORDER_WIDTH = DensityUtils.dpToPx(1.0f);
    public static final int INNER_BORDER_WIDTH = DensityUtils.dpToPx(2.0f);
    public int[] colors;
    public float cellWidth;
    private Paint paint = new Paint(1);

    public ColorStripView(Context context) {
        super(context, null, 0);
        this.paint.setColor(0);
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cell area is the view width minus the inset, outer border and inner border on both
        // sides; e.g. a 300 px view with borders of 3 and 6 px and no inset leaves 282 px, so four
        // colors get 70.5 px each.
        float width = (((float) (getWidth() - ((FRAME_INSET * 2) + (BORDER_WIDTH * 2)))) - ((float) (INNER_BORDER_WIDTH * 2))) * 1.0f;
        if (this.colors != null) {
            this.cellWidth = width / ((float) this.colors.length);
        }
    }

    public final float getFrameWidth() {
        return this.cellWidth;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        if (this.colors != null) {
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setColor(-2171170);
            this.paint.setStrokeWidth((float) BORDER_WIDTH);
            // A stroke is centered on the rectangle edge, so shifting by half its width keeps the
            // whole line inside the view.
            float outerStart = (float) (FRAME_INSET + BORDER_WIDTH / 2);
            float outerEnd = (float) (FRAME_INSET + BORDER_WIDTH / 2);
            canvas.drawRect(outerStart, outerStart, ((float) getWidth()) - outerEnd, ((float) getHeight()) - outerEnd, this.paint);
            this.paint.clearShadowLayer();
            this.paint.setStrokeWidth((float) INNER_BORDER_WIDTH);
            this.paint.setColor(-1);
            float innerStart = (float) (FRAME_INSET + BORDER_WIDTH + INNER_BORDER_WIDTH / 2);
            float innerEnd = (float) (FRAME_INSET + BORDER_WIDTH + INNER_BORDER_WIDTH / 2);
            canvas.drawRect(innerStart, innerStart, ((float) getWidth()) - innerEnd, ((float) getHeight()) - innerEnd, this.paint);
            this.paint.setStrokeWidth(0.0f);
            this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
            float frameEdge = ((float) FRAME_INSET) + ((float) BORDER_WIDTH);
            // Cells start just inside the white border; the last cell ends at cellWidth times the
            // count plus this inset, which equals the width minus the inset.
            float fillInset = ((float) frameEdge) + ((float) INNER_BORDER_WIDTH);
            for (int i = 0; i < this.colors.length; i++) {
                this.paint.setColor(this.colors[i]);
                canvas.drawRect((this.cellWidth * ((float) i)) + fillInset, fillInset, (this.cellWidth * ((float) (i + 1))) + fillInset, ((float) getHeight()) - fillInset, this.paint);
            }
        }
    }
}
