package unnamed;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;

/**
 * Tracks the drag in progress on the launcher: the DragView follows the finger through the
 * DragLayer, the drop targets under it hear enter, over and exit, and the one under the finger when
 * it lifts gets the drop. A quick fling upwards hands the item to the fling-to-delete target.
 */
public class DragController {
    /** Told when a drag starts and ends (the drop target bar and its buttons). */
    public interface DragListener {
        void onDragStart(DragSource source, Object info);

        void onDragEnd();
    }

    final Launcher launcher;
    public boolean dragging;
    public DragSource dragSource;
    public Object dragInfo;
    private final ArrayList<DropTarget> dropTargets = new ArrayList<>();
    private final ArrayList<DragListener> listeners = new ArrayList<>();
    private DropTarget flingToDeleteTarget;
    private DropTarget.DragObject dragObject;
    private DropTarget lastDropTarget;
    private VelocityTracker velocityTracker;
    /** Upward speed (px/s) from which a lift counts as a fling to delete. */
    private final float flingToDeleteThreshold;

    public DragController(Launcher launcher) {
        this.launcher = launcher;
        // Four times the platform minimum, e.g. a minimum of 100 px/s gives 400 px/s.
        flingToDeleteThreshold = ViewConfiguration.get(launcher).getScaledMinimumFlingVelocity() * 4f;
    }

    public void addDropTarget(DropTarget target) {
        dropTargets.add(target);
    }

    public void setFlingToDeleteDropTarget(DropTarget target) {
        flingToDeleteTarget = target;
    }

    public void addDragListener(DragListener listener) {
        listeners.add(listener);
    }

    /**
     * Starts dragging info from source: a picture of v follows the finger, which is at (touchX,
     * touchY) in the drag layer.
     */
    public DragView startDrag(View v, Bitmap picture, DragSource source, Object info, int touchX, int touchY) {
        // location is v's top-left in the drag layer. The offsets keep the picture where it was
        // under the finger.
        int[] location = new int[2];
        launcher.dragLayer.getViewLocation(v, location);
        dragObject = new DropTarget.DragObject();
        // E.g. a touch at (120, 300) on a view at (100, 260) gives offsets (20, 40).
        dragObject.xOffset = touchX - location[0];
        dragObject.yOffset = touchY - location[1];
        dragObject.x = touchX;
        dragObject.y = touchY;
        dragObject.dragSource = source;
        dragObject.dragInfo = info;
        dragObject.dragView = new DragView(launcher, launcher.dragLayer, picture, dragObject.xOffset, dragObject.yOffset);
        dragObject.dragView.show(touchX, touchY);
        // Recycled in endDrag, so a drag started here must end through endDrag.
        velocityTracker = VelocityTracker.obtain();
        startDrag(source, info);
        return dragObject.dragView;
    }

    public void startDrag(DragSource source, Object info) {
        dragSource = source;
        dragInfo = info;
        dragging = true;
        // Iterating a copy lets a listener add or remove listeners while being told.
        for (DragListener listener : new ArrayList<>(listeners)) {
            listener.onDragStart(source, info);
        }
    }

    /** The finger moved, lifted or the gesture was cancelled; coordinates in the drag layer. */
    public boolean onTouchEvent(MotionEvent ev) {
        // Only drags started with a view get touch handling. The view-less startDrag leaves
        // dragObject null.
        if (!dragging || dragObject == null) {
            return false;
        }
        velocityTracker.addMovement(ev);
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                handleMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
                // Moving first lets the targets and the drag view reflect the lift point before
                // the drop.
                handleMove(x, y);
                // A unit of 1000 gives pixels per second, the same unit as the threshold.
                velocityTracker.computeCurrentVelocity(1000);
                PointF velocity = new PointF(velocityTracker.getXVelocity(), velocityTracker.getYVelocity());
                // The fling must go upward (negative y) faster than the threshold and be more
                // vertical than horizontal. E.g. (300, -900) qualifies when the threshold is below
                // 900.
                if (flingToDeleteTarget != null && velocity.y < -flingToDeleteThreshold
                        && Math.abs(velocity.x) < -velocity.y) {
                    dropOnFlingToDeleteTarget(velocity);
                } else {
                    drop(x, y);
                }
                // Runs after either drop path. With deferCleanup set, the drag view outlives it.
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
            default:
                break;
        }
        return true;
    }

    private void handleMove(int x, int y) {
        dragObject.x = x;
        dragObject.y = y;
        dragObject.dragView.move(x, y);
        DropTarget target = findDropTarget(x, y);
        // The old target's exit comes before the new target's enter, and over is sent on every
        // move.
        if (target != lastDropTarget) {
            if (lastDropTarget != null) {
                lastDropTarget.onDragExit(dragObject);
            }
            if (target != null) {
                target.onDragEnter(dragObject);
            }
            lastDropTarget = target;
        }
        if (target != null) {
            target.onDragOver(dragObject);
        }
    }

    /** The enabled target whose hit area holds (x, y); the last added is on top. */
    private DropTarget findDropTarget(int x, int y) {
        Rect hit = new Rect();
        // Walked in reverse so the last added target wins where hit areas overlap.
        for (int i = dropTargets.size() - 1; i >= 0; i--) {
            DropTarget target = dropTargets.get(i);
            if (!target.isDropEnabled()) {
                continue;
            }
            target.getHitRectRelativeToDragLayer(hit);
            if (hit.contains(x, y)) {
                return target;
            }
        }
        return null;
    }

    private void drop(int x, int y) {
        DropTarget target = findDropTarget(x, y);
        boolean accepted = false;
        if (target != null) {
            if (target.acceptDrop(dragObject)) {
                dragObject.accepted = true;
                // Exit is sent before onDrop so the target can drop its hover look first. A
                // refused drop gets only the exit.
                target.onDragExit(dragObject);
                target.onDrop(dragObject);
                accepted = true;
            } else {
                target.onDragExit(dragObject);
            }
        }
        // Cleared so the next drag starts with no target entered.
        lastDropTarget = null;
        // The cast needs every DropTarget to be a View. target is null when nothing was under the
        // finger.
        dragObject.dragSource.onDropCompleted((View) target, dragObject, false, accepted);
    }

    private void dropOnFlingToDeleteTarget(PointF velocity) {
        DropTarget target = flingToDeleteTarget;
        // The hovered target still gets its exit even though the fling target takes the drop.
        if (lastDropTarget != null) {
            lastDropTarget.onDragExit(dragObject);
            lastDropTarget = null;
        }
        boolean accepted = false;
        if (target.acceptDrop(dragObject)) {
            dragObject.accepted = true;
            // The drag view stays until the fling animation hands it to finishDrag.
            dragObject.deferCleanup = true;
            target.onFlingToDelete(dragObject, velocity);
            accepted = true;
        }
        dragObject.dragSource.onDropCompleted((View) target, dragObject, true, accepted);
    }

    /** Ends a drag that nothing took: the source gets it back. */
    public void cancelDrag() {
        if (dragging && dragObject != null) {
            if (lastDropTarget != null) {
                lastDropTarget.onDragExit(dragObject);
                lastDropTarget = null;
            }
            // A null target and false success tell the source to take the item back.
            dragObject.dragSource.onDropCompleted(null, dragObject, false, false);
        }
        // Also runs when no drag is active. endDrag then only resets state and tells no listeners.
        endDrag();
    }

    public void endDrag() {
        if (dragObject != null) {
            DragView view = dragObject.dragView;
            // The view is left in place while cleanup is deferred or while the drag layer is
            // animating it.
            if (!dragObject.deferCleanup && !launcher.dragLayer.isAnimating(view)) {
                view.remove();
            }
            dragObject = null;
        }
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        boolean wasDragging = dragging;
        dragging = false;
        dragSource = null;
        dragInfo = null;
        // Listeners hear onDragEnd only when a drag was active, so a second endDrag is silent.
        if (wasDragging) {
            for (DragListener listener : new ArrayList<>(listeners)) {
                listener.onDragEnd();
            }
        }
    }

    /** The end of a fling to delete, once its animation is over: the drag view goes. */
    public static void finishDrag(DropTarget.DragObject d) {
        // Pairs with the deferCleanup set in dropOnFlingToDeleteTarget.
        d.deferCleanup = false;
        d.dragView.remove();
    }

    public boolean isDragging() {
        return dragging;
    }
}
