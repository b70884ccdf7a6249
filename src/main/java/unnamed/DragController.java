package unnamed;

/**
 * Tracks the drag in progress on the launcher.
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

    public DragController(Launcher launcher) {
        this.launcher = launcher;
    }

    public void startDrag(DragSource source, Object info) {
        dragSource = source;
        dragInfo = info;
        dragging = true;
    }

    public void endDrag() {
        dragging = false;
        dragSource = null;
        dragInfo = null;
    }

    public boolean isDragging() {
        return dragging;
    }
}
