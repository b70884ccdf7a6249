package unnamed;

import android.graphics.PointF;
import android.graphics.Rect;

/**
 * Something an item can be dropped on while it is dragged (the workspace, a folder, the drop
 * target buttons). DragController hands each target the drag in progress as a {@link DragObject}.
 */
public interface DropTarget {
    /** The drag in progress, as the targets see it. */
    final class DragObject {
        /** Where the finger is, in drag layer coordinates. */
        public int x = -1;
        /**
         * -1 in x and y means no position has been set yet; the offsets below likewise.
         */
        public int y = -1;
        /** Where the finger touched the view being dragged, from its top-left corner. */
        public int xOffset = -1;
        public int yOffset = -1;
        public DragView dragView;
        public DragSource dragSource;
        public Object dragInfo;
        /** Set once a target took the drop. */
        public boolean accepted;
        /** Set by a target that removes the drag view itself when its animation ends. */
        public boolean deferCleanup;
    }

    boolean isDropEnabled();

    void onDrop(DragObject dragObject);

    void onDragEnter(DragObject dragObject);

    void onDragOver(DragObject dragObject);

    void onDragExit(DragObject dragObject);

    /** A fling towards the delete target ended the drag. */
    void onFlingToDelete(DragObject dragObject, PointF velocity);

    boolean acceptDrop(DragObject dragObject);

    /**
     * Fills outRect with this target's bounds in drag layer coordinates, the same space as x and
     * y.
     */
    void getHitRectRelativeToDragLayer(Rect outRect);
}
