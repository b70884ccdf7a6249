package unnamed;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.graphics.Rect;

import com.torteren.antivirus.boost.cleaner.desktop.DragLayer;

/**
 * Flies a flung drag view into the delete target: it keeps going along the fling for a while, then
 * curves into the target's icon while it shrinks and fades.
 */
public final class FlingDeleteAnimator implements ValueAnimator.AnimatorUpdateListener {
    private static final int MIN_DURATION = 200;
    private static final int MAX_DURATION = 500;

    private final DragView view;
    private final PointF start = new PointF();
    private final PointF control = new PointF();
    private final PointF end = new PointF();
    private final int duration;

    /** velocity in px/s; to is where the view ends, in the drag layer. */
    public FlingDeleteAnimator(DropTarget.DragObject dragObject, PointF velocity, Rect to, DragLayer dragLayer) {
        view = dragObject.dragView;
        Rect from = new Rect();
        dragLayer.getViewRect(view, from);
        start.set(view.getTranslationX(), view.getTranslationY());
        // Shifts the translation by the gap between the view's rect and the target, so the view's
        // top-left lands on to.
        end.set(start.x + to.left - from.left, start.y + to.top - from.top);
        // Straight-line distance from start to end, in px.
        float distance = (float) Math.hypot(end.x - start.x, end.y - start.y);
        // Converts px/s to px/ms. The floor of 1 px/s keeps a drop with no fling from dividing by
        // zero.
        float speed = Math.max(1f, (float) Math.hypot(velocity.x, velocity.y)) / 1000f;
        // Twice the time the fling speed needs for the distance, held to 200–500 ms. For example,
        // 300 px at 3000 px/s gives 200 ms, and 600 px at 1000 px/s gives 1200, clamped to 500.
        duration = Math.max(MIN_DURATION, Math.min(MAX_DURATION, (int) (2 * distance / speed)));
        // The curve leaves along the fling: its control point is where the fling alone would take
        // the view in half the flight.
        control.set(start.x + velocity.x / 1000f * duration / 2f, start.y + velocity.y / 1000f * duration / 2f);
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float t = animation.getAnimatedFraction();
        float u = 1f - t;
        // Quadratic Bézier through start, control and end.
        view.setTranslationX(u * u * start.x + 2 * u * t * control.x + t * t * end.x);
        view.setTranslationY(u * u * start.y + 2 * u * t * control.y + t * t * end.y);
        // Scale goes linearly from the initial scale to 0.1.
        float scale = view.initialScale + (0.1f - view.initialScale) * t;
        view.setScaleX(scale);
        view.setScaleY(scale);
        // Alpha falls slowly at first, then fast: 0.75 at half time, 0 at the end.
        view.setAlpha(1f - t * t);
    }
}
